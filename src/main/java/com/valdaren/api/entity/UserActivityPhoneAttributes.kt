package com.valdaren.api.entity

/**
 * 用户手机号归属地信息
 */
data class UserActivityPhoneAttributes(
        var phoneAttributes: String? = null,

        var activityChannel: String? = null,

        var lastUpdateDate: String? = null,

        var kid: Long? = null,

        var createDate: String? = null
)
