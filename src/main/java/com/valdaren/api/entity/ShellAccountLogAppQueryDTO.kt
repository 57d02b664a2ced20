/*
 * Query parameters holding a time range as plain strings plus page number and size, all nullable.
 */
package com.valdaren.api.entity

data class ShellAccountLogAppQueryDTO(

        /**
         * 交易时间-结束
         */
        var timeEnd: String? = null,
        /**
         * 交易时间-起始
         */
        var timeStart: String? = null,
        var pageNo: Int? = null,
        var pageSize: Int? = null)
