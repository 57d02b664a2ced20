package com.valdaren.api.entity

/**
 * Every field defaults to null, so an empty instance can be built and filled later; equality
 * compares all fields.
 */
data class Questionnaire(
    var createUserId: Long? = null, // 操作人
    var problemCount: Int? = null, // 问题数量
    var updateFlag: Int? = null, // 是否正在修改
    var lastUpdateDate: String? = null, // 操作时间
    var lastUpdateUserId: Long? = null, // 操作人
    var kid: Long? = null, // id
    var del: Int? = null, // 逻辑删除
    var sort: Int? = null, // 顺序
    var questionnaireType: Int? = null, // 问卷类型
    var valid: Int? = null, // 是否可用
    var detail: String? = null, // 描述
    var questionnaireName: String? = null, // 问卷名称
    var createDate: String? = null // 操作时间
)
