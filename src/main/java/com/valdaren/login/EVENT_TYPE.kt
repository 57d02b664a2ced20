/*
 * String type keys for login events: one sticky, one change.
 */
package com.valdaren.login

/**
 * LoginEvent
 */
object EVENT_TYPE {
    const val TYPE_LOGIN_STICKY = "com.melmedor.login.sticky"

    const val TYPE_LOGIN_CHAGE = "com.melmedor.login.change"
}
