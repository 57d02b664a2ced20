package com.valdaren.api.entity

/**
 * Every field defaults to null, so the class can be built with no arguments.
 */
data class AuthTokenVO(
    var userId: Long? = null,
    var token: String? = null,
    var refreshToken: String? = null,
    var expireAt: Long? = null,
    var refreshExpireAt: Long? = null
)
