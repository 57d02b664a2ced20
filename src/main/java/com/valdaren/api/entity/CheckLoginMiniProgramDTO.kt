/*
 * Carries a WeChat mini program code, encrypted data and its vector, all nullable.
 */
package com.valdaren.api.entity

data class CheckLoginMiniProgramDTO(
        /**
         * 微信小程序微信提供的code
         */
        var code: String? = null,
        /**
         * 加密信息
         */
        var encryptedData: String? = null,
        /**
         * 向量
         */
        var iv: String? = null
)
