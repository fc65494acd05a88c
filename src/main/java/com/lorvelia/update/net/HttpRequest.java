package com.lorvelia.update.net;

import com.lorvelia.update.remote.HttpUtil;

import java.util.Map;

/**
 * Raw HTTP requests of the update check.
 */
public class HttpRequest {

    /**
     * Sends {@code params} as a form POST to {@code url}. Returns the body, "" when the status
     * is not 200, null when the request failed.
     */
    public static String sendPost(String url, Map<String, String> params) {
        return HttpUtil.post(url, params);
    }
}
