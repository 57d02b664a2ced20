/*
 * Request body pairing a list of integer values with a type string.
 */
package com.valdaren.api.entity

data class ListRequest<T>(

     var dataList: List<Int>? = null,

     var type: String? = null
)
