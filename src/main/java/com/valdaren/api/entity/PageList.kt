/*
 * Holds one page of entities together with its page number, page size and count.
 */
package com.valdaren.api.entity

data class PageList<T>(
     var entities: List<T>?=null,
     var pageNo: Int? = null,
     var count: Long? = null,
     var pageSize: Int? = null
)
