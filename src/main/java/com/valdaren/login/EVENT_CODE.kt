/*
 * Integer code constants for login events, numbered consecutively from 1001.
 */
package com.valdaren.login

/**
 * LoginEvent
 */
object EVENT_CODE {
    const val CODE_LOGIN_SUCCESS = 1001
    const val CODE_LOGIN_KICKOUT = 1002
    const val CODE_LOGIN_OUT = 1003
    const val CODE_LOGIN_STICKY_SUCCESS = 1004
}
