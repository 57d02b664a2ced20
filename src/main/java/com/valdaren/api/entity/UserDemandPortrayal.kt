package com.valdaren.api.entity

/**
 * 用户标签画像实体类
 */
data class UserDemandPortrayal(

    var birthday: String? = null,//出生日期

    var addressCode: String? = null,//地址编码

    var labourLevel: Int? = null,//劳动强度

    var createUserId: Long? = null,//创建者

    var lastUpdateDate: String? = null,//最后修改时间

    var lastUpdateUserId: Long? = null,//最后修改人

    var kid: Long? = null,//主键ID

    var sex: Int? = null,//性别

    var allergy: Int? = null,//过敏史

    var weight: Int? = null,//体重

    var weightsRecord: String? = null,//体重记录

    var history: Int? = null,//病史

    var userName: String? = null,//用户名

    var userId: Long? = null,//用户账户ID

    var lastDemand: String? = null,//最近一次分析结果

    var supplement: String? = null,//补充

    var addressName: String? = null,//地址

    var createDate: String? = null,//数据创建时间

    var height: Int? = null//身高
)
