package com.valdaren.api.entity

/**
 * @Description: 请求服务设置返回
 */
data class DietitianServiceSettingVO(
    var consultation: DietitianServiceSetting? = null,
    var services: List<DietitianServiceSetting>? = null
)
