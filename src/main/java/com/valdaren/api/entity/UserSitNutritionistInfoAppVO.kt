package com.valdaren.api.entity

/**
 * 主页信息
 */
data class UserSitNutritionistInfoAppVO(
        /**
         * 用户头像
         */
        var userImg: String? = null,
        /**
         * 擅长的领域
         */
        var goodAt: String? = null,
        /**
         * 营养师ID
         */
        var kid: Long? = null,
        /**
         * 手机号
         */
        var userPhone: String? = null,
        /**
         * 简述
         */
        var synopsis: String? = null,
        /**
         * 营养师标签
         */
        var tagName: List<String>? = null,
        /**
         * 标题
         */
        var title: String? = null,
        /**
         * 营养师名称
         */
        var userName: String? = null,
        /**
         * 营养师用户id
         */
        var userId: Long? = null
)
