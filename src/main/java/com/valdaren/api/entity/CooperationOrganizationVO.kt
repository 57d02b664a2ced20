/*
 * Holds an organization's name and type as nullable strings.
 */
package com.valdaren.api.entity

data class CooperationOrganizationVO(
        /**
         * 名称
         */
        var name: String? = null,
        /**
         * 类型
         */
        var type: String? = null
)
