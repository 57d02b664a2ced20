// Stand-in for the IM HTTP API server: its MQTT side, an embedded Moquette broker that checks login tokens.
package com.valdaren.stub.imserver;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.broker.security.PermitAllAuthorizatorPolicy;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Broker on 127.0.0.1:port. A CONNECT with an empty password or a refused token is answered
 * "bad user name or password" (Paho reason code 4); a CONNECT without credentials "not authorized".
 * Usernames "platform@1@uid" make uid a known staff account.
 */
class ImBroker {
    private static final String STAFF_USER_PREFIX = "platform@1@";

    final Set<String> refusedTokens = ConcurrentHashMap.newKeySet();
    /** Staff accounts in the order first seen; own lock, so broker threads never wait for the server's. */
    final Set<String> staff = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Server server = new Server();

    ImBroker(int port) throws IOException {
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("allow_anonymous", "false");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("netty.mqtt.message_size", "65536");
        IAuthenticator auth = (clientId, username, password) -> {
            String token = password == null ? "" : new String(password, StandardCharsets.UTF_8);
            if (token.isEmpty() || refusedTokens.contains(token)) {
                return false;
            }
            if (username != null && username.startsWith(STAFF_USER_PREFIX)) {
                staff.add(username.substring(STAFF_USER_PREFIX.length()));
            }
            return true;
        };
        server.startServer(new MemoryConfig(p), Collections.emptyList(), null, auth, new PermitAllAuthorizatorPolicy());
    }

    /** Publishes JSON to im/account with QoS 1. */
    void publish(String account, String json) {
        server.internalPublish(MqttMessageBuilders.publish()
                .topicName("im/" + account)
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(json, StandardCharsets.UTF_8))
                .build(), "im-server");
    }

    void stop() {
        server.stopServer();
    }
}
