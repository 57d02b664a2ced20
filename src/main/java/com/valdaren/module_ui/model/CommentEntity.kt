/*
 * Serializable comment record in which every field has a default, so it can be built with no
 * arguments; replies nest recursively through subs as further entities of the same type.
 */
package com.valdaren.module_ui.model

import java.io.Serializable

/**
 * Only creator is non-nullable; behaviorResult and statisticResult default to fresh instances,
 * while parent is untyped and defaults to null.
 */
data class CommentEntity(
    var auditFlag: Int? = 0,
    var behaviorResult: BehaviorResultInfo? = BehaviorResultInfo(),
    var commentType: String? = "",
    var content: String? = "",
    var createDate: String? = "",
    var createUserId: String? = "",
    var createUserType: String? = "",
    var creator: Creator = Creator(),
    var delFlag: Int? = 0,
    var hotValue: Long? = 0L,
    var kid: Long? = 0,
    var parent: Any? = null,
    var parentKid: Long? = 0,
    var parentUserId: String? = "",
    var parentUserType: String? = "",
    var rootKid: Long? = 0,
    var statisticResult: StatisticResultInfo? = StatisticResultInfo(),
    var subTotalCount: Long? = 0,
    var subs: ArrayList<CommentEntity>? = arrayListOf(),
    var targetKid: String? = "",
    var targetType: String? = "",
    var targetUserId: String? = "",
    var tenantId: String? = ""
) : Serializable
