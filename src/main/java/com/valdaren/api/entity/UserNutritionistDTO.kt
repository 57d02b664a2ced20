/*
 * Carries a nutritionist's user record as one flat mutable object, with account, contact,
 * certification, pricing and status values plus a nested DietitianServiceSettingDTO, string lists
 * and a list of Long ids.
 */
package com.valdaren.api.entity

/**
 * Every property is a nullable var defaulting to null, so an instance can be built empty or with
 * only some named arguments; as a data class, equals, hashCode, copy and toString cover all the
 * constructor properties.
 */
data class UserNutritionistDTO(
        var commissionRate: Int? = null,
        var createUserId: Long? = null,
        var userImg: String? = null,
        var userStatus: Int? = null,
        var accountName: String? = null,
        var idCard: String? = null,
        var lastUpdateDate: String? = null,
        var kid: Long? = null,
        var userPhone: String? = null,
        var certificate: String? = null,
        var authenticationTime: String? = null,
        var feeMonth: Int? = null,
        var score: Double? = null,
        var bank: String? = null,
        var price: Int? = null,
        var renderService: String? = null,
        var authType: Int? = null,
        var dto: DietitianServiceSettingDTO? = null,
        var certificateList: List<String>? = null,
        var createDate: String? = null,
        var recommendFlag: Int? = null,
        var conditioningList: List<Long>? = null,//康养id
        var verifyCode: String? = null,
        var introduce: String? = null,
        var lastUpdateUserId: Long? = null,
        var shaveFlag: Int? = null,
        var userDesc: String? = null,
        var titles: List<String>? = null,
        var accountNumber: Long? = null,
        var userName: String? = null,
        var userId: Long? = null,
        var inquiries: Long? = null,
        var conditioning: String? = null,
        var nutritionTitleId: String? = null,//头衔
        var feeTime: Int? = null
)
