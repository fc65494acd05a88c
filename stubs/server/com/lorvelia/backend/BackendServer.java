package com.lorvelia.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small replacement for the app's backend server, which can't be had: it answers the app's API
 * calls, update check and patch query, serves its pictures, the update APK and the web pages, and
 * keeps its state in memory for one run, seeded from data.json beside this class (see {@link Api}
 * for the calls and the order state machine, {@link Pages} for the web pages).
 *
 * The API is at {@link #apiUrl()} (baseUrl + "/oauth.php"): form POSTs (urlencoded, and
 * multipart/form-data for user/modifyAvatar) and GETs, dispatched on module + action (the network
 * SDK) or model + action (update check: update/android, patch query: Update/AndroidPackage).
 *
 * Phone numbers: the app sends `mobile` RSA-encrypted (Base64 of a JSON array of Base64 RSA
 * blocks) with a public key whose private half only the real server holds, so this server cannot
 * read them. It ties a sign-in to the SMS code it issued instead: sms/reg issues a random
 * six-digit code, remembers it and prints it (also {@link #lastSmsCode()}); user/login with a
 * code whose sign-in already registered an account signs into that account (isUser true, identity,
 * uid, token); a fresh code answers isUser false; user/register with that code creates the account
 * (identity from the request) and binds it to the code. A wrong or unknown code is an error. So a
 * new SMS code always means a new account, and user/accountInfo answers the number fully masked.
 * Calls that need a user check uid + to8to_token against the token it issued last (a new sign-in
 * replaces the earlier one) and answer any other token with 10009, the app's expired sign-in.
 *
 * Picture URLs point at this server (/img/NAME_SIZE.png; any _SIZE suffix is ignored): small
 * PNGs of one solid colour each. The update APK is /download/app.apk.
 */
public final class BackendServer {

    private static final int MAX_BODY = 20 * 1024 * 1024;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Store store;
    private final Assets assets;
    private final Api api;
    private final Pages pages;

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        store = new Store(baseUrl);
        assets = new Assets(store.data.app);
        api = new Api(store, assets);
        pages = new Pages(store, api);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    /** Binds 127.0.0.1 on a free port with a fresh state from the data file, and starts serving. */
    public static BackendServer start() {
        try {
            BackendServer backend = new BackendServer();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend server", e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The API address the app is pointed at. */
    public String apiUrl() {
        return baseUrl + "/oauth.php";
    }

    /** The newest SMS code issued, or null. */
    public String lastSmsCode() {
        synchronized (store) {
            return store.lastSmsCode;
        }
    }

    /** Stops at once and frees the port. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start();
        System.out.println("Backend replacement at " + backend.baseUrl() + " (API " + backend.apiUrl() + ")");
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/oauth.php")) {
                send(ex, 200, "application/json; charset=utf-8", utf8(api.handle(parse(ex))));
            } else if (path.equals("/app_service/index.php")) {
                send(ex, 200, "text/html; charset=utf-8", utf8(pages.page(parse(ex))));
            } else if (path.startsWith("/img/")) {
                image(ex, path.substring("/img/".length()));
            } else if (path.startsWith("/upload/")) {
                Store.Upload upload;
                synchronized (store) {
                    upload = store.uploads.get(path.substring("/upload/".length()));
                }
                if (upload == null) {
                    notFound(ex);
                } else {
                    send(ex, 200, upload.contentType, upload.bytes);
                }
            } else if (path.equals("/download/app.apk")) {
                download(ex, "application/vnd.android.package-archive", assets.apk());
            } else if (path.startsWith("/download/") && path.endsWith(".apatch")) {
                String name = path.substring("/download/".length(), path.length() - ".apatch".length());
                boolean listed = false;
                for (Store.Patch patch : store.data.patches) {
                    listed |= patch.name.equals(name);
                }
                if (listed) {
                    download(ex, "application/octet-stream", assets.patch(name));
                } else {
                    notFound(ex);
                }
            } else if (path.equals("/notify/pay")) {
                Form f = parse(ex);
                String number = f.get("out_trade_no") != null ? f.get("out_trade_no") : f.get("orderNumber");
                send(ex, 200, "text/plain; charset=utf-8", utf8(number == null ? "fail" : api.notifyPaid(number)));
            } else if (path.equals("/")) {
                send(ex, 200, "text/plain; charset=utf-8", utf8("Backend replacement. API: " + apiUrl() + "\n"));
            } else {
                notFound(ex);
            }
        } catch (Throwable e) {
            System.out.println("[backend] " + ex.getRequestURI() + " failed: " + e);
            try {
                String body = "{\"errorCode\":" + Api.ERR_SERVER + ",\"errorMsg\":\"服务器错误\",\"allRow\":0,\"data\":null}";
                send(ex, 200, "application/json; charset=utf-8", utf8(body));
            } catch (Throwable ignored) {
                // the exchange is closed below
            }
        } finally {
            ex.close();
        }
    }

    /** A placeholder picture; the name loses its extension and any _SIZE suffix. */
    private void image(HttpExchange ex, String file) throws IOException {
        String name = file;
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            name = name.substring(0, dot);
        }
        int underscore = name.lastIndexOf('_');
        if (underscore >= 0) {
            name = name.substring(0, underscore);
        }
        if (name.isEmpty() || !name.matches("[A-Za-z0-9-]+")) {
            notFound(ex);
            return;
        }
        int[] size;
        synchronized (store) {
            size = store.imageSizes.get(name);
        }
        if (size == null) {
            size = new int[]{400, 300};
        }
        send(ex, 200, "image/png", assets.png(name, size[0], size[1]));
    }

    /** Whole file, or one byte range of it (for downloaders that resume or split). */
    private void download(HttpExchange ex, String type, byte[] bytes) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (m == null || !m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            send(ex, 200, type, bytes);
            return;
        }
        long start;
        long end;
        if (m.group(1).isEmpty()) {
            start = Math.max(0, bytes.length - Long.parseLong(m.group(2)));
            end = bytes.length - 1;
        } else {
            start = Long.parseLong(m.group(1));
            end = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Long.parseLong(m.group(2)), bytes.length - 1);
        }
        if (start >= bytes.length || start > end) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
        send(ex, 206, type, Arrays.copyOfRange(bytes, (int) start, (int) end + 1));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", utf8("not found\n"));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    // ---- requests ----

    /** The parameters of a request: query string and form body (urlencoded or multipart). */
    static final class Form {
        private final Map<String, String> values = new LinkedHashMap<>();
        private final Map<String, FilePart> files = new HashMap<>();

        String get(String name) {
            return values.get(name);
        }

        FilePart file(String name) {
            return files.get(name);
        }
    }

    /** One file part of a multipart form. */
    static final class FilePart {
        final String filename;
        final String contentType;
        final byte[] bytes;

        FilePart(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static Form parse(HttpExchange ex) throws IOException {
        Form f = new Form();
        urlencoded(f, ex.getRequestURI().getRawQuery());
        byte[] body = readBody(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            multipart(f, body, boundary(type));
        } else if (body.length > 0) {
            urlencoded(f, new String(body, StandardCharsets.UTF_8));
        }
        return f;
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            if (out.size() > MAX_BODY) {
                throw new IOException("request body too large");
            }
        }
        return out.toByteArray();
    }

    private static void urlencoded(Form f, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            f.values.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /** URL-decodes; a value sent without encoding (the update code sends such) stays as it came. */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    private static void multipart(Form f, byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += start < body.length && body[start] == '\r' ? 2 : 1;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int contentStart = headerEnd + 4;
            if (headerEnd < 0 || headerEnd > end) {
                headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                contentStart = headerEnd + 2;
            }
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String name = headerParam(headers, "name");
                String filename = headerParam(headers, "filename");
                String partType = null;
                for (String line : headers.split("\r?\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        partType = line.substring("content-type:".length()).trim();
                    }
                }
                byte[] content = Arrays.copyOfRange(body, Math.min(contentStart, end), end);
                if (name != null && filename != null) {
                    f.files.put(name, new FilePart(filename, partType, content));
                } else if (name != null) {
                    f.values.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String param) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + param + "=\"([^\"]*)\"").matcher(headers);
        if (m.find()) {
            return m.group(1);
        }
        m = Pattern.compile("(?i)[;\\s]" + param + "=([^;\\s]+)").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
