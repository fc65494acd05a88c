/*
 * Keeps a Weibo OAuth token's uid, access token, refresh token and expiry time in one private
 * preferences file and rebuilds the token from it. saveToken writes all four values in one apply;
 * loadToken reads them back and hands the token out only while the SDK reports its session valid.
 */
package com.lorvelia.social;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in the app's preferences.
 */
public class SinaTokenStore {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_TIME = "expires_time";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";

    /**
     * Saves the token; a null context or token is ignored.
     */
    public static void saveToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // apply writes to disk in the background, but a loadToken called right after already reads
        // the new values.
        pref.edit()
                .putString(KEY_UID, token.getUid())
                .putString(KEY_ACCESS_TOKEN, token.getToken())
                .putString(KEY_REFRESH_TOKEN, token.getRefreshToken())
                .putLong(KEY_EXPIRES_TIME, token.getExpiresTime())
                .apply();
    }

    /**
     * Returns the stored token, or null when none is stored or it has expired.
     */
    public static Oauth2AccessToken loadToken(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A missing access token reads as "" and ends the load before the other values are read.
        String accessToken = pref.getString(KEY_ACCESS_TOKEN, "");
        if (TextUtils.isEmpty(accessToken)) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(pref.getString(KEY_UID, ""));
        token.setToken(accessToken);
        token.setRefreshToken(pref.getString(KEY_REFRESH_TOKEN, ""));
        token.setExpiresTime(pref.getLong(KEY_EXPIRES_TIME, 0));
        // A token whose stored expiry has passed gives null here, though its values stay in the
        // file.
        return token.isSessionValid() ? token : null;
    }
}
