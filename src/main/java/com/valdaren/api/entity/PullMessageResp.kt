/*
 * Pairs a nullable hasMore flag with a nullable ChatMessageWrapper list, both defaulting to null.
 */
package com.valdaren.api.entity

data class PullMessageResp(var hasMore :Boolean?=null,var messages:List<ChatMessageWrapper>?=null, )
