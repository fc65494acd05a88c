/*
 * Sends a GET with the parameters added as a URL-encoded query and returns the response body as a
 * UTF-8 string. request builds the URL with appendQuery and reads the body with readAll. A failure
 * or a status other than 200 is logged and gives null, and the connection is disconnected on every
 * path.
 */
package com.lorvelia.social.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP GET for the sign-in platforms' web APIs.
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    /**
     * In milliseconds, 15 * 1000 = 15000, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 15 * 1000;

    /**
     * GETs the URL with the params appended as a URL-encoded query, and returns the body as
     * UTF-8. Returns null when the request fails or the status is not 200.
     */
    public static String request(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(appendQuery(url, params)).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // getResponseCode sends the request; any other status, such as 404 or 500, returns
            // null without reading the body.
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "GET " + url + " answered " + status);
                return null;
            }
            return readAll(conn.getInputStream());
        } catch (IOException e) {
            Log.w(TAG, "GET " + url + " failed", e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String appendQuery(String url, Map<String, String> params) throws UnsupportedEncodingException {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // A URL that already has a query gets '&' before the first parameter; "a?x=1" with {y: "b
        // c"} becomes "a?x=1&y=b+c".
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(separator)
                    .append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            separator = '&';
        }
        return sb.toString();
    }

    /** Reads the whole stream as UTF-8 and closes it. */
    public static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are gathered first and decoded once, so a multi-byte character split
            // across two reads still decodes whole.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
