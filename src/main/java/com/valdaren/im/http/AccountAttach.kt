/*
 * Mutable account details; every field is nullable and defaults to null, so readers must
 * null-check.
 */
package com.valdaren.im.http

data class AccountAttach(
    var proxyNimAccount: String? = null,
    var userAccount: String? = null,
    var userPhone: String? = null,
    var avatar: String? = null,
    var userName: String? = null,
    var favorite: Boolean? = null
)
