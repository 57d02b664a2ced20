package com.valdaren.login

/**
 * 消息更改
 */
data class NoticeChangeEvent(
        var center: Int? = 0, //消息中心
        var nutritionist: Int? = 0, //营养师助理
        var imNum: Int? = 0,
        var customerToUser: Int? = 0,//客户经理 > 客户
        var dietitianToUser: Int? = 0,//教练 > 客户
        var userToDietitian: Int? = 0,// 客户 > 教练
        var housekeeperToUser: Int? = 0, // 管家 > 客户
        var userToHousekeeper: Int? = 0 // 客户 > 管家
)
