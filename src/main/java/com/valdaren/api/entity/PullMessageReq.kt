/*
 * Four nullable fields, each defaulting to null, so no-argument construction works.
 */
package com.valdaren.api.entity

data class PullMessageReq(var includeMine :Boolean?=null, var sessionType:String?=null, var cursorIndex:Long?=null, var sessionId:String?=null)
