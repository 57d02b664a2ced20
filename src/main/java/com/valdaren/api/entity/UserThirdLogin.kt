/*
 * Holds a third-party login record that ties openId and thirdId to a userId, along with nickname,
 * image and gender.
 */
package com.valdaren.api.entity

/**
 * Every property is mutable and nullable, and any property left out defaults to null.
 */
data class UserThirdLogin(var createUserId: Long? = null, var userImg: String? = null, var gender: String? = null, var loginType: Int? = null,
                          var thirdId : String? = null, var lastUpdateDate : String? = null, var lastUpdateUserId : Long? = null, var nickName: String? = null,
                          var openId  : String? = null, var kid  : Long? = null, var userId : Long? = null, var delFalg  : Int? = null, var createDate  : String? = null)
