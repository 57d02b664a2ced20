/*
 * Pairs a reconnect type code with optional activity user info, both null by default.
 */
package com.valdaren.api.entity

data class ForloveReconnectInfo (
    var reconnectType: Int? = null,
    var forloveActivityUserInfo: ForloveActivityUserInfo? = null
)
