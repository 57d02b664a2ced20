package com.valdaren.im.engine.serve;

import com.valdaren.im.db.datatable.IMChat;
import com.valdaren.im.db.datatable.IMMessage;
import com.valdaren.im.model.MQTTCmd;
import com.valdaren.im.mqtt.ConnectionStatus;

import java.util.List;

/**
 * Forwards every call unchanged to the static ObserverCache. All instances therefore share one set
 * of observers, and an observer attached through one instance can be detached through another.
 * getInstance returns this object.
 */
public class MsgServiceObserveImpl implements MsgServiceObserve {

    @Override
    public void attachRecentContactObserve(String key, Observer<? super List<IMChat>> observer) {
        // ObserverCache may replay the last dispatched chat list to this observer right away.
        ObserverCache.attachRecentContactObserve(key, observer);
    }

    @Override
    public void dettachRecentContactObserve(String key) {
        ObserverCache.dettachRecentContactObserve(key);
    }

    @Override
    public void attchSynchronizedSessionStatusObserve(String key, Observer<Boolean> observer) {
        ObserverCache.attchSynchronizedSessionStatusObserve(key, observer);
    }

    @Override
    public void dettachSynchronizedSessionStatusObserve(String key) {
        ObserverCache.dettachSynchronizedSessionStatusObserve(key);
    }

    @Override
    public void attachOnlineStatusObserve(String key, Observer<ConnectionStatus> observer) {
        // A newly attached status observer also receives the last dispatched status, if there is
        // one.
        ObserverCache.attachOnlineStatusObserve(key, observer);
    }

    @Override
    public void dettachOnlineStatusObserve(String key) {
        ObserverCache.dettachOnlineStatusObserve(key);
    }

    @Override
    public void attachReceiveMessageObserve(String sessionKey, Observer<List<IMMessage>> observer) {
        // Only dispatches made with this exact session key reach the observer.
        ObserverCache.attachReceiveMessageObserve(sessionKey, observer);
    }

    @Override
    public void dettachReceiveMessageObserve(String sessionKey) {
        // Messages already posted but not yet delivered to this key are dropped, because
        // ObserverCache checks that the observer is still attached when delivering.
        ObserverCache.dettachReceiveMessageObserve(sessionKey);
    }

    @Override
    public void attachMQTTCmdObserve(String key, Observer<MQTTCmd<Object>> observer) {
        ObserverCache.attachMQTTCmdObserve(key, observer);
    }

    @Override
    public void dettachMQTTCmdObserve(String key) {
        ObserverCache.dettachMQTTCmdObserve(key);
    }

    @Override
    public NIMServe getInstance() {
        return this;
    }
}
