/*
 * Holds a nullable kid and timestamp, both Long and defaulting to null.
 */
package com.valdaren.api.entity

data class PushMessageResp(var kid :Long?=null, var timestamp:Long?=null, )
