/*
 * Stand-in for the Weibo SDK's Oauth2AccessToken: a Weibo user's access token with its expiry.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /**
     * Reads uid, access_token, refresh_token and expires_in (seconds from now) from an
     * authorisation result; null when the bundle is null.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.setUid(bundle.getString("uid", ""));
        accessToken.setToken(bundle.getString("access_token", ""));
        accessToken.setRefreshToken(bundle.getString("refresh_token", ""));
        accessToken.setExpiresIn(bundle.getString("expires_in"));
        return accessToken;
    }

    /**
     * True when a token is present and not yet expired.
     */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * Expiry as milliseconds since the epoch.
     */
    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    /**
     * Sets the expiry from a lifetime in seconds counted from now; ignored when not a number.
     */
    public void setExpiresIn(String expiresIn) {
        if (!TextUtils.isEmpty(expiresIn) && !expiresIn.equals("0")) {
            try {
                setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
            } catch (NumberFormatException e) {
                // left unchanged
            }
        }
    }
}
