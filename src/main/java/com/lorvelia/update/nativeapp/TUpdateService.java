package com.lorvelia.update.nativeapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * Runs the APK download of the native update. It takes the commands of the update dialog
 * ({@code update_action} = start_update / pause_download, the URL under the key
 * {@link #URL_KEY}) and passes the reports of its {@link TDownloadTask} on to the dialog as
 * the broadcast {@link #DOWNLOAD_BROADCAST}, with the extras {@code update_action},
 * {@code download_value} (a {@link TDownloadInfo}) and {@code filePath}.
 */
public class TUpdateService extends Service {

    /** The extra key under which {@link NativeUpdater} puts the download URL. */
    public static final String URL_KEY = "http://pic.lorvelia.com/app/android/to8to.apk";
    /** The action of the broadcast that {@link NativeUpdater} listens to. */
    public static final String DOWNLOAD_BROADCAST = "download_broad";

    private TDownloadTask downloadTask;

    @Override
    public void onCreate() {
        super.onCreate();
        downloadTask = new TDownloadTask(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String action = intent.getStringExtra("update_action");
        if ("start_update".equals(action)) {
            String url = intent.getStringExtra(URL_KEY);
            if (!TextUtils.isEmpty(url) && !downloadTask.resumeDownload(url)) {
                try {
                    downloadTask.addDownloadTask(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (TDownloadMap.getAction(action) != 0) {
            if ("pause_download".equals(action)) {
                // A command from the dialog carries the URL; the report of a paused task does not.
                String url = intent.getStringExtra(URL_KEY);
                if (!TextUtils.isEmpty(url)) {
                    downloadTask.pauseDownload(url);
                }
            }
            Intent broadcast = new Intent(DOWNLOAD_BROADCAST);
            broadcast.setPackage(getPackageName());
            broadcast.putExtra("update_action", action);
            broadcast.putExtra("download_value", intent.getSerializableExtra("TDownloadInfo"));
            broadcast.putExtra("filePath", intent.getStringExtra("filePath"));
            sendBroadcast(broadcast);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
