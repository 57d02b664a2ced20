/*
 * Pairs a phone string with a value of type Any, both nullable.
 */
package com.valdaren.api.entity

data class ThirdUserAccountVO(var userPhone: String? = null,
                              var map: Any? = null)
