/*
 * Holds one member's profile, flags and appointment details as a mutable record. Every property is
 * nullable and defaults to null, so an instance can be built empty and filled field by field.
 */
package com.valdaren.api.entity

/**
 * Equality, hashCode and copy cover every property. Dates and times stay plain strings and flags
 * stay Int, with no parsing or range checks.
 */
data class ForloveMemberInfo(
		var createUserId: Long?  = null,
		var forbiddenTalkFlag: Int? = null,
		var hostUserId: Long? = null,
		var userImg: String? = null,
		var gender: Int? = null,
		var lastUpdateDate: String? = null,
		var kid: Long? = null,
		var userPhone: String? = null,
		var delFlag: Int? = null,
		var onlineFlag: Int? = null,
		var userAge: Int? = null,
		var activityId: Long? = null,
		var joinTimestamp: Long? = null,
		var appointmentStartTime: String? = null,
		var createDate: String? = null,
		var openStatus: Int? = null,
		var lastUpdateUserId: Long? = null,
		var nickName: String? = null,
		var appointmentEndTime: String? = null,
		var userName: String? = null,
		var userId: Long? = null,
		var aliyunUserId: String? = null,
		var userTokenRole: Int? = null,
		var bespeakId: Long? = null,
		var appointmentDate: String? = null
)
