/*
 * Carries a review status code and a failure message, both nullable.
 */
package com.valdaren.api.entity

data class CheckInfoVO(
        /**
         * 审核状态
         */
        var checkStatus: Int? = null,
        /**
         * 审核失败信息
         */
        var failInfo: String? = null
)
