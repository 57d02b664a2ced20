/*
 * Gathers user profile fields, with text, image, code and birthday values held as strings and
 * gender as an Int.
 */
package com.valdaren.api.entity

/**
 * Every property is a nullable var defaulting to null; the data-class equals and copy cover all
 * fourteen of them.
 */
data class UpdateUserDTO(

    /**
     * 用户签名
     */
    var userSignature: String? = null,

    /**
     * 户籍所在地
     */
    var hometown: String? = null,

    /**
     * 用户头像
     */
    var userImg: String? = null,

    //用户真实地址城市编码
    var cityCode: String? = null,

    /**
     * 身份证号
     */
    var idCard: String? = null,

    /**
     * 用户描述
     */
    var userDesc: String? = null,

    /**
     * 用户扩展
     */
    var userExt: String? = null,

    /**
     * 用户真实姓名
     */
    var userName: String? = null,

    //用户背景图
    var userBgImg: String? = null,

    /**
     * 用户星座
     */
    var constellation: String? = null,

    /**
     * 现居住地
     */
    var livingPlace: String? = null,

    /**
     * 用户昵称
     */
    var userNickName: String? = null,

    /**
     * 用户性别
     */
    var userGenders: Int? = null,

    /**
     * 用生日
     */
    var userBirthday: String? = null
)
