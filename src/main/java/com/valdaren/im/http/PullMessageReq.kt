/*
 * Carries the session and cursor position for a message pull request; every field defaults to
 * null.
 */
package com.valdaren.im.http

data class PullMessageReq(
    var includeMine: Boolean? = null,
    var sessionType: String? = null,
    var cursorIndex: Long? = null,
    var sessionId: String? = null
)
