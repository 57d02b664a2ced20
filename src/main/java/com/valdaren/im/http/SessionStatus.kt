/*
 * Groups a session's status, action type, unacknowledged count, target account and one message;
 * every field defaults to null.
 */
package com.valdaren.im.http

data class SessionStatus(
    var actionType: String? = null,
    var session: ImSessionStatus? = null,
    var unAckCount: Long? = null,
    var targetAccount: AccountAttach? = null,
    var message: MessageWrapper? = null
)
