/*
 * One page of feed entities with paging counters, all nullable.
 */
package com.valdaren.module_ui.model

data class CommonFlowModel(
 var count: Int? = null,
 var entities: List<CommonFlowEntity>? = null,
 var pageNo: Int? = null,
 var pageSize: Int? = null
)
