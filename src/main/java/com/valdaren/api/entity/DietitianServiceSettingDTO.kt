package com.valdaren.api.entity

/**
 * @Description: 请求服务设置入参
 */
data class DietitianServiceSettingDTO(
    var consultation: DietitianServiceSetting? = null,
    var services: List<DietitianServiceSetting>? = null
)
