/*
 * Holds one user tag record; every field is nullable, mutable and defaults to null.
 */
package com.valdaren.api.entity

/**
 * Both dates are stored as plain strings, not date types.
 */
data class UserTagInfo(var createUserId : Long? = null,var defaultFlag : Int? = null,var lastUpdateDate :String? = null,var lastUpdateUserId:Long? = null,
                       var kid :Long? = null,var delFlag:Int? = null,var tagName : String?=null,var userNumber:Int? = null,var createDate:String? = null)
