/*
 * Pairs a nullable Int user role with a nullable list of Long kids.
 */
package com.valdaren.api.entity

data class UserAccountPeriodDTO(
    var userRole: Int? = null,
    var kids: List<Long>? = null
)
