/*
 * Groups token, room, channel, topic, user and timing values into one record whose properties are
 * all mutable and nullable, defaulting to null, so it can be built empty and filled later.
 */
package com.valdaren.api.entity

/**
 * As a data class, equals, hashCode, toString and copy cover all 23 properties, so records with
 * identical values compare equal.
 */
data class ForloveLiveToken(
        var tokenRole: Int? = null,
        var createUserId: Long? = null,
        var hostUserId: Long? = null,
        var openStatus: Int? = null,
        var lastUpdateDate: String? = null,
        var lastUpdateUserId: Long? = null,
        var kid: Long? = null,
        var tokenTime: Long? = null,
        var subscribeTopic: String? = null,
        var delFlag: Int? = null,
        var nonce: String? = null,
        var userId: Long? = null,
        var publishTopic: String? = null,
        var roomName: String? = null,
        var token: String? = null,
        var aliyunUserId: String? = null,
        var activityId: Long? = null,
        var gslb: String? = null,
        var appId: String? = null,
        /** 聊天室id  */
        var imRoomId: String? = null,
        var channelId: String? = null,
        var createDate: String? = null,
        var timestamp: Long? = null
)
