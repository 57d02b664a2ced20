package com.valdaren.api.entity

/**
 *@description 聊天表情实体
 */
data class ForloveEmoji (
    var createUserId: Long? = null,
    var code: String? = null,
    var emoji: String? = null,
    var lastUpdateDate: String? = null,
    var lastUpdateUserId: Long? = null,
    var kid: Long? = null,
    var name: String? = null,
    var sort: Int? = null,
    var delFlag: Int? = null,
    var createDate: String? = null
)
