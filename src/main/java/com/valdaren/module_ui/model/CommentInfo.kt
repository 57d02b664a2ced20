/*
 * One page of comment entities together with a count, page number and page size.
 */
package com.valdaren.module_ui.model

data class CommentInfo(
    var count: Long = 0,
    var pageNo: Int = 0,
    var pageSize: Int = 0,
    var entities: List<CommentEntity> = listOf()
)
