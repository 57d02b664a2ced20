package com.valdaren.module_ui.model

import java.io.Serializable

/**
 * commentCount : 0
 * customMapper : {}
 * favoriteCount : 0
 * finishCount : 0
 * followCount : 0
 * joinCount : 0
 * likeCount : 0
 * shareCount : 0
 * targetKid : string
 * targetType : string
 * viewCount : 0
 */
data class StatisticResultInfo(
        var commentCount: Long? = 0,
        var customMapper: CustomMapperInfo? = CustomMapperInfo(),
        var favoriteCount: Long? = 0,
        var finishCount: Long? = 0,
        var followCount: Long? = 0,
        var joinCount: Long? = 0,
        var likeCount: Long? = 0,
        var shareCount: Long? = 0,
        var targetKid: String? = "",
        var targetType: String? = "",
        var viewCount: Long? = 0
) : Serializable
