/*
 * Turns the Weibo SDK's authorisation callbacks into calls on its SinaLoginPlatform. A parsed,
 * valid token is saved through SinaTokenStore and passed on as a map of uid and access token,
 * anything else becomes an error, and a cancel goes straight through.
 */
package com.lorvelia.social.login;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.lorvelia.social.SinaTokenStore;
import com.lorvelia.social.SocialConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores a valid Weibo token and reports the sign-in to its platform. A result without a valid
 * token is error 2, an SDK failure error 1.
 */
class SinaAuthListener implements WeiboAuthListener {
    final SinaLoginPlatform owner;

    SinaAuthListener(SinaLoginPlatform platform) {
        this.owner = platform;
    }

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
        if (token != null && token.isSessionValid()) {
            // owner.activity is set by SinaLoginPlatform.login before authorize starts, so the
            // token is saved with the activity that began the sign-in.
            SinaTokenStore.saveToken(owner.activity, token);
            Map<String, String> user = new HashMap<String, String>();
            user.put(SocialConstants.uidKey, token.getUid());
            user.put(SocialConstants.accessTokenKey, token.getToken());
            owner.onSuccess(user);
        } else {
            // When the bundle holds a "code" value it is added to the message, as in "No valid
            // Weibo token, code X".
            String code = values == null ? null : values.getString("code");
            owner.onError(2, "No valid Weibo token" + (code == null ? "" : ", code " + code));
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        owner.onError(1, e.getMessage());
    }

    @Override
    public void onCancel() {
        owner.onCancel();
    }
}
