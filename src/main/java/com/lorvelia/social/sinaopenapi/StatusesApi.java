package com.lorvelia.social.sinaopenapi;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts statuses (Weibo Open API "statuses") with the user's access token. Each call runs in the
 * background and reports to its RequestListener on the main thread.
 */
public class StatusesApi {
    private static final String API_SERVER = "https://api.weibo.com/2/statuses";

    private final Oauth2AccessToken accessToken;

    public StatusesApi(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Posts a status with a picture (statuses/upload). lat and lon may be null. A null picture
     * is reported to the listener as a WeiboException.
     */
    public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        if (bitmap == null) {
            if (listener != null) {
                listener.onWeiboException(new WeiboException("The picture could not be read"));
            }
            return;
        }
        Map<String, String> params = buildParams(content, lat, lon);
        ByteArrayOutputStream pic = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, pic);
        new ApiRequestTask(API_SERVER + "/upload.json", params, "pic", pic.toByteArray(), listener).execute();
    }

    /**
     * Posts a status with a picture given by its URL (statuses/upload_url_text). picId, lat and
     * lon may be null.
     */
    public void uploadUrl(String status, String imageUrl, String picId, String lat, String lon, RequestListener listener) {
        Map<String, String> params = buildParams(status, lat, lon);
        if (imageUrl != null) {
            params.put("url", imageUrl);
        }
        if (picId != null) {
            params.put("pic_id", picId);
        }
        new ApiRequestTask(API_SERVER + "/upload_url_text.json", params, null, null, listener).execute();
    }

    private Map<String, String> buildParams(String status, String lat, String lon) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("access_token", accessToken.getToken());
        params.put("status", status == null ? "" : status);
        if (lat != null) {
            params.put("lat", lat);
        }
        if (lon != null) {
            params.put("long", lon);
        }
        return params;
    }
}
