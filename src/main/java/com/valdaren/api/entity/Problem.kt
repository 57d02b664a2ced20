/*
 * Mutable question record whose fields, including its ProblemAnswer list, all default to null.
 */
package com.valdaren.api.entity

data class Problem(var imgUrl:String?=null,var problem:String?=null,var answer:Long?=null,var kid :Long?=null,var answers:List<ProblemAnswer>?=null,var description:String?=null,var sort:Int?=null,var type:Int?=null)
