package com.bravavel.module_imui.notification

/**
 * initNotification 返回对象
 */
data class NotificationModule(
    var cmd :Int ?= null,
    var sessionId: String?=null,
    var sessionType: String?=null,
    var fromAccount:String?=null,
    var fromName:String?=null,
    var messageKid:Long?=null,
    var messageTimestamp:Long?=null,
    var messageType: String?=null,
    var summary:String?=null,
    var messageTypeCustom:String?=null
)
