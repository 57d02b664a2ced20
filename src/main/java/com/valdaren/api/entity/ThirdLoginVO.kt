/*
 * Wraps a LoginVO with thirdId, openId and the binding and checkFlag Booleans, all nullable.
 */
package com.valdaren.api.entity

data class ThirdLoginVO(
        var loginVO: LoginVO? = null,
        var thirdId: String? = null,
        var openId: String? = null,
        var binding: Boolean? = null,
        var checkFlag: Boolean? = null)
