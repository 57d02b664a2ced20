package com.valdaren.api.entity

/**
 * @Description: 服务设置
 */
data class DietitianServiceSetting(
    var serviceType: Int? = null,
    var dietitianId: Long? = null,
    var servicePeriod: Int? = null,
    var createUserId: Long? = null,
    var servicePrice: Int? = null,
    var lastUpdateDate: String? = null,
    var lastUpdateUserId: Long? = null,
    var serviceStatus: Int? = null,
    var kid: Long? = null,
    var createDate: String? = null,
    var serviceTimeUnit: Int? = null
)
