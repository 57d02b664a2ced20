package com.valdaren.im.mqtt;

/**
 * MQTT connection state as shown to the UI. AYUTHFAILED: the broker refused the credentials.
 */
public enum ConnectionStatus {
    CONNECTED, CONNECTING, DISCONNECTED, DISCONNECTING, NONE, ERROR, AYUTHFAILED
}
