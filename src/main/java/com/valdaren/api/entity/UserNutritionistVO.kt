package com.valdaren.api.entity

/**
 * Every property is nullable and defaults to null, so the JVM also gets a no-argument constructor
 * and callers must null-check each field. As a data class with var fields, equals and hashCode
 * cover all properties, including the lists, so changing one alters the hash of a stored key.
 */
data class UserNutritionistVO(
        var commissionRate: Int? = null,//分佣比例
        var createUserId: Long? = null,//创建人id
        var userImg: String? = null,//图片路径
        var userStatus: Int? = null,
        var accountName: String? = null,//用户昵称
        var lastUpdateDate: String? = null,//最后更新时间
        var kid: Long? = null,//营养师id
        var userPhone: String? = null,//营养师手机号 用户
        var certificate: String? = null,//证书
        var authenticationTime: String? = null,//认证时间
        var feeMonth: Int? = null,//包月费用
        var serverNumber: Long? = null,
        var score: Double? = null,//评分
        var bank: String? = null,//所属银行
        var price: Int? = null,//价格
        var renderService: String? = null,//提供服务
        var authType: Int? = null,//认证方式
        var authTypeName: String? = null,//认证方式名称
        var createDate: String? = null,//创建时间
        var recommendFlag: Int? = null,//推荐标志 0:否 1:是
        var conditioningList: List<UserConditioningInfo>? = null,//调理标签列表
        var introduce: String? = null,
        var lastUpdateUserId: Long? = null,//最后更新人id
        var shaveFlag: Int? = null,//是否屏蔽 0:否 1:是
        var userDesc: String? = null,//营养师说明
        var titles: List<NutritionistTitleInfo>? = null,//营养师名片
        var accountNumber: Long? = null,//用户账号
        var userName: String? = null,
        var serverOrder: Long? = null,
        var userId: Long? = null,
        var inquiries: Long? = null,
        var conditioning: String? = null,
        var dietitianServiceSettingVO: DietitianServiceSettingVO? = null,//服务设置信息
        var nutritionTitleId: String? = null,//称号id
        var feeTime: Int? = null,//服务时长

)
