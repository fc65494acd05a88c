/*
 * Sends one POST to a Weibo Open API URL and returns its body. post picks a URL-encoded body when
 * fileData is null and a multipart body split by the fixed BOUNDARY otherwise, sets the matching
 * Content-Type, and writes the finished bytes with a fixed length. Any non-200 answer or
 * IOException becomes a WeiboException. The two encoders only build bytes, while post owns the
 * connection and disconnects it on every path.
 */
package com.lorvelia.social.sinaopenapi;

import com.lorvelia.social.http.HttpUtil;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * POSTs to the Weibo Open API: a URL-encoded form, or a multipart form when a file goes along.
 */
class WeiboHttp {
    /**
     * Used for both the connect and the read timeout, in milliseconds (25 s each).
     */
    private static final int TIMEOUT = 25 * 1000;
    private static final String BOUNDARY = "----WeiboFormBoundary7MA4YWxkTrZu0gW";

    /**
     * Returns the body of a 200 answer. Any other answer throws WeiboException with the error body
     * (Weibo's error JSON) as message; a network failure throws it with the failure's text.
     */
    static String post(String url, Map<String, String> params, String fileKey, byte[] fileData) {
        HttpURLConnection conn = null;
        try {
            byte[] body;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            if (fileData == null) {
                body = encodeForm(params).getBytes("UTF-8");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            } else {
                body = encodeMultipart(params, fileKey, fileData);
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            }
            // Fixed-length mode sends Content-Length from body.length, so the whole body must be
            // encoded before getOutputStream is called.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                InputStream err = conn.getErrorStream();
                // Without an error stream the message falls back to the status, e.g. "HTTP 403".
                throw new WeiboException(err == null ? "HTTP " + status : HttpUtil.readAll(err));
            }
            return HttpUtil.readAll(conn.getInputStream());
        } catch (IOException e) {
            // Wraps I/O failures so that callers see a WeiboException, keeping the cause.
            throw new WeiboException(e.getMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encodeForm(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator goes only between pairs: {access_token=t, status=hi} gives
            // "access_token=t&status=hi".
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static byte[] encodeMultipart(Map<String, String> params, String fileKey, byte[] fileData)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each part is a boundary line, a disposition header, a blank line and the value, and
            // the values are written raw in UTF-8, not URL-encoded.
            out.write(("--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                    + entry.getValue() + "\r\n").getBytes("UTF-8"));
        }
        // The file part is named fileKey with the filename fileKey + ".jpg", e.g. "pic.jpg", and
        // is always typed image/jpeg.
        out.write(("--" + BOUNDARY + "\r\n"
                + "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + fileKey + ".jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
        out.write(fileData);
        // The trailing "--" after the boundary marks the last part.
        out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }
}
