/*
 * Five synchronized, insertion-ordered maps hold the observers for each kind of event. Two
 * volatile fields keep the last chat list and the last connection status for replay. Every
 * dispatch goes through post, which copies the map under its lock and delivers on the main looper
 * in attach order. All members are static, so the state is shared across the process.
 */
package com.valdaren.im.engine.serve;

import android.os.Handler;
import android.os.Looper;

import com.valdaren.im.db.datatable.IMChat;
import com.valdaren.im.db.datatable.IMMessage;
import com.valdaren.im.model.MQTTCmd;
import com.valdaren.im.mqtt.ConnectionStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keyed observers of the engine's events; attaching again under a key replaces its observer.
 * Events reach observers on the main thread, and only observers still attached by then. Each
 * observer gets its own copy of a dispatched list.
 */
public class ObserverCache {
    /**
     * synchronizedMap makes single put, get and remove calls thread-safe, but iterating still
     * needs the explicit lock taken in post.
     */
    private static final Map<String, Observer<? super List<IMChat>>> recentContactObservers = syncMap();
    private static final Map<String, Observer<Boolean>> synchronizedSessionStatusObservers = syncMap();
    private static final Map<String, Observer<ConnectionStatus>> onlineStatusObservers = syncMap();
    private static final Map<String, Observer<List<IMMessage>>> receiveMessageObservers = syncMap();
    private static final Map<String, Observer<MQTTCmd<Object>>> mqttCmdObservers = syncMap();
    /**
     * Written by dispatch and read by attach for replay; null means nothing has been dispatched
     * yet.
     */
    private static volatile ConnectionStatus lastOnlineStatus;
    private static volatile List<IMChat> lastRecentContacts;

    /**
     * Lambda adapter that applies one event to one observer.
     */
    private interface Call<O> {
        void on(O observer);
    }

    private static <O> Map<String, O> syncMap() {
        return Collections.synchronizedMap(new LinkedHashMap<String, O>());
    }

    private static <O> void post(final Map<String, O> observers, final String onlyKey, final Call<O> call) {
        final Map<String, O> snapshot;
        synchronized (observers) {
            // Copying under the map's own lock lets delivery iterate without holding the lock, and
            // keeps observers attached later out of this event.
            snapshot = new LinkedHashMap<>(observers);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Map.Entry<String, O> entry : snapshot.entrySet()) {
                // onlyKey null means every key. The identity check skips an entry that was
                // detached, or replaced by a new attach, between posting and running; for example,
                // key A detached right after a dispatch gets nothing.
                if ((onlyKey == null || onlyKey.equals(entry.getKey())) && observers.get(entry.getKey()) == entry.getValue())
                    call.on(entry.getValue());
            }
        });
    }

    /** The last list, if any, is replayed to the new observer (the chat list may open after a sync). */
    public static void attachRecentContactObserve(String key, Observer<? super List<IMChat>> observer) {
        recentContactObservers.put(key, observer);
        final List<IMChat> chats = lastRecentContacts;
        // Replay passes onlyKey = key, so only the new observer receives it.
        if (chats != null) post(recentContactObservers, key, o -> o.onEvent(new ArrayList<IMChat>(chats)));
    }

    public static void dettachRecentContactObserve(String key) {
        recentContactObservers.remove(key);
    }

    public static void dispatchRecentContact(List<IMChat> chats) {
        // The list is copied before it is stored, so later changes to the caller's list affect
        // neither the replay nor pending events.
        final List<IMChat> copy = new ArrayList<>(chats);
        lastRecentContacts = copy;
        post(recentContactObservers, null, observer -> observer.onEvent(new ArrayList<IMChat>(copy)));
    }

    public static void attchSynchronizedSessionStatusObserve(String key, Observer<Boolean> observer) {
        synchronizedSessionStatusObservers.put(key, observer);
    }

    public static void dettachSynchronizedSessionStatusObserve(String key) {
        synchronizedSessionStatusObservers.remove(key);
    }

    public static void dispatchSynchronizedSessionStatus(final Boolean success) {
        // No last value is kept, so observers attached later miss earlier sync results.
        post(synchronizedSessionStatusObservers, null, observer -> observer.onEvent(success));
    }

    /** The last status, if any, is replayed to the new observer. */
    public static void attachOnlineStatusObserve(String key, Observer<ConnectionStatus> observer) {
        onlineStatusObservers.put(key, observer);
        final ConnectionStatus status = lastOnlineStatus;
        if (status != null) post(onlineStatusObservers, key, o -> o.onEvent(status));
    }

    public static void dettachOnlineStatusObserve(String key) {
        onlineStatusObservers.remove(key);
    }

    public static void dispatchOnlineStatus(final ConnectionStatus status) {
        // The status is stored before posting, so an observer that attaches meanwhile is replayed
        // this status.
        lastOnlineStatus = status;
        post(onlineStatusObservers, null, observer -> observer.onEvent(status));
    }

    /** sessionKey = sessionId + sessionType, as the chat screen attaches it. */
    public static void attachReceiveMessageObserve(String sessionKey, Observer<List<IMMessage>> observer) {
        receiveMessageObservers.put(sessionKey, observer);
    }

    public static void dettachReceiveMessageObserve(String sessionKey) {
        receiveMessageObservers.remove(sessionKey);
    }

    public static void dispatchReceiveMessage(String sessionKey, List<IMMessage> messages) {
        final List<IMMessage> copy = new ArrayList<>(messages);
        // A null sessionKey delivers to every message observer.
        post(receiveMessageObservers, sessionKey, observer -> observer.onEvent(new ArrayList<>(copy)));
    }

    public static void attachMQTTCmdObserve(String key, Observer<MQTTCmd<Object>> observer) {
        mqttCmdObservers.put(key, observer);
    }

    public static void dettachMQTTCmdObserve(String key) {
        mqttCmdObservers.remove(key);
    }

    @SuppressWarnings("unchecked")
    public static void dispatchMQTTCmd(final MQTTCmd<?> cmd) {
        // The unchecked cast hands the command over as MQTTCmd<Object> whatever its type argument.
        post(mqttCmdObservers, null, observer -> observer.onEvent((MQTTCmd<Object>) cmd));
    }
}
