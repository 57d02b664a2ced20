/*
 * Holds a user's profile and account fields as one mutable value object, in which every property
 * is nullable and starts out null, so callers fill in only the fields they know.
 */
package com.valdaren.api.entity

/**
 * Because every constructor parameter defaults to null, UserBaseInfoVO() builds an empty instance
 * and any field that is not supplied stays null. Being a data class, its equals, hashCode and copy
 * cover all of these properties, with roles compared through the List's own equals. Since the
 * properties are var, changing one after the object is placed in a hash-based collection changes
 * its hash code.
 */
data class UserBaseInfoVO(
        var commissionRate: Int? = null,
        var createUserId: Long? = null,
        var userImg:
        String? = null,     // 头像
var
        userStatus: Int?
        = null, // 账号状态
var
        contractPhotoUrl: String?
        = null, // 合同照片
var
        cityCode: String?
        = null, // 城市编码
var
        idCard: String?
        = null, // 身份证
        var lastUpdateDate: String? = null,
        var kid: Long? = null,
var
        roles: List<UserRole>?
        = null,
        var userPhone: String? = null,
var
        operatorPhone: String?
        = null, // 经纪人手机号码
        var delFlag: Int? = null,
        var myInviteCode:
        String? = null,     // 我的邀请码
        var userAge: Int? = null,
        var operationDirector: String? = null,
var
        constellation: String?
        = null, // 星座
var
        livingPlace: String?
        = null, // 居住地
        var registrationId:
        String? = null,
var
        userNickName: String?
        = null, // 用户昵称
        var createDate
        : String? = null,
        var userBirthday: String? = null,
var
        userSignature: String?
        = null,         // 个性签名
var
        hometown: String?
        = null, // 家乡
var
        lastUpdateUserId: Long?
        = null,
        var userQr:
        String? = null,         // 二维码
        var userDesc: String? = null,
        var userExt: String? = null,
        var userName: String? = null,
var
        userId: Long?
        = null, // 用户ID
var activityChannelCode: String? = null, // 渠道编码
var appChannel: String? = null,         // 用户注册渠道
        var userBgImg:
        String? = null,         // 背景图片
        var userGenders: Int? = null,
        var vestFlag: Int? = null//马甲标识
)
