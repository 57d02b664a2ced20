/*
 * Undo request naming a message by messageKid within a session, plus sender and recipient types;
 * all nullable.
 */
package com.valdaren.im.http

data class AppUndoReq(
    var toType: String? = null,
    var fromType: String? = null,
    var messageKid: Long? = null,
    var sessionType: String? = null,
    var sessionId: String? = null
)
