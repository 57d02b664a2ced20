package com.valdaren.api.entity

/**
 * fromType and toType hold the strings "T" or "F", not booleans. Every field defaults to null,
 * including kid and timestamp. Equality also compares payload structurally, because
 * ChatMessagePayload is itself a data class. Callers must therefore set every field they rely on.
 */
data class ChatMessageWrapper(
    //     确定该消息发送方、接收方类型以及应用场景
//         1、用戶（APP）->用戶  FFF
//         2、代理人（WEB），用戶（APP）->用戶    FTF  TFF
//         3、驭人（APP），用戶（APP）->用戶    FFF  TFT
//         4、代理人（WEB），用戶（APP）->驭人（APP）    FTT  TFT
//         5、用戶（APP）->被邀方（非注册用户）  FFT
//         6、代理人（WEB）->被邀方（非注册用户）  FFT
//         7、非注册用户->用戶或代理人
//         8、代理人->服务提供方  TTF
//         9、服务提供方->用户  FFF
//         10、平台（WEB）->NULL  TTF
//         11、NULL->平台（WEB）  FFF
//         12、用戶（APP）->驭人（APP）  FFF
//         13、NULL->被邀方（非注册用户）  FFF
    /**
     * 接收方账号(userKid，agentKid，expertKid，feedbackKid，NULL)
     */
    var toAccount :String?=null,

    /**
     *  接收方类型（F：非代理人/NULL,T：代理人）
     */
    var toType :String?=null,

    /**
     *  发送方类型（F：非代理人/NULL，T：代理人）
     */
    var fromType :String?=null,
    /**
     * 消息内容
     */
    var payload : ChatMessagePayload?=null,

    /**
     * 系统业务消息id
     */
    var kid :Long? = null,
    /**
     * 发送方账号(userKid，agentKid，expertKid，feedbackKid，NULL)
     */
    var fromAccount :String?=null,
    /**
     * 会话类型（M：整会话，P:个人会话）
     */
    var sessionType :String?=null,
    /**
     * 会话id
     */
    var sessionId :String?=null,
    /**
     * 会话状态码（0：正常会话，1：非注册用户回复，2：代理人插入，3：代理人会话关系迁移,4：用户咨询过工作人员，5：离职工作人员）
     */
    var state :Int?=null,
    /**
     * 端消息来源：A：安卓端，I：苹果端
     */
    var channelCode :String?=null,
    var timestamp:Long? = null
)
