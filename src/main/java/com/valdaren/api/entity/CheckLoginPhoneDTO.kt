/*
 * Carries a verification code, a numeric business code and a phone number, all defaulting to null.
 */
package com.valdaren.api.entity

data class CheckLoginPhoneDTO(
        /**
         * 验证码
         */
        var veriCode: String? = null,
        /**
         * 业务编码
         */
        var serviceCode: Int? = null,
        /**
         * 手机号
         */
        var userPhone: String? = null
)
