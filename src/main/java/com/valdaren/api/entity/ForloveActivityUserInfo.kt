package com.valdaren.api.entity

/**
 *@description 活动直播返回信息
 */
data class ForloveActivityUserInfo(
            //当前用户token
            var userToken:ForloveLiveToken? = null,
            //房主信息
            var hostUser: ForloveMemberInfo? = null,
            //活动信息
            var forloveActivityInfo: ForloveActivityInfo? = null,
            //上麦用户信息
            var guestUser: ForloveMemberInfo? = null
)
