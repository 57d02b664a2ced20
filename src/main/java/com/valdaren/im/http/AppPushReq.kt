/*
 * Push request carrying one MessagePayload with sender and recipient accounts and types, session
 * type and channel code, all nullable.
 */
package com.valdaren.im.http

data class AppPushReq(
    var toAccount: String? = null,
    var toType: String? = null,
    var fromType: String? = null,
    var payload: MessagePayload? = null,
    var fromAccount: String? = null,
    var sessionType: String? = null,
    var channelCode: String? = null
)
