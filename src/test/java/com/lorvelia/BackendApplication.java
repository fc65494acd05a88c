package com.lorvelia;

import com.lorvelia.designer.application.TApplication;

/**
 * The app's Application as the tests and the start run it (robolectric.properties names it):
 * points the app's API address at a fresh backend replacement before the app starts.
 */
public class BackendApplication extends TApplication {

    @Override
    public void onCreate() {
        Backend.start();
        super.onCreate();
    }
}
