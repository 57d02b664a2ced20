package com.valdaren.login

import com.valdaren.login.db.database.AuthToken
import com.valdaren.login.db.database.UserInfo

/**
 * 登录相关事件监听
 */
data class LoginChangeEvent(
        val type: String, val code: Int,
        val userInfo: UserInfo?,
        val token: AuthToken?)
