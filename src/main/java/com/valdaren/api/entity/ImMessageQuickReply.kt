/*
 * Plain data holder for a quick-reply record, pairing trigger and reply text with creator and
 * last-update audit fields.
 */
package com.valdaren.api.entity

/**
 * Every property is nullable and defaults to null, so an instance can be built with no arguments
 * and filled in later.
 */
data class ImMessageQuickReply(
    var privateFlag: Int? = null,
    var createUserId: Long? = null,
    var replyType: String? = null,//快捷回复类型 0=用户端,1=管理端
    var lastUpdateDate: String? = null,
    var lastUpdateUserId: Long? = null,
    var kid: Long? = null,
    var keyword: String? = null,//触发关键字
    var content: String? = null,//回复内容
    var createDate: String? = null
)
