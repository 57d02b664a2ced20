/*
 * Declares Retrofit endpoint contracts for the platform-im service, grouped into nested interfaces
 * by server path: health check, customer-app messages and sessions, customer quick replies,
 * live-room activities, emojis and host invitations. Each method returns an RxJava Observable of
 * BaseModel, so the request runs only when a caller subscribes, and the payload has to be
 * unwrapped from BaseModel. The outer interface declares no methods and only groups the others, so
 * each nested interface is passed to Retrofit.create on its own. All paths are relative, so the
 * base URL given to Retrofit decides the host.
 */
package com.valdaren.api.apiserver

import com.valdaren.api.entity.ChatMessageWrapper
import com.valdaren.api.entity.ChatSessionWrapper
import com.valdaren.api.entity.ForloveActivityUserInfo
import com.valdaren.api.entity.ForloveEmoji
import com.valdaren.api.entity.ForloveLiveToken
import com.valdaren.api.entity.ForloveReconnectInfo
import com.valdaren.api.entity.ImMessageQuickReply
import com.valdaren.api.entity.PageList
import com.valdaren.api.entity.PullMessageReq
import com.valdaren.api.entity.PullMessageResp
import com.valdaren.api.entity.PushMessageReq
import com.valdaren.api.entity.PushMessageResp
import com.valdaren.api.entity.UndoMessageReq
import com.valdaren.api.entity.UndoMessageResp
import com.valdaren.api.entity.RequestMessage
import com.valdaren.network.http.model.BaseModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * This covers every nested method. Without it, Kotlin emits a wildcard type for Map<String, Any>
 * parameters, and Retrofit refuses parameter types that contain a wildcard.
 */
@JvmSuppressWildcards
interface PlatformImApiServer {
    /** 健康检测 */
    interface HealthsServer {
        /**
         * Takes no arguments, and the Boolean answer comes back inside BaseModel.
         */
        @GET("platform-im/[api_version]/pb/healths/action/check")
        fun check(): Observable<BaseModel<Boolean>>
    }

    interface CustomerAppServer {

        /** 拉取离线消息记录 */
        @POST("platform-im/[api_version]/pt/customerApp/action/pullMessage")
        fun pullMessage(@Body body: PullMessageReq): Observable<BaseModel<PullMessageResp>>

        /** 上报在线推送消息消息 */
        @POST("platform-im/[api_version]/pt/customerApp/action/pushMessage")
        fun pushMessage(@Body body: PushMessageReq): Observable<BaseModel<PushMessageResp>>

        /** 撤回消息 */
        @POST("platform-im/[api_version]/pt/customerApp/action/undoMessage")
        fun undoMessage(@Body body: UndoMessageReq): Observable<BaseModel<UndoMessageResp>>

        /** 增量拉取会话列表 */
        @GET("platform-im/[api_version]/pt/customerApp/action/sessionIncrLoad")
        fun sessionIncrLoad(@QueryMap params: Map<String, Any>):
                Observable<BaseModel<ChatSessionWrapper>>

        /** 全量拉取会话列表 */
        @GET("platform-im/[api_version]/pt/customerApp/action/sessionAllLoad")
        fun sessionAllLoad(@QueryMap params: Map<String, Any>):
                Observable<BaseModel<ChatSessionWrapper>>

        /** 会话列表增量已读回执 */
        @POST("platform-im/[api_version]/pt/customerApp/action/sessionReceiptIncrLoad")
        fun sessionReceiptIncrLoad(): Observable<BaseModel<Boolean>>

        /** 会话列表全量已读回执 */
        @POST("platform-im/[api_version]/pt/customerApp/action/sessionReceiptAllLoad")
        fun sessionReceiptAllLoad(): Observable<BaseModel<Boolean>>

        /** 拉取历史消息记录 */
        @GET("platform-im/[api_version]/pt/customerApp/action/historyMessage")
        fun historyMessage(@QueryMap params: Map<String, Any>):
                Observable<BaseModel<List<ChatMessageWrapper>>>
    }

    /** 客服快捷回复 */
    interface CustomerServer {
        /**
         * Create and update post the same ImMessageQuickReply body type to different actions, and
         * only a Boolean comes back.
         */
        @POST("platform-im/[api_version]/pt/customer/action/create-quick-reply")
        fun createQuickReply(@Body imMessageQuickReply: ImMessageQuickReply): Observable<BaseModel<Boolean>>

        @POST("platform-im/[api_version]/pt/customer/action/update-quick-reply")
        fun updateQuickReply(@Body imMessageQuickReply: ImMessageQuickReply): Observable<BaseModel<Boolean>>

