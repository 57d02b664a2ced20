/*
 * Mutable answer record whose kid, name and sort all default to null.
 */
package com.valdaren.api.entity

data class ProblemAnswer(var kid :Long?=null,var name:String?=null,var sort:Int?=null)
