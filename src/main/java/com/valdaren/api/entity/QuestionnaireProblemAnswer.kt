package com.valdaren.api.entity

/**
 * @title: QuestionnaireProblemAnswer
 * @description: 答案选项
 */
data class QuestionnaireProblemAnswer (
    var valid:Int? = null,

	var createUserId:Long? = null,

	var answerName:String? = null,

	var lastUpdateDate:String? = null,

	var lastUpdateUserId:Long? = null,

	var kid:Long? = null,

	var del:Int? = null,

	var questionnaireId:Long? = null,

	var sort:Int? = null,

	var problemId:Long? = null,

	var createDate:String? = null
)
