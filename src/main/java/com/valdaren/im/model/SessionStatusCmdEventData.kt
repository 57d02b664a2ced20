package com.valdaren.im.model

import com.valdaren.im.http.AccountAttach

/*
*
* 发生状态改变的时候，发送透传消息
*
* */
data class SessionStatusCmdEventData(var id: Long? = null,
                                     var kid: Long? = null,
                                     var createDate: String? = null,
                                     var lastUpdateDate: String? = null,
                                     var lastUpdateUserId: Long? = null,
                                     var createUserId: Long? = null,
                                     var statusKid: Long? = null,
                                     var sessionId: String? = null,
                                     var sessionType: String? = null,
                                     var actionType: String? = null,
                                     var batchNo: Long? = null,
                                     var userId: String? = null,
                                     var srcAdminUserType: String? = null,
                                     var srcAdminUserId: String? = null,
                                     var destAdminUserType: String? = null,
                                     var destAdminUserId: String? = null,
                                     var description: String? = null,
                                     var tags: String? = null,
                                     var ext: String? = null,
                                     var userAccount: AccountAttach? = null,
                                     var srcAdminAccount: AccountAttach? = null,
                                     var destAdminAccount: AccountAttach? = null)
