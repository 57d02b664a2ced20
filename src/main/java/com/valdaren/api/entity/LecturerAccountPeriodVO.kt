package com.valdaren.api.entity

/**
 * 老师个人账户周期表
 */
data class LecturerAccountPeriodVO(

	/**
	 * 账户余额（分）
	 */
	var currentSettlementAmount: Int? = null,

	/**
	 * 创建用户id
	 */
	var createUserId: Long? = null,

	/**
	 * 订单数量
	 */
	var orderNumber: Int? = null,

	/**
	 * 合同图片URL
	 */
	var contractPhotoUrl: String? = null,

	/**
	 * 最后修改时间
	 */
	var lastUpdateDate: String? = null,

	/**
	 * 账户编号
	 */
	var kid: Long? = null,

	/**
	 * 待结算余额
	 */
	var settlementAmountIos: Int? = null,

	/**
	 * 每个税类型的总金额
	 */
	var balanceIos: Int? = null,

	/**
	 * 手续费率（千分比）
	 */
	var feeRate: Int? = null,

	/**
	 * 用户ID
	 */
	var lecturerId: Long? = null,

	/**
	 * 最近结算日期
	 */
	var lastSettlementDate: String? = null,

	/**
	 * 订单总金额（分）
	 */
	var orderAmount: Int? = null,

	/**
	 * 账户余额
	 */
	var balance: Int? = null,

	/**
	 * 用户名称
	 */
	var lecturerName: String? = null,

	/**
	 * 1日结 2周结 3月结
	 */
	var settlementCycle: Int? = null,

	/**
	 * 账户类型 1个人 2企业
	 */
	var taxType: Int? = null,

	/**
	 * 创建日期
	 */
	var createDate: String? = null,

	/**
	 * 待对账截止时间
	 */
	var pendingTime: String? = null,

	/**
	 * 每个税类型的总待结算金额
	 */
	var currentSettlementAmountIos: Int? = null,

	/**
	 * 当前结算周期起始时间
	 */
	var currentSettlementDate: String? = null,

	/**
	 * 最后修改用户ID
	 */
	var lastUpdateUserId: Long? = null,

	/**
	 * 对账截止时间
	 */
	var reconciliationTime: String? = null,

	/**
	 * 银行卡号
	 */
	var accountNumber: String? = null,

	/**
	 * 1启动 2锁定 3可用
	 */
	var periodStatus: Int? = null,

	/**
	 * 运营总监
	 */
	var operationalDirector: String? = null,

	/**
	 * 税率
	 */
	var taxRate: Int? = null,

	/**
	 * 平台介入 0否 1是
	 */
	var platformInto: Int? = null,

	/**
	 * 结算截止时间
	 */
	var settlementTime: String? = null,

	/**
	 * 已结算金额
	 */
	var settlementAmount: Int? = null,

	/**
	 * 待结算金额
	 */
	var unsettlementAmount: Int? = null
)
