/*
 * Holds one message kid with session and type strings, all nullable.
 */
package com.valdaren.api.entity

data class UndoMessageReq(
        var toType: String? = null,
        var fromType: String? = null,
        var messageKid: Long? = null,
        var sessionType: String? = null,
        var sessionId: String? = null
)
