package com.bravavel.module_imui.notification

import android.content.Intent

/**
 * initNotification 新消息通知配置 信息
 */
data class NotificationConfig(
    /**
     * 通知运行的 intent
     */
    var intent: Intent? = null,
    var title: String ?= null,
    var contnet: String ?= null

)
