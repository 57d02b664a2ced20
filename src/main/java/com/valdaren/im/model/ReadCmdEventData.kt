/*
 * Message kids listed under one account; both fields default to null.
 */
package com.valdaren.im.model

data class ReadCmdEventData(
    var messageAccount : String? = null,
    var messageKids : List<Long>? = null
)
