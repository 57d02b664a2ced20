package com.bravavel.testsupport;

import android.os.Looper;

import com.valdaren.stub.imserver.ImServer;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in IM server for tests, on the ports the surefire property ydk.config.override names
 * (HTTP 18089, MQTT 18883). One per JVM (per Robolectric sandbox class loader), never stopped.
 */
public final class TestServers {
    public static final int HTTP_PORT = 18089;
    public static final int MQTT_PORT = 18883;
    private static final long TIMEOUT_MS = 10_000;

    private static ImServer server;

    private TestServers() {
    }

    /** Starts the server on first use; later calls return the same one. */
    public static synchronized ImServer ensureStarted() {
        if (server == null) {
            server = ImServer.start(HTTP_PORT, MQTT_PORT);
        }
        return server;
    }

    /** The started server with all its state forgotten. */
    public static ImServer reset() {
        ImServer s = ensureStarted();
        s.reset();
        return s;
    }

    /** Idles the main looper until cond holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met within " + TIMEOUT_MS / 1000 + " s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted while waiting");
            }
        }
    }
}
