/*
 * Holds the phone attributes as one unparsed string, with creation and last-update dates also kept
 * as plain strings.
 */
package com.valdaren.api.entity

data class UserRegisterPhoneAttributes(var phoneAttributes: String? = null,
                                       var lastUpdateDate: String? = null,
                                       var kid: Long? = null,
                                       var createDate: String? = null)
