package com.lorvelia.social.login;

import android.app.Activity;

import com.lorvelia.social.AuthConfig;

import java.util.Map;

/**
 * One third-party sign-in (Weibo, WeChat).
 */
public interface LoginPlatform {
    /**
     * Starts the sign-in from the given activity with the platform's app settings.
     */
    void login(Activity activity, AuthConfig config);

    /**
     * Called with the user's values when the sign-in succeeds.
     */
    void onSuccess(Map<String, String> user);

    /**
     * Called when the sign-in fails.
     */
    void onError(int errorCode, String msg);
}
