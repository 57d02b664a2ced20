package com.valdaren.api.entity

/**
 * @title: QuestionnaireProblem
 * @description: 题目信息
 */
data class QuestionnaireProblem (
	var imgUrl:String? = null,

    var valid:Int? = null,

	var createUserId:Long? = null,

	var lastUpdateDate:String? = null,

	var lastUpdateUserId:Long? = null,

	var kid:Long? = null,

	var del:Int? = null,

	var questionnaireId:Long? = null,

	var problemName:String? = null,

	var sort:Int? = null,

	var problemType:Int? = null,

	var createDate:String? = null
)
