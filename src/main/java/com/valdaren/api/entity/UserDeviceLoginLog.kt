package com.valdaren.api.entity

/**
 * Every property is nullable with a default, so a no-argument constructor exists; dates stay
 * unparsed strings, and equality compares every field, tokens included.
 */
data class UserDeviceLoginLog(
        var deviceType: String? = null,// 设备类型
        var createUserId: Long? = null,// 创建人ID
        var lastUpdateDate: String? = null,// 最后修改时间
        var lastUpdateUserId: Long? = null,// 最后修改人ID
        var ip: String? = null,// IP地址
        var kid: Long? = null,// 记录ID
        var loginY: Int? = null,
        var lastLoginDate: String? = null,// 最后登陆时间
        var clientVersion: String? = null,// 客户端版本
        var delFlag: Int? = null,// 删除标记
        var deviceId: String? = null,// 设备ID
        var deviceName: String? = null,// 设备名称
        var userId: Long? = null,// 登陆用户ID
        var token: String? = null,// token
        var loginX: Int? = null,
        var createDate: String? = null,// 创建时间
        var refreshToken: String? = null// 刷新token
)
