package com.lorvelia.designer.application;

import android.app.Application;
import android.content.Context;

import com.lorvelia.update2.PatchManager;

/**
 * The app's Application: holds the global context that the utils, the image loader and the
 * network layer use, and starts the hot patch.
 */
public class TApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        PatchManager.getInstance().init(this);
    }

    /**
     * The application context; null before the application is created.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
