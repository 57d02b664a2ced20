/*
 * Holds a user's chat account, phone number, avatar, nickname and favorite flag, each nullable and
 * defaulting to null.
 */
package com.valdaren.api.entity

data class ChatUserAccountWrapper(
        // 代理云信id
        var proxyNimAccount: String? = null,
        // 用户IM账号
        var userAccount: String? = null,
        // 用户手机号
        var userPhone: String? = null,
        // 用户头像
        var avatar: String? = null,
        // 用户昵称
        var userName: String? = null,
        // 是否收藏状态
        var favorite: Boolean? = null
)
