/*
 * Push response holding a Long kid and timestamp, both nullable and defaulting to null.
 */
package com.valdaren.im.http

data class AppPushResp(
    var kid: Long? = null,
    var timestamp: Long? = null
)
