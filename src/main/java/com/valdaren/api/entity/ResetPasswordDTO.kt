/*
 * Holds a phone number, verification code and password, each nullable and null by default.
 */
package com.valdaren.api.entity

data class ResetPasswordDTO(
    var userPhone: String? = null,
    var veriCode: String? = null,
    var password: String? = null
)
