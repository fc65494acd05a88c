package com.lorvelia;

import com.lorvelia.backend.BackendServer;
import com.lorvelia.update.remote.ApiConfig;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Starts the backend replacement for a test, points the app's API address at it, and waits for
 * the app's asynchronous replies by idling the main looper.
 */
public final class Backend {

    private Backend() {
    }

    public static BackendServer start() {
        BackendServer server = BackendServer.start();
        ApiConfig.baseUrl = server.apiUrl();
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
