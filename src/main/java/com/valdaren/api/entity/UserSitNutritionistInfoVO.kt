package com.valdaren.api.entity

/**
 * Every field is nullable and defaults to null, so the class can be built with no arguments and
 * any field may be absent. Equality, hashCode and copy cover all fields, including both lists.
 */
data class UserSitNutritionistInfoVO(

    //佣金比例
    var commissionRate: Int? = null,
    //头像
    var userImg: String? = null,
    //擅长
    var goodAt: String? = null,
    //账号状态
    var userStatus: Int? = null,
    //账户名
    var accountName: String? = null,
    //已坐诊次数
    var servedNum: Int? = null,
    //营养师主键
    var kid: Long? = null,
    //标签ID
    var tagIds: List<Long>? = null,
    //手机号
    var userPhone: String? = null,
    //简介
    var synopsis: String? = null,
    //账号
    var accountNumber: String? = null,
    //删除状态 1 删除 0 未删除
    var delFlag: Int? = null,
    //用于展示
    var tagName: List<String>? = null,
    var title: String? = null,
    //用户名
    var userName: String? = null,
    //用户id
    var userId: Long? = null,
    //坐诊价格
    var sittingPrice: String? = null,
    //开户行
    var bank: String? = null,
    //营养师首次入驻时间
    var firstSitDate: String? = null,
    // 1-期望值(按坐诊次数排序) 2-创建时间(创建时间排序),3-佣金比例(按佣金比例排序)
    var sortNum: Int? = null,
    //营养师最后一次入驻时间
    var lastSitDate: String? = null,
    //营养师创建时间
    var createDate: String? = null
)
