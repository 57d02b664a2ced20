/*
 * Declares Retrofit endpoints for the customer-app IM API covering message history, pull, push,
 * side removal and undo, plus full and incremental session loading. Each call returns an RxJava
 * Observable of BaseModel wrapping its payload, so no request is sent until something subscribes.
 * GET endpoints take a loose parameter map, while POST endpoints serialize one request object as
 * the body.
 */
package com.valdaren.im.http

import com.valdaren.network.http.model.BaseModel

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface CustomerAppServer {

    //历史消息
    @GET("platform-im/[api_version]/pt/customerApp/action/historyMessage")
    fun historyMessage(@QueryMap param: Map<String, Any>): Observable<BaseModel<MutableList<MessageWrapper>>>

    //拉取消息
    @POST("platform-im/[api_version]/pt/customerApp/action/pullMessage")
    fun pullMessage(@Body req: PullMessageReq): Observable<BaseModel<AppPullResp>>

    //推送消息
    @POST("platform-im/[api_version]/pt/customerApp/action/pushMessage")
    fun pushMessage(@Body req: AppPushReq): Observable<BaseModel<AppPushResp>>

    //会话全量拉取
    @GET("platform-im/[api_version]/pt/customerApp/action/sessionAllLoad")
    fun sessionAllLoad(@QueryMap param: Map<String, Any>): Observable<BaseModel<ChatSessionWrapper>>

    //会话增量拉取
    @GET("platform-im/[api_version]/pt/customerApp/action/sessionIncrLoad")
    fun sessionIncrLoad(@QueryMap param: Map<String, Any>): Observable<BaseModel<ChatSessionWrapper>>

    //移除消息
    @POST("platform-im/[api_version]/pt/customerApp/action/sideRemoveMessage")
    fun sideRemoveMessage(@Body req: VisibleMessageReq): Observable<BaseModel<Boolean>>

    /**
     * Undoes a message described by AppUndoReq and returns AppUndoResp carrying the undo count.
     */
    @POST("platform-im/[api_version]/pt/customerApp/action/undoMessage")
    fun undoMessage(@Body req: AppUndoReq): Observable<BaseModel<AppUndoResp>>
}
