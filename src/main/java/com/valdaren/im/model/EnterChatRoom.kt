/*
 * Session, sender account and sender type, plus a raw string payload; every field may be null.
 */
package com.valdaren.im.model

data class EnterChatRoom(

    var sessionId: String? = null,
    var sessionType : String? = null,
    var fromAccount: String? = null,
    var fromAccountType: String? = null,
    var payload : String? = null

)
