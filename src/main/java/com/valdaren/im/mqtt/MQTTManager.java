/*
 * Keeps at most one Paho MqttAsyncClient, in a static field. connect closes the previous client,
 * builds a new one for the configured address, reports CONNECTING and connects asynchronously.
 * Each client callback first checks that its client is still the current one, so events from a
 * closed or replaced client are dropped. Status changes go to ObserverCache, and call results go
 * to the caller's listener, posted to the main thread. Incoming messages and automatic reconnects
 * go to the callback set through setCallback.
 */
package com.valdaren.im.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valdaren.im.config.AppConfig;
import com.valdaren.im.engine.serve.ObserverCache;
import com.valdaren.im.utils.LogUtil;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import ydk.core.YdkConfigManager;

/**
 * The one MQTT connection of the app (Paho), to tcp:// + AppConfig.mqttAddr. Status changes go to
 * the online-status observers; the listeners given here are called on the main thread. Incoming
 * messages and reconnects go to the callback set by the IM engine.
 */
public class MQTTManager {
    /**
     * Null before the first connect and after close; callbacks compare their own client with it to
     * detect stale events.
     */
    private static MqttAsyncClient client;
    /**
     * volatile, so Paho's threads see a callback that setCallback stored without taking the lock.
     */
    private static volatile MqttCallbackExtended engineCallback;

