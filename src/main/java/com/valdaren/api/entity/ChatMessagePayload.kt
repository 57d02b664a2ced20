/*
 * Nested as the payload of ChatMessageWrapper; all five string fields are nullable and default to
 * null.
 */
package com.valdaren.api.entity

data class ChatMessagePayload(
    var ext :String?=null,
    var messageType :String?=null,
    var messageId :String?=null,
    var attach :String?=null,
    var body :String?=null
)
