/*
 * Carries a list of message kid values together with their session id and type; every field
 * defaults to null.
 */
package com.valdaren.im.http

data class VisibleMessageReq(
    var messageKids: MutableList<Long>? = null,
    var sessionId: String? = null,
    var sessionType: String? = null
)
