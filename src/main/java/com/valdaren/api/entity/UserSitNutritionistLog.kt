package com.valdaren.api.entity

/**
 * 营养师记录表 数据库对象
 */

data class UserSitNutritionistLog (
        /**
         * 创建人
         */
        var createUserId: Long? =null,
        /**
         * 更新时间
         */
        var lastUpdateDate: String? =null,
        /**
         * 更新人
         */
        var lastUpdateUserId: Long? =null,
        /**
         * 营养师记录表的主键，营养师记录表ID，唯一
         */
        var kid: Long? =null,
        /**
         * 操作角色
         */
        var operationRole: Int? =null,
        /**
         * 排班结束时间
         */
        var appointmentEndTime: String? =null,
        /**
         * 删除标记
         */
        var delFlag: Int? =null,
        /**
         * 用户姓名
         */
        var userName: String? =null,
        /**
         * 排班开始时间
         */
        var appointmentStartTime: String? =null,
        /**
         * 操作记录ID
         */
        var operationId: Long? =null,
        /**
         * 营养师ID
         */
        var nutritionitId: Long? =null,
        /**
         * 操作类型
         */
        var operationType: Int? =null,
        /**
         * 排班日期
         */
        var appointmentDate: String? =null,
        /**
         * 创建时间
         */
        var createDate: String? =null
)
