package com.valdaren.api.entity

/**
 * 用户标签类型
 */
data class UserConditioningInfo(
        var createUserId: Long? = null,

        var lastUpdateDate: String? = null,

        var lastUpdateUserId: Long? = null,

        var conditioningName: String? = null,

        var kid: Long? = null,

        var icon: String? = null,

        var shelveFlag: Int? = null,

        var sort: Int? = null,

        var delFlag: Int? = null,

        var descriptions: String? = null,

        var createDate: String? = null
)
