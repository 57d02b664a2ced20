package com.valdaren.module_ui.widget.share

import ydk.share.ShareModel

/**
 * 自定义ShareModel(比分享参数多两个字段)
 */
data class CusShareModel(
        //事件名称
        var eventName: String? = null,
        //埋点数据
        var eventData: Any? = null
) : ShareModel()
