package com.valdaren.api.entity

/**
 * Every field defaults to null. state uses Int codes 0–5, but sessionType and adminUserType keep
 * their codes as strings, so compare them with "0" or "1".
 */
data class ImSessionStatus(
    var ext: String? = null,
    var adminUserId: String? = null,//客服ID
    var batchNo: Long? = null,//历史聊天服务批次号
    var createUserId: Long? = null,
    var lastUpdateDate: String? = null,
    var lastUpdateUserId: Long? = null,
    var kid: Long? = null,
    var description: String? = null,//会话描述
    var sessionId: String? = null,
    var userId: String? = null,
    var tags: String? = null,//标签
    var sessionType: String? = null,//聊天类型：0=系统聊天 1=专家咨询
    var state: Int? = null,//会话状态：0=等待中 1=连接中 2=已结束 3=已挂起 4=系统关闭 5=已中止
    var adminUserType: String? = null,//是否专家标识：0=非专家 1=专家
    var latestLogKid: Long? = null,//最新版本KID
    var channelCode: String? = null,//运营渠道编码
    var createDate: String? = null//聊天开始时间
)
