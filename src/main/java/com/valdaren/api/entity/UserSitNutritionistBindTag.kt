/*
 * Links a user to a tag through userId and tagId, keyed by kid.
 */
package com.valdaren.api.entity

/**
 * Dates stay as strings and delFlag as a raw Int.
 */
data class UserSitNutritionistBindTag(
        var createUserId: Long? = null,

        var tagId: Long? = null,

        var lastUpdateDate: String? = null,

        var lastUpdateUserId: Long? = null,
        // 主键，会员关联余薯动态标签库主键，会员自动生成的id,
        var kid: Long? = null,

        var delFlag: Int? = null,
        // 会员id
        var userId: Long? = null,

        var createDate: String? = null
)
