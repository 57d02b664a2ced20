/*
 * Bridges IM chat operations to React Native as SyncMsgModule. syncGlobalMsg asks the IM chat
 * service to synchronise chats on the UI thread and settles its promise from the service callback.
 * removeChat deletes one session's chat directly on the calling bridge thread.
 */
package com.bravavel.customer.rnmodule

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.valdaren.im.NIMClient
import com.valdaren.im.db.datatable.IMChat
import com.valdaren.im.engine.RequestCallbackWrapper
import com.valdaren.im.engine.serve.IMChatService

/**
 * 消息同步module
 */
class MsgSyncModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String  = "SyncMsgModule"

    /**
     * 消息同步，在UI线程中调用IM服务
     */
    @ReactMethod
    fun syncGlobalMsg(promise: Promise) {
        UiThreadUtil.runOnUiThread {
            NIMClient.getService(IMChatService::class.java).synchronizedService(object : RequestCallbackWrapper<List<IMChat>>() {
                override fun onResult(code: Int, result: List<IMChat>?, throwable: Throwable?) {
                    // The promise resolves true whatever code, result or throwable arrive, so JS
                    // learns only that the sync finished, not its outcome or the synced chats.
                    promise.resolve(true)
                }
            })
        }
    }

    @ReactMethod
    fun removeChat(sessionId: String, promise: Promise) {
        // Deletes the chat through the IM chat service for the given sessionId, then settles the promise.
        try {
            // Unlike syncGlobalMsg, this is not posted to the UI thread; any Exception from the
            // service lookup or the delete becomes a rejection.
            NIMClient.getService(IMChatService::class.java).deleteChatBySessionId(sessionId)
            promise.resolve(true)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }
    @ReactMethod
    fun setUserAlias(alias: String,userId: String, promise: Promise) {
        promise.resolve(true)
    }

}
