package com.valdaren.api.entity

/**
 * @desc  用户账户账期信息
 */
data class UserAccountPeriodVO(
        /**
         *   当前账期结算金额
         */
        var currentSettlementAmount: Int? = null,
        /**
         *   创建人
         */
        var createUserId: Long? = null,
        /**
         *   订单笔数
         */
        var orderNumber: Int? = null,
        /**
         *   合同影印件
         */
        var contractPhotoUrl: String? = null,
        /**
         *   当前账期现金方式结算金额
         */
        var currentSettlementAmountCash: Int? = null,
        /**
         *   最后更新时间
         */
        var lastUpdateDate: String? = null,
        /**
         *   主键
         */
        var kid: Long? = null,
        /**
         *   iOS 渠道结算金额
         */
        var settlementAmountIos: Int? = null,
        /**
         *   iOS 渠道余额
         */
        var balanceIos: Int? = null,
        /**
         *   平台服务费率
         */
        var feeRate: Int? = null,
        /**
         *   上次结算日期
         */
        var lastSettlementDate: String? = null,
        /**
         *   订单金额
         */
        var orderAmount: Int? = null,
        /**
         *   余额
         */
        var balance: Int? = null,
        /**
         *   结算周期
         */
        var settlementCycle: Int? = null,
        /**
         *   税务类型
         */
        var taxType: Int? = null,
        /**
         *   创建时间
         */
        var createDate: String? = null,
        /**
         *   待处理时间
         */
        var pendingTime: String? = null,
        /**
         *   退款金额
         */
        var refundAmount: Int? = null,
        /**
         *   当前账期 iOS 渠道结算金额
         */
        var currentSettlementAmountIos: Int? = null,
        /**
         *   当前结算日期
         */
        var currentSettlementDate: String? = null,
        /**
         *   最后更新人
         */
        var lastUpdateUserId: Long? = null,
        /**
         *   对账时间
         */
        var reconciliationTime: String? = null,
        /**
         *   账号
         */
        var accountNumber: String? = null,
        /**
         *   用户名称
         */
        var userName: String? = null,
        /**
         *   用户 id
         */
        var userId: Long? = null,
        /**
         *   账期状态
         */
        var periodStatus: Int? = null,
        /**
         *   运营负责人
         */
        var operationalDirector: String? = null,
        /**
         *   税率
         */
        var taxRate: Int? = null,
        /**
         *   结算时间
         */
        var settlementTime: String? = null,
        /**
         *   现金方式结算金额
         */
        var settlementAmountCash: Int? = null,
        /**
         *   结算金额
         */
        var settlementAmount: Int? = null,
        /**
         *   用户角色
         */
        var userRole: Int? = null,
        /**
         *   未结算金额
         */
        var unsettlementAmount: Int? = null,
        /**
         *   平台服务费
         */
        var platformServiceFee: Int? = null
)
