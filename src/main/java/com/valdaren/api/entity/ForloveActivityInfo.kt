/*
 * Mutable holder for one activity's stream, board and chat room addresses, publish and subscribe
 * topics, host and creation timestamp.
 */
package com.valdaren.api.entity

/**
 * Every property defaults to null, so an instance can carry any subset of fields.
 */
data class ForloveActivityInfo(
    var streamUrl: String? = null,
    var activityId: Long? = null,
    var mpuTaskId: String? = null,
    var hostUserId: Long? = null,
    var subscribeTopic: String? = null,
    var imRoomId: String? = null,
    var boardUrl: String? = null,
    var publishTopic: String? = null,
    var roomName: String? = null,
    var createTimestamp: Long? = null
)
