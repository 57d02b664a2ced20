package com.valdaren.api.entity

/**
 * 讲师列表
 */

data class LecturerListVO(

    /**
     *  是否推荐到首页;排序字段  （0：不推荐  推荐时按此字段逆序排序）
     */
    var recommendFlag: Int? = null,

    /**
     * 讲师图片
     */
    var userImg: String? = null,

    /**
     * 讲师：擅长
     */
    var userSpecial: String? = null,

    /**
     * 讲师信息：更新时间
     */
    var lastUpdateDate: String? = null,

    var kid: Long? = null,

    /**
     * 讲师联系电话
     */
    var userPhone: String? = null,

    /**
     * 用户描述
     */
    var userDesc: String? = null,

    /**
     * 讲师姓名
     */
    var userName: String? = null,

    /**
     * 排序字段
     */
    var sortFlag: Int? = null,

    var userId: Long? = null,

    /**
     * 讲师单位
     */
    var userUnit: String? = null,

    /**
     * 是否推荐讲师：排序字段
     */
    var recommendHome: Int? = null,

    /**
     * 是否关注：0：否  1：是
     */
    var followFlag: Int? = null,

    /**
     * 讲师封面图Id
     */
    var recommendCover: String? = null,

    /**
     * 讲师信息：创建时间
     */
    var createDate: String? = null
)
