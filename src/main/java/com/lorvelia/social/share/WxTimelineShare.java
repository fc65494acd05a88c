/*
 * Shares a web page to the WeChat timeline. Each share call starts a new WxTimelineShareThread,
 * which reads appId and context from this object.
 */
package com.lorvelia.social.share;

import android.content.Context;

public class WxTimelineShare {
    private int thumbSize = 200;
    String appId;
    Context context;

    public WxTimelineShare(Context ctx, String appId) {
        this.appId = appId;
        this.context = ctx;
    }

    public void share(String title, String description,
                      String imagePath, String weburl,
                      ShareCallback listener) {
        new WxTimelineShareThread(this, weburl, title, description, imagePath).start();
    }

    final String buildTransaction(final String type) {
        // Appends the current time in ms to type, so webpage at 1234 ms gives webpage1234; a null
        // type gives the time alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
