/*
 * Holds a Long data value, a kidList of Longs and a type, all nullable.
 */
package com.valdaren.api.entity

data class BatchRequest<T> (var data: Long? = null,
                            var kidList: List<Long>? = null,
                            var type : String? = null)
