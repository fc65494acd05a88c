/*
 * Posts text and an image to Weibo using a stored access token. With no token, it logs in through
 * a LoginManager, and WeiboRetryCallback calls share again after success. Responses from both
 * upload paths go to one shared WeiboRequestListener, which toasts on activity.
 */
package com.lorvelia.social.share;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.lorvelia.social.SocialConstants;

import java.io.File;

public class WeiboShare {
    Activity activity;
    private com.lorvelia.social.login.LoginManager weiboClient;
    private int retryCount = 0;
    private String appKey;

    private RequestListener weiboListener = new WeiboRequestListener(this);

    /**
     * Leaves activity and appKey null, so the listener shows no toasts.
     */
    protected WeiboShare() {
    }

    public WeiboShare(Activity activity, String appKey) {
        this.activity = activity;
        this.appKey = appKey;
    }

    public void share(String url,
                      String content,
                      String imageUrl,
                      String link,
                      ShareCallback callback) {
        Oauth2AccessToken accessToken = com.lorvelia.social.SinaTokenStore.loadToken(activity);
        if (accessToken == null) {
            // Counts login attempts; the callback replays the same arguments after login.
            retryCount++;
            shareInternal(appKey, url, content, imageUrl, link, callback);
        } else {
            com.lorvelia.social.sinaopenapi.StatusesApi weiboApi = new com.lorvelia.social.sinaopenapi.StatusesApi(accessToken);
            // With a token but no imageUrl, nothing is posted.
            if (imageUrl != null) {
                if (new File(imageUrl).exists()) {
                    // For a local file path, the decoded bitmap is uploaded with content only, and
                    // link is not added.
                    weiboApi.upload(content, BitmapFactory.decodeFile(imageUrl), null, null, weiboListener);
                } else {
                    // Otherwise imageUrl is taken as a remote URL, and link is appended directly
                    // to content with no separator.
                    weiboApi.uploadUrl(content + link, imageUrl, null, null, null, weiboListener);
                }
            }
        }
    }

    public void shareInternal(String appKey,
                              String url,
                              String content,
                              String imageUrl,
                              String link,
                              ShareCallback callback) {
        // Each call creates a new LoginManager that replaces any earlier one, and getClient
        // returns it; until this runs, getClient returns null.
        weiboClient = new com.lorvelia.social.login.LoginManager();
        weiboClient.addPlatform(SocialConstants.sinaPlatform, appKey, "", "http://www.sample-site.example", "all");
        weiboClient.login(SocialConstants.sinaPlatform, activity, new WeiboRetryCallback(this, url, content, imageUrl, link, callback));
    }


    public com.lorvelia.social.login.LoginManager getClient() {
        return weiboClient;
    }

    /**
     * The platform of the latest login, or null before any login.
     */
    public com.lorvelia.social.login.LoginManager.PlatformHolder getCurrentPlatform() {
        return weiboClient == null ? null : weiboClient.getCurrentPlatform();
    }
}
