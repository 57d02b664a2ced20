package com.valdaren.api.entity

/**
 * Every field defaults to null, so the class can be built with no arguments.
 */
data class LoginVO(
    var authInfo: AuthTokenVO? = null,
    var user: UserBaseInfoVO? = null
)
