package com.lorvelia.update.nativeapp;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file of the app with HttpURLConnection and reports through a
 * {@link TDownloadListener}. A paused download goes on with a Range request from the bytes
 * already written; a server that ignores the range makes it start again from the beginning.
 * The transfer uses one connection.
 */
public class TDownloadService {

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 60 * 1000;
    /** Least time between two progress reports, in nanoseconds. */
    private static final long REPORT_INTERVAL = 500L * 1000 * 1000;

    private final String path;
    private final TDownloadListener listener;
    private final File savedFile;

    private volatile int downloadSize;
    private volatile int fileSize = -1;
    private volatile int speed;
    private volatile int lastDownloadSize;
    private volatile boolean downPause;
    private volatile boolean beanPause;
    private boolean running;

    /**
     * @param url         the file to download
     * @param threadCount the number of threads asked for; the transfer uses one connection all the same
     * @param listener    gets the progress, on the downloading thread
     */
    public TDownloadService(Context context, String url, int threadCount, TDownloadListener listener) {
        this.path = url;
        this.listener = listener;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = context.getPackageName() + ".apk";
        }
        savedFile = new File(dir, name);
    }

    /**
     * Downloads in the calling thread until the file is complete or the download is paused.
     * Does nothing when the download is already running.
     */
    public void download() throws Exception {
        synchronized (this) {
            if (running) {
                return;
            }
            running = true;
        }
        runDownload();
    }

    /** Asks the running download to stop; it reports {@code isDownloadPause} once stopped. */
    public void pause() {
        downPause = true;
    }

    /** Goes on with a paused download in a thread of its own. */
    public void resume() {
        synchronized (this) {
            downPause = false;
            if (running) {
                return;
            }
            running = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    runDownload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void runDownload() throws IOException {
        boolean complete = false;
        boolean stopped = false;
        try {
            while (!stopped) {
                complete = transfer();
                synchronized (this) {
                    // A resume that came while the transfer was stopping makes it go on.
                    stopped = complete || downPause || beanPause;
                    if (stopped) {
                        running = false;
                    }
                }
            }
        } finally {
            if (!stopped) {
                synchronized (this) {
                    running = false;
                }
            }
        }
        if (complete) {
            listener.downloadComplete(this);
        } else {
            listener.isDownloadPause(this);
        }
    }

    /**
     * Transfers from {@code downloadSize} on; returns true when the file is complete, false
     * when it stopped because of a pause.
     */
    private boolean transfer() throws IOException {
        if (fileSize >= 0 && downloadSize >= fileSize && savedFile.exists()) {
            return true;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        InputStream in = null;
        OutputStream out = null;
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            if (downloadSize > 0) {
                conn.setRequestProperty("Range", "bytes=" + downloadSize + "-");
            }
            int code = conn.getResponseCode();
            int length = conn.getContentLength();
            if (code == HttpURLConnection.HTTP_PARTIAL && downloadSize > 0) {
                fileSize = length < 0 ? -1 : downloadSize + length;
            } else if (code == HttpURLConnection.HTTP_OK) {
                downloadSize = 0;
                fileSize = length;
            } else {
                throw new IOException("HTTP " + code + " for " + path);
            }
            lastDownloadSize = downloadSize;
            speed = 0;
            listener.fileSize(this);

            in = conn.getInputStream();
            out = new FileOutputStream(savedFile, downloadSize > 0);
            byte[] buffer = new byte[8192];
            long start = System.nanoTime();
            long intervalStart = start;
            int intervalBytes = 0;
            boolean ended = false;
            while (!downPause && !beanPause) {
                int count = in.read(buffer);
                if (count == -1) {
                    ended = true;
                    break;
                }
                out.write(buffer, 0, count);
                downloadSize += count;
                intervalBytes += count;
                long now = System.nanoTime();
                if (now - intervalStart >= REPORT_INTERVAL) {
                    speed = kbPerSecond(intervalBytes, now - intervalStart);
                    intervalStart = now;
                    intervalBytes = 0;
                    listener.onDownload(this);
                }
            }
            out.flush();
            if (!ended) {
                return false;
            }
            if (fileSize < 0) {
                fileSize = downloadSize;
            }
            speed = kbPerSecond(downloadSize - lastDownloadSize, System.nanoTime() - start);
            listener.onDownload(this);
            return true;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            conn.disconnect();
        }
    }

    private static int kbPerSecond(long bytes, long nanos) {
        if (nanos <= 0) {
            return 0;
        }
        return (int) (bytes * 1000L * 1000 * 1000 / 1024 / nanos);
    }

    private static int percentOf(int size, int total) {
        if (total <= 0) {
            return 0;
        }
        return (int) Math.min(100, size * 100L / total);
    }

    /** True once the task was paused by its manager: it then stops and reports no progress. */
    public boolean isBeanPause() {
        return beanPause;
    }

    public void setBeanPause(boolean beanPause) {
        this.beanPause = beanPause;
    }

    /** True while the download is asked to pause. */
    public boolean isDownPause() {
        return downPause;
    }

    /** Bytes written so far. */
    public int getDownloadSize() {
        return downloadSize;
    }

    /** The whole size in bytes, -1 while unknown. */
    public int getFileSize() {
        return fileSize;
    }

    /** The speed of the last interval in kb/s. */
    public int getSpeed() {
        return speed;
    }

    public int getPercent() {
        return percentOf(downloadSize, fileSize);
    }

    /** Bytes that were already written when the current transfer started. */
    public int getLastDownloadSize() {
        return lastDownloadSize;
    }

    public int getLastPercent() {
        return percentOf(lastDownloadSize, fileSize);
    }

    /** The URL being downloaded. */
    public String getPath() {
        return path;
    }

    public File getSavedFile() {
        return savedFile;
    }
}
