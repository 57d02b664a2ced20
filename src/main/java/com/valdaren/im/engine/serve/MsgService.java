/*
 * Declares the message service: sending a message, keeping the open chat's session key, setting a
 * chat's unread count and announcing an entered chat. ServerAnnotation names MsgServiceImpl as its
 * implementation.
 */
package com.valdaren.im.engine.serve;

import com.valdaren.im.db.datatable.IMMessage;
import com.valdaren.im.engine.RequestCallbackWrapper;
import com.valdaren.im.engine.serve.annotation.ServerAnnotation;
import com.valdaren.im.model.EnterChatRoom;

/**
 * 消息服务
 */
@ServerAnnotation(clazz = MsgServiceImpl.class, details = "消息服务")
public interface MsgService extends NIMServe {

    /**
     * 发送消息：先存为发送中，成功后带上服务端的kid和时间；失败时标为失败并回调500
     */
    void sendIMMessage(IMMessage message, RequestCallbackWrapper<IMMessage> callbackWrapper);

    /**
     * 当前打开的会话，sessionId + sessionType；离开时为null
     */
    void setCurrentSessionId(String sessionKey);

    /**
     * Returns the key last passed to setCurrentSessionId, or null if it was never set.
     */
    String getCurrentSessionId();

    /**
     * 设置会话未读数
     */
    void setUnReadMssageCount(String sessionId, String sessionType, int count);

    /**
     * 进入会话（仅用户端）
     */
    void enterChatRoom(EnterChatRoom enterChatRoom);
}
