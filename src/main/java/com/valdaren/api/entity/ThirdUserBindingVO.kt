/*
 * Pairs a nullable binding flag with a nullable UserThirdLogin record.
 */
package com.valdaren.api.entity

data class ThirdUserBindingVO(
    var bindingFlag: Boolean? = null,
    var userThirdLogin: UserThirdLogin? = null
)
