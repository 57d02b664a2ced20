/*
 * Result of both session loads: total count, session list, status log kid and incr flag.
 */
package com.valdaren.im.http

data class ChatSessionWrapper(
        var sessionTotalCount: Long? = null,
        var sessionArray: MutableList<SessionStatus>? = null,
        var statusLogKid: Long? = null,
        var incr: Boolean? = null
)
