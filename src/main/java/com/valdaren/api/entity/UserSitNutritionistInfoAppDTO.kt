package com.valdaren.api.entity

/**
 * 主页入参
 */
data class UserSitNutritionistInfoAppDTO(
        /**
         * 擅长的领域
         */
        var goodAt: String? = null,
        /**
         * 营养师id
         */
        var kid: Long? = null,
        /**
         * 简述
         */
        var synopsis: String? = null
)
