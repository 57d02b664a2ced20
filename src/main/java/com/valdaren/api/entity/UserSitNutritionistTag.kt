package com.valdaren.api.entity

/**
 * 营养师标签
 */
data class UserSitNutritionistTag (
        /**
         * 创建人
         */
        var createUserId: Long? =null,
        /**
         * 更新时间
         */
        var lastUpdateDate: String? =null,
        /**
         * 更新人
         */
        var lastUpdateUserId: Long? =null,
        /**
         * 营养师标签表的主键，唯一
         */
        var kid: Long? =null,
        /**
         * 是否启用
         */
        var shelveFlag: Int? =null,
        /**
         * 删除标记
         */
        var delFlag: Int? =null,
        /**
         * 标签名称
         */
        var tagName: String? =null,
        /**
         * 创建时间
         */
        var createDate: String? =null
)
