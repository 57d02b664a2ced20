/*
 * Holds the details a user submits when registering, such as phone, password, verification code
 * and profile fields.
 */
package com.valdaren.api.entity

/**
 * Each property is a nullable var that defaults to null, so an empty instance can be built and
 * filled in later.
 */
data class RegisterDTO(
    /* 用户头像 */
    var userImg: String? = null,
    /* 验证码 */
    var veriCode: String? = null,
    /* 用户手机号码 */
    var userPhone: String? = null,
    /* 密码 */
    var userPwd: String? = null,
    var verifyServiceCode: Int? = null,
    var userExt: String? = null,
    /* 用户姓名 */
    var userName: String? = null,
    var activityChannelCode: String? = null,
    /* 居住地 */
    var livingPlace: String? = null,
    var userChannel: String? = null,
    /* 昵称 */
    var userNickName: String? = null,
    /* 邀请码 */
    var userRegInviterCode: String? = null,
    /* 性别 */
    var userGenders: Int? = null,
    /* 生日 */
    var userBirthday: String? = null
)
