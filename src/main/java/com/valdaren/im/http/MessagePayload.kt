/*
 * Carries a message's type, id, body, attach and ext as nullable strings.
 */
package com.valdaren.im.http

data class MessagePayload(
        var ext: String? = null,
        var messageType: String? = null,
        var messageId: String? = null,
        var attach: String? = null,
        var body: String? = null
)
