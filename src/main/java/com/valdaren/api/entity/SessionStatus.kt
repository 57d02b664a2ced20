/*
 * Bundles an action type string, session, Long count, target account and message, each nullable
 * and defaulting to null.
 */
package com.valdaren.api.entity

data class SessionStatus(var actionType: String? = null,
                         var session: ImSessionStatus? = null,
                         var unAckCount:Long?=null,
                         var targetAccount:ChatUserAccountWrapper?=null,              //目标用户
                         var message: ChatMessageWrapper? = null                      //消息实体
)
