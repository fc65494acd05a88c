package com.lorvelia;

import com.lorvelia.backend.BackendServer;
import com.lorvelia.update.remote.ApiConfig;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Runs the backend replacement for each test (started by {@link BackendApplication} before the app
 * starts) and waits for the app's asynchronous replies by idling the main looper.
 */
public final class Backend {

    private static BackendServer server;

    private Backend() {
    }

    /** Stops the previous test's replacement, starts a fresh one and points the app at it. */
    public static void start() {
        if (server != null) {
            server.stop();
        }
        server = BackendServer.start();
        ApiConfig.baseUrl = server.apiUrl();
    }

    public static BackendServer server() {
        return server;
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply within ten seconds");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
