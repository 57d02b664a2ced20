/*
 * Holds one message with its sender and recipient accounts and types, session, payload, state and
 * timestamp. Every field is nullable and defaults to null, so a partly filled instance can be
 * built.
 */
package com.valdaren.im.http

data class MessageWrapper(
    var toAccount: String? = null,
    var toType: String? = null,
    var fromType: String? = null,
    var payload: MessagePayload? = null,
    var kid: Long? = null,
    var fromAccount: String? = null,
    var sessionType: String? = null,
    var sessionId: String? = null,
    var state: Int? = null,
    var channelCode: String? = null,
    var timestamp: Long? = null
)
