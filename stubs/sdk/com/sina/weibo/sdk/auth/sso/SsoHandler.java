/*
 * Stand-in for the Weibo SDK's SsoHandler (single sign-on through the Weibo app, with a web page
 * as fallback). Neither the Weibo app nor the Weibo web sign-in can be reached here, so every
 * authorisation ends as cancelled.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener authListener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /**
     * Starts an authorisation; here it is reported as cancelled at once.
     */
    public void authorize(WeiboAuthListener listener) {
        this.authListener = listener;
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Takes the Weibo app's result from the caller's onActivityResult. No Weibo app was started
     * here, so there is no result to take and nothing happens.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
