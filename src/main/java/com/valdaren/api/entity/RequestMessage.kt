package com.valdaren.api.entity

data class RequestMessage(var sendUserId: String? = null,
                          var timeStamp: Long? = null,
                          var toId: String? = null,
                          var cmdId: Int? = null,
                          var msgType: Int? = null,
                          var data: Any? = null,
                          var bizMsgId: String? = null
){
    /**
     * Replaces the generated toString with a fixed label and all seven fields; nulls print as
     * "null", and data uses its own toString.
     */
    override fun toString(): String {
        return "请求消息(sendUserId=$sendUserId, timeStamp=$timeStamp, toId=$toId, cmdId=$cmdId, msgType=$msgType, data=$data, bizMsgId=$bizMsgId)"
    }
}
