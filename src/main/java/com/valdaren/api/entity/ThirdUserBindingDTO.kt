/*
 * Carries a string code and an Int type, both nullable and defaulting to null.
 */
package com.valdaren.api.entity

data class ThirdUserBindingDTO(var code: String? = null, var type: Int? = null)
