package com.valdaren.api.entity

/** 问卷
 */
data class QuestionnaireProblemTag(
    var answerId: Long? = null,
    var valid: Int? = null,
    var createUserId: Long? = null,
    var userTagId: Long? = null,
    var problemOption: Int? = null,
    var lastUpdateDate: String? = null,
    var lastUpdateUserId: Long? = null,
    var kid: Long? = null,
    var questionnaireId: Long? = null,
    var problemId: Long? = null,
    var userId: Long? = null,
    var createDate: String? = null
)
