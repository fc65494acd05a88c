/*
 * Stand-in for the Alibaba feedback SDK's FeedbackAPI. The feedback service cannot be reached
 * here, so init only keeps the app key and openFeedbackActivity opens nothing.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.util.Log;

public class FeedbackAPI {
    private static final String TAG = "FeedbackAPI";

    private static Application application;
    private static String appKey;

    /**
     * Keeps the application and the app key.
     */
    public static void init(Application app, String key) {
        application = app;
        appKey = key;
    }

    /**
     * Would open the feedback screen; the service is not available here, so it only logs.
     */
    public static void openFeedbackActivity() {
        Log.i(TAG, "feedback service not available (app key " + appKey + ")");
    }
}
