/*
 * Declares keyed subscriptions to engine events: chat list changes, session sync results,
 * connection status, new messages per session and handled MQTT commands. Each attach has a dettach
 * that takes the same key. ServerAnnotation names MsgServiceObserveImpl as the implementation.
 */
package com.valdaren.im.engine.serve;

import com.valdaren.im.db.datatable.IMChat;
import com.valdaren.im.db.datatable.IMMessage;
import com.valdaren.im.engine.serve.annotation.ServerAnnotation;
import com.valdaren.im.model.MQTTCmd;
import com.valdaren.im.mqtt.ConnectionStatus;

import java.util.List;

/**
 * 消息相关的订阅，key相同的订阅会被替换；回调都在主线程
 */
@ServerAnnotation(clazz = MsgServiceObserveImpl.class, details = "消息订阅服务")
public interface MsgServiceObserve extends NIMServe {

    /** 会话列表变化 */
    void attachRecentContactObserve(String key, Observer<? super List<IMChat>> observer);

    /**
     * Removes the observer under key; an unknown key changes nothing.
     */
    void dettachRecentContactObserve(String key);

    /** 会话同步完成，true为成功 */
    void attchSynchronizedSessionStatusObserve(String key, Observer<Boolean> observer);

    void dettachSynchronizedSessionStatusObserve(String key);

    /** 在线状态，注册时先收到最近一次状态 */
    void attachOnlineStatusObserve(String key, Observer<ConnectionStatus> observer);

    void dettachOnlineStatusObserve(String key);

    /** 收到会话的新消息，sessionKey = sessionId + sessionType */
    void attachReceiveMessageObserve(String sessionKey, Observer<List<IMMessage>> observer);

    /**
     * Takes the same sessionId + sessionType key that was used to attach.
     */
    void dettachReceiveMessageObserve(String sessionKey);

    /** 处理完的MQTT指令 */
    void attachMQTTCmdObserve(String key, Observer<MQTTCmd<Object>> observer);

    void dettachMQTTCmdObserve(String key);
}
