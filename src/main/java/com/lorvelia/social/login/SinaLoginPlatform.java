package com.lorvelia.social.login;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.lorvelia.social.AuthConfig;

import java.util.Map;

/**
 * Weibo sign-in through the Weibo SDK's single sign-on. The screen that started it must hand its
 * onActivityResult to ssoHandler.authorizeCallBack.
 */
public class SinaLoginPlatform implements LoginPlatform {
    /** Set by login; null before. */
    public SsoHandler ssoHandler;
    Activity activity;
    private LoginListener listener;

    public SinaLoginPlatform(LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void login(Activity activity, AuthConfig config) {
        this.activity = activity;
        AuthInfo authInfo = new AuthInfo(activity, config.getAppKey(), config.getRedirectUrl(), config.scope);
        ssoHandler = new SsoHandler(activity, authInfo);
        ssoHandler.authorize(new SinaAuthListener(this));
    }

    @Override
    public void onSuccess(Map<String, String> user) {
        listener.onLoginSuccess(user);
    }

    @Override
    public void onError(int errorCode, String msg) {
        listener.onLoginError(errorCode, msg);
    }

    /**
     * The user left the authorisation.
     */
    void onCancel() {
        listener.onLoginCancel();
    }
}
