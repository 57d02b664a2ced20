/*
 * Seven nullable fields, including a ChatMessagePayload, all default to null, allowing no-argument
 * construction.
 */
package com.valdaren.api.entity

data class PushMessageReq(var toAccount :String?=null, var toType:String?=null, var fromType:String?=null, var payload:ChatMessagePayload?=null
                            , var fromAccount:String?=null, var sessionType:String?=null, var channelCode:String?=null)
