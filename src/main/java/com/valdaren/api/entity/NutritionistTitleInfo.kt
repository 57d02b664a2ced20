package com.valdaren.api.entity

/**
 * 营养师称号
 */

data class NutritionistTitleInfo(
    /**
     * 创建人id
     */
    var createUserId: Long? = null,
    /**
     * 修改时间
     */
    var lastUpdateDate: String? = null,
    /**
     * 修改人id
     */
    var lastUpdateUserId: Long? = null,

    var kid: Long? = null,

    /**
     * 上架标识：0：是 1：否
     */
    var shelveFlag: Int? = null,
    /**
     * 排序字段 基本定义排序
     */
    var sort: Int? = null,
    /**
     * 是否删除；0：否 1：是
     */
    var delFlag: Int? = null,
    /**
     * 标题
     */
    var title: String? = null,
    /**
     * 创建时间
     */
    var createDate: String? = null

)
