/*
 * Remembers the arguments of a share that needed a Weibo login and repeats that share once login
 * succeeds. Start, error and cancel do nothing, so a failed or cancelled login drops the share.
 */
package com.lorvelia.social.share;

import java.util.Map;

class WeiboRetryCallback implements com.lorvelia.social.login.LoginListener {
    final WeiboShare owner;
    final String title;
    final String content;
    final String imageUrl;
    final String link;
    final ShareCallback listener;

    WeiboRetryCallback(WeiboShare share, String title, String content, String imageUrl, String link, ShareCallback listener) {
        this.owner = share;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.link = link;
        this.listener = listener;
    }

    @Override
    public void onLoginStart() {

    }

    @Override
    public void onLoginSuccess(Map<String, String> token) {
        // The title field holds what WeiboShare passed as its url, and it goes back in that same
        // position.
        owner.share(title, content, imageUrl, link, listener);
    }

    @Override
    public void onLoginError(int code, String msg) {

    }

    @Override
    public void onLoginCancel() {

    }
}
