package com.valdaren.login

/**
 * 基本事件
 */
data class BaseEvent(val type:String)