    public static synchronized void connect(Context context, String clientId, String userName, String password, IMqttActionListener listener) {
        // Keeps only one client alive; once it is closed, the old client's callbacks find c !=
        // client and do nothing.
        close();
        final IMqttActionListener onMain = onMain(listener);
        try {
            String uri = "tcp://" + YdkConfigManager.getConfig(AppConfig.class).getMqttAddr();
            final MqttAsyncClient c = new MqttAsyncClient(uri, clientId, new MemoryPersistence());
            c.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    // Paho calls this on the first connect and on each automatic reconnect; only
                    // reconnects reach the engine, because the first connect is reported through
                    // the connect listener.
                    if (c != client) return;
                    ObserverCache.dispatchOnlineStatus(ConnectionStatus.CONNECTED);
                    MqttCallbackExtended cb = engineCallback;
                    if (cb != null && reconnect) cb.connectComplete(true, serverURI);
                }

                @Override
                public void connectionLost(Throwable cause) {
                    if (c != client) return;
                    LogUtil.e("MQTT connection lost " + (cause == null ? "" : cause.getMessage()));
                    ObserverCache.dispatchOnlineStatus(ConnectionStatus.DISCONNECTED);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    MqttCallbackExtended cb = engineCallback;
                    // Messages from a client that has since been replaced are discarded.
                    if (c == client && cb != null) cb.messageArrived(topic, message);
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            // Stored before connect starts so that this client's callbacks already pass the c ==
            // client check.
            client = c;
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(userName);
            // A null password becomes an empty char array instead of a null argument.
            options.setPassword(password == null ? new char[0] : password.toCharArray());
            // With a clean session the broker keeps no subscriptions between connections.
            options.setCleanSession(true);
            // Paho retries after a lost connection and reports success through connectComplete
            // with reconnect true.
            options.setAutomaticReconnect(true);
            options.setKeepAliveInterval(30);
            options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1); // no retry as 3.1, which hides the refusal reason
            ObserverCache.dispatchOnlineStatus(ConnectionStatus.CONNECTING);
            c.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    // Success goes only to the caller's listener; CONNECTED comes from
                    // connectComplete.
                    if (c == client) {
                        onMain.onSuccess(token);
                        return;
                    }
                    try { // closed or replaced while connecting
                        c.disconnect();
                    } catch (MqttException ignored) {
                    }
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    if (c != client) return;
                    // -1 marks a failure that is not an MqttException, so it never matches the
                    // auth codes. For example, a refused password gives
                    // REASON_CODE_FAILED_AUTHENTICATION and AYUTHFAILED, while a timeout gives
                    // ERROR.
                    int reason = e instanceof MqttException ? ((MqttException) e).getReasonCode() : -1;
                    ObserverCache.dispatchOnlineStatus(reason == MqttException.REASON_CODE_FAILED_AUTHENTICATION
                            || reason == MqttException.REASON_CODE_NOT_AUTHORIZED ? ConnectionStatus.AYUTHFAILED : ConnectionStatus.ERROR);
                    onMain.onFailure(token, e);
                }
            });
        } catch (Exception e) {
            // Reached when the client cannot be built or connect throws at once; the listener
            // still hears of it, on the main thread.
            LogUtil.e("MQTT connect " + e.getMessage());
            ObserverCache.dispatchOnlineStatus(ConnectionStatus.ERROR);
            onMain.onFailure(null, e);
        }
    }

    public static synchronized void disconnect(IMqttActionListener listener) {
        final IMqttActionListener onMain = onMain(listener);
        // A client that is still connecting also counts as not connected, so this succeeds at once
        // without a status change.
        if (client == null || !client.isConnected()) {
            onMain.onSuccess(null);
            return;
        }
        ObserverCache.dispatchOnlineStatus(ConnectionStatus.DISCONNECTING);
        // Captured so the listener can tell whether a later connect replaced this client before
        // the disconnect finished.
        final MqttAsyncClient c = client;
        try {
            c.disconnect(null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    // DISCONNECTED is sent only if no newer client has taken over; a null client
                    // left by close still counts.
                    if (client == null || client == c) ObserverCache.dispatchOnlineStatus(ConnectionStatus.DISCONNECTED);
                    onMain.onSuccess(token);
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    // Observers see DISCONNECTED even when the disconnect fails, while the
                    // listener gets the failure.
                    if (client == null || client == c) ObserverCache.dispatchOnlineStatus(ConnectionStatus.DISCONNECTED);
                    onMain.onFailure(token, e);
                }
            });
        } catch (MqttException e) {
            ObserverCache.dispatchOnlineStatus(ConnectionStatus.DISCONNECTED);
            onMain.onFailure(null, e);
        }
    }

    /** Releases the client; a connection still open is dropped at once. */
    public static synchronized void close() {
        if (client == null) return;
        MqttAsyncClient c = client;
        // Cleared before disconnecting so that callbacks fired during the disconnect are ignored
        // as stale.
        client = null;
        try {
            // Waits 0 ms for work in progress and at most 1000 ms for the disconnect itself; close
            // then frees the client.
            if (c.isConnected()) c.disconnectForcibly(0, 1000);
            c.close();
        } catch (MqttException e) {
            LogUtil.e("MQTT close " + e.getMessage());
        }
    }

    public static synchronized void subscribe(String topic, int qos, IMqttActionListener listener) {
        IMqttActionListener onMain = onMain(listener);
        // Only checks that a client exists, not that it is connected.
        if (client == null) {
            onMain.onFailure(null, new IllegalStateException("not connected"));
            return;
        }
        try {
            // The main-thread wrapper serves as Paho's listener, so the subscribe result reaches
            // the caller on the main thread.
            client.subscribe(topic, qos, null, onMain);
        } catch (MqttException e) {
            onMain.onFailure(null, e);
        }
    }

    /** Incoming messages and reconnects (connectComplete with reconnect true) go here. */
    public static void setCallback(MqttCallbackExtended callback) {
        engineCallback = callback;
    }

    private static IMqttActionListener onMain(final IMqttActionListener listener) {
        // Paho calls listeners on its own threads, so each result is posted to the main looper
        // before the caller sees it.
        final Handler main = new Handler(Looper.getMainLooper());
        return new IMqttActionListener() {
            @Override
            public void onSuccess(final IMqttToken token) {
                // A null listener is allowed; results are then dropped.
                if (listener != null) main.post(() -> listener.onSuccess(token));
            }

            @Override
            public void onFailure(final IMqttToken token, final Throwable e) {
                if (listener != null) main.post(() -> listener.onFailure(token, e));
            }
        };
    }
}
