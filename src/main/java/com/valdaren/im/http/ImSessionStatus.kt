/*
 * Holds one IM session record with its owner, admin, channel, tags, state, latest log kid and
 * audit fields, each nullable with a null default.
 */
package com.valdaren.im.http

/**
 * Dates stay raw strings and state an Int code, so callers must parse or interpret them.
 */
data class ImSessionStatus(
        var ext: String? = null,
        var adminUserId: String? = null,
        var batchNo: Long? = null,
        var createUserId: Long? = null,
        var lastUpdateDate: String? = null,
        var lastUpdateUserId: Long? = null,
        var kid: Long? = null,
        var description: String? = null,
        var sessionId: String? = null,
        var userId: String? = null,
        var tags: String? = null,
        var sessionType: String? = null,
        var state: Int? = null,
        var adminUserType: String? = null,
        var latestLogKid: Long? = null,
        var channelCode: String? = null,
        var createDate: String? = null
)
