/*
 * Stand-in for the Weibo SDK's WeiboAuthListener: the outcome of a Weibo authorisation.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    /**
     * Authorised; values holds uid, access_token, expires_in and refresh_token.
     */
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
