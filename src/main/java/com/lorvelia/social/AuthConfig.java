package com.lorvelia.social;

/**
 * The app key, secret, redirect URL and scope a platform signs in with.
 */
public class AuthConfig {
    private String appKey;
    private String appSecret;
    private String redirectUrl;
    public String scope;

    public AuthConfig(String appKey, String appSecret, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
