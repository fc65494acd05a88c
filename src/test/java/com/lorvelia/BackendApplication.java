package com.lorvelia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.lorvelia.designer.application.TApplication;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

/**
 * The app's Application as the tests and the start run it (robolectric.properties names it):
 * points the app's API address at a fresh backend replacement before the app starts.
 */
public class BackendApplication extends TApplication {

    @Override
    public void onCreate() {
        Backend.start();
        forget(EventBus.class, "defaultInstance");
        forget(LocalBroadcastManager.class, "mInstance");
        super.onCreate();
    }

    /**
     * The test is over: its server stops, so that what its screens still ask fails at once, and the
     * main looper takes the background threads' last answers while this application still stands,
     * until none has come for a fifth of a second; nothing of this test then runs in the next.
     */
    @Override
    public void onTerminate() {
        Backend.server().stop();
        long quietUntil = System.currentTimeMillis() + 200;
        while (System.currentTimeMillis() < quietUntil) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietUntil = System.currentTimeMillis() + 200;
            }
        }
        super.onTerminate();
    }

    /**
     * As in a new process, the event bus and the local broadcasts start empty: an earlier test's
     * screens, which stay registered, would otherwise answer this test's events and broadcasts.
     */
    private static void forget(Class<?> type, String instanceField) {
        try {
            Field instance = type.getDeclaredField(instanceField);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