        //页面数据查询
        @GET("platform-im/[api_version]/pt/customer/action/page-quick-reply")
        fun pageQuickReply(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<ImMessageQuickReply>>>

        /**
         * No parameters, and the payload is a plain String.
         */
        @GET("platform-im/[api_version]/pt/customer/action/getNimBindCustomer")
        fun getNimBindCustomer(): Observable<BaseModel<String>>

    }


    /** 爱情活动 */
    interface ForloveActivitysServer {
        /** 用户重连 */
        @GET("platform-im/[api_version]/pt/forlove-activitys/action/user-reconnect")
        fun userReconnect(): Observable<BaseModel<ForloveReconnectInfo>>

        /** 邀请上麦 */
        @GET("platform-im/[api_version]/pt/forlove-activitys/action/user_to_seat")
        fun user_to_seat(@QueryMap params: Map<String, Any>): Observable<BaseModel<ForloveActivityUserInfo>>

        /** 开启直播间 */
        @GET("platform-im/[api_version]/pt/forlove-activitys/action/openRoom")
        fun openRoom(@QueryMap params: Map<String, Any>): Observable<BaseModel<ForloveActivityUserInfo>>

        /** 查看直播间详情 */
        @GET("platform-im/[api_version]/pt/forlove-activitys/action/query-room-detail")
        fun queryRoomDetail(@QueryMap params: Map<String, Any>): Observable<BaseModel<ForloveActivityUserInfo>>

        /** 获取用户模拟信息 */
        @GET("platform-im/[api_version]/pt/forlove-activitys/action/createNormalToken")
        fun createNormalToken(@QueryMap params: Map<String, Any>):
                Observable<BaseModel<ForloveActivityUserInfo>>
        /**
         * Unlike createNormalToken, which yields ForloveActivityUserInfo, this one returns
         * ForloveLiveToken. Both take query maps whose keys this interface does not fix.
         */
        @GET("platform-im/[api_version]/pt/forlove-activitys/action/createHosterToken")
        fun createHosterToken(@QueryMap params: Map<String, Any>):
                Observable<BaseModel<ForloveLiveToken>>

        /**
         * Like the other calls in this group, this state-changing action uses GET, so its
         * arguments travel in the URL query string rather than in a body.
         */
        @GET("platform-im/[api_version]/pt/forlove-activitys/action/exit-room")
        fun exitRoom(@QueryMap params: Map<String, Any>):
                Observable<BaseModel<Boolean>>

        /**
         * restartTask and startTask have the same shape: a query map in and a Boolean out.
         */
        @GET("platform-im/[api_version]/pt/forlove-activitys/action/restart-task")
        fun restartTask(@QueryMap params: Map<String, Any>):
                Observable<BaseModel<Boolean>>

        @GET("platform-im/[api_version]/pt/forlove-activitys/action/start-task")
        fun startTask(@QueryMap params: Map<String, Any>):
                Observable<BaseModel<Boolean>>

        /**
         * Returns the same ForloveActivityUserInfo payload type as openRoom and queryRoomDetail.
         */
        @GET("platform-im/[api_version]/pt/forlove-activitys/action/test-group-msg")
        fun testGroupMsg(@QueryMap params: Map<String, Any>):
                Observable<BaseModel<ForloveActivityUserInfo>>
    }

    /** 表情 */
    interface ForloveEmojisServer {
        /** 按编码查询表情 */
        @GET("platform-im/[api_version]/pt/forlove-emojis/action/find-by-code")
        fun findByCode(@QueryMap params: Map<String, Any>): Observable<BaseModel<ForloveEmoji>>

        /** 表情列表 */
        @GET("platform-im/[api_version]/pt/forlove-emojis/action/list")
        fun list(): Observable<BaseModel<List<ForloveEmoji>>>

        // 发送表情
        @GET("platform-im/[api_version]/pt/forlove-emojis/action/send-emoji")
        fun sendEmoji(@QueryMap params: Map<String, Any>):
                Observable<BaseModel<Boolean>>
    }

    /** 主持人 */
    interface ForloveInviteActivitysServer {
        /** 邀请上麦 */
        @POST("platform-im/[api_version]/pt/forlove-invite-activitys/action/invite-to")
        fun inviteTo(@Body baseRequest: RequestMessage): Observable<BaseModel<Boolean>>
        /**
         * Posts the same RequestMessage body type as inviteTo and also gets only a Boolean back.
         */
        @POST("platform-im/[api_version]/pt/forlove-invite-activitys/action/cancel-invite")
        fun cancelInvite(@Body baseRequest: RequestMessage): Observable<BaseModel<Boolean>>
    }
}
