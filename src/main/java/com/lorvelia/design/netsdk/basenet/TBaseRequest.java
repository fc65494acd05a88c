/*
 * Sends one HTTP request over HttpURLConnection and returns the answer body as a string. execute
 * picks the body by method: GET appends buildQuery's output to the base URL, POST writes that
 * output as a fixed-length form body, and FORM streams a multipart body that writeMultipart builds
 * from text and image items. All three share one tail: a status other than 200 throws
 * HttpStatusException, otherwise the body is read whole and decoded as UTF-8, and the connection
 * is disconnected either way.
 */
package com.lorvelia.design.netsdk.basenet;

import com.lorvelia.design.netsdk.formitem.TIFormItem;
import com.lorvelia.design.netsdk.formitem.TImageItem;
import com.lorvelia.design.netsdk.formitem.TTextItem;
import com.lorvelia.update.remote.ApiConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 一次网络请求(TBaseRequest)
 * <p>
 * Made by TBaseAPI's create methods and run by TBaseAPI.addRequest: a form-urlencoded POST, a GET
 * with the parameters in the query string, or a multipart form POST. The address is
 * ApiConfig.baseUrl, read when the request is sent.
 */
public class TBaseRequest {

    /**
     * execute tests only for GET and FORM, so any other value, including one outside these three,
     * is sent as a form-urlencoded POST.
     */
    static final int METHOD_POST = 0;
    static final int METHOD_GET = 1;
    static final int METHOD_FORM = 2;

    private static final String CHARSET = "UTF-8";
    /**
     * Milliseconds: 15 s to connect and 30 s of silence while reading; going over throws
     * SocketTimeoutException, an IOException that TBaseAPI reports as CODE_NETWORK.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    private final int method;
    private final Map<String, String> params;
    private final List<TIFormItem> formItems;
    private final Type type;
    private final TResponseListener listener;

    /**
     * Keeps references to the map and list, not copies, and execute reads them only when it runs
     * on the executor, so a change made to them before then is what gets sent.
     */
    TBaseRequest(int method, Map<String, String> params, List<TIFormItem> formItems, Type type,
                 TResponseListener listener) {
        this.method = method;
        this.params = params;
        this.formItems = formItems;
        this.type = type;
        this.listener = listener;
    }

    Type getType() {
        return type;
    }

    TResponseListener getListener() {
        return listener;
    }

    /**
     * Sends the request in the calling thread and returns the whole answer body.
     *
     * @throws HttpStatusException when the status is not 200
     * @throws IOException         when the server cannot be reached or a file part cannot be read
     */
    String execute() throws IOException {
        // Read on every execute, so a new ApiConfig.baseUrl reaches requests not yet sent.
        String url = ApiConfig.baseUrl;
        HttpURLConnection conn;
        if (method == METHOD_GET) {
            String query = buildQuery(params);
            // An empty query leaves the URL bare with no trailing '?'; otherwise the separator
            // depends on the base, e.g. a base already ending in '?x=1' gets
            // '&module=opus&action=list' appended.
            if (query.length() > 0) {
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
            conn = open(url);
            conn.setRequestMethod("GET");
        } else if (method == METHOD_FORM) {
            // The same string goes in the Content-Type header and in every part separator, so the
            // server splits parts on it.
            String boundary = "----TBaseRequest" + System.currentTimeMillis();
            conn = open(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            try {
                writeMultipart(out, boundary);
            } finally {
                out.close();
            }
        } else {
            // Encoded before opening so the byte count for setFixedLengthStreamingMode is known;
            // URLEncoder output is ASCII, so bytes equal characters here.
            byte[] body = buildQuery(params).getBytes(CHARSET);
            conn = open(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=" + CHARSET);
            // Sends a Content-Length of body.length and streams the body instead of buffering it;
            // it has to come before getOutputStream.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        }
        try {
            int status = conn.getResponseCode();
            // Only 200 counts; 201, 204 or any other code throws with that code, which TBaseAPI
            // turns into CODE_HTTP with a message such as 'HTTP 404'.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpStatusException(status);
            }
            InputStream in = conn.getInputStream();
            try {
                return new String(readAll(in), CHARSET);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        return conn;
    }

    /**
     * Builds "k=v&amp;k=v" with keys and values URL-encoded as UTF-8; a null value is sent empty.
     */
    static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        // A null map, like an empty one, yields '', which execute's length test depends on.
        if (params == null) {
            return "";
        }
        // Pairs follow the map's iteration order, which for the HashMap from createParam is not
        // fixed.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            // URLEncoder sends a space as '+' and each non-ASCII character as its UTF-8 bytes,
            // e.g. 'é' becomes '%C3%A9'.
            sb.append(URLEncoder.encode(entry.getKey(), CHARSET))
                    .append('=')
                    .append(URLEncoder.encode(value, CHARSET));
        }
        return sb.toString();
    }

    /**
     * Writes the text items as plain parts and each image item as a file part under its name.
     */
    private void writeMultipart(OutputStream out, String boundary) throws IOException {
        if (formItems != null) {
            for (TIFormItem item : formItems) {
                // Items that are neither TTextItem nor TImageItem are skipped without error.
                if (item instanceof TTextItem) {
                    String value = ((TTextItem) item).getValue();
                    write(out, "--" + boundary + "\r\n");
                    write(out, "Content-Disposition: form-data; name=\"" + item.getName() + "\"\r\n\r\n");
                    write(out, (value == null ? "" : value) + "\r\n");
                } else if (item instanceof TImageItem) {
                    // Only the last path segment goes out as filename, e.g. '/sdcard/a/IMG_1.JPG'
                    // is sent as 'IMG_1.JPG' with type image/jpeg.
                    File file = new File(((TImageItem) item).getFilePath());
                    write(out, "--" + boundary + "\r\n");
                    write(out, "Content-Disposition: form-data; name=\"" + item.getName()
                            + "\"; filename=\"" + file.getName() + "\"\r\n");
                    write(out, "Content-Type: " + contentType(file.getName()) + "\r\n\r\n");
                    // The whole file is read into memory first; a missing or unreadable file
                    // throws an IOException, so TBaseAPI reports the request as CODE_NETWORK.
                    InputStream in = new FileInputStream(file);
                    try {
                        out.write(readAll(in));
                    } finally {
                        in.close();
                    }
                    write(out, "\r\n");
                }
            }
        }
        // The closing delimiter '--boundary--' ends the body and is written even with no items or
        // a null list.
        write(out, "--" + boundary + "--\r\n");
    }

    private static String contentType(String fileName) {
        String name = fileName.toLowerCase();
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (name.endsWith(".gif")) {
            return "image/gif";
        }
        if (name.endsWith(".webp")) {
            return "image/webp";
        }
        return "application/octet-stream";
    }

    private static void write(OutputStream out, String text) throws IOException {
        // Header text is encoded as UTF-8, so a non-ASCII name or value is sent as multi-byte
        // UTF-8.
        out.write(text.getBytes(CHARSET));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toByteArray();
    }

    /**
     * The server answered with an HTTP status other than 200.
     */
    static class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }
}
