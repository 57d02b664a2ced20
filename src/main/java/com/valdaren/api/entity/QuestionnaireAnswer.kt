package com.valdaren.api.entity

/**
 * Ties an answer to a problem, questionnaire, batch and user; any of these ids may be null.
 */
data class QuestionnaireAnswer(
    var answerId: Long? = null, // 答案ID
    var createUserId: Long? = null, // 操作人
    var answer: Int? = null, // 答案
    var lastUpdateDate: String? = null, // 操作时间
    var lastUpdateUserId: Long? = null, // 操作人
    var kid: Long? = null, // kid
    var description: String? = null, // 描述
    var questionnaireId: Long? = null, // 问卷ID
    var batchId: Long? = null, // 批次ID
    var problemId: Long? = null, // 问题ID
    var userId: Long? = null, // 用户ID
    var createDate: String? = null // 操作时间
)
