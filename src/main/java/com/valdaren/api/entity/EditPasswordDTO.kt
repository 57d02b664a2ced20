package com.valdaren.api.entity

/**
 * Every field defaults to null, so the class can be built with no arguments.
 */
data class EditPasswordDTO(
    var oldPassword: String? = null,
    var newPassword: String? = null
)
