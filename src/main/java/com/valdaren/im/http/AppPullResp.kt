/*
 * Holds pulled MessageWrapper items and a hasMore flag; both fields may be null.
 */
package com.valdaren.im.http

data class AppPullResp(
    var hasMore: Boolean? = null,
    var messages: List<MessageWrapper>? = null
)
