/*
 * Pairs a role label with its title, and both are nullable.
 */
package com.valdaren.api.entity

data class UserRole(
        // 用户角色标签
        var role: String? = null,
        var roleTitle: String? = null
)
