/*
 * Keeps the active downloads for one app package and relays their progress to TUpdateService.
 * addDownloadTask builds a TDownloadService for a URL that is not already active and runs it on a
 * new thread. On that thread, download adds the service to downloadingServices before starting it.
 * The service's listener reports start, progress, pause and completion as startService intents
 * carrying the single shared mTDownloadInfo. The lookup, pause and resume methods find services by
 * comparing getPath() with the given URL, and most of them synchronize on this.
 */
package com.lorvelia.update.nativeapp;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class TDownloadTask implements Runnable {
    private String url = null;
    TDownloadService downloadService = null;
    Context context = null;
    private List<TDownloadService> downloadingServices;
    private List<TDownloadService> pausedServices;
    /**
     * Passed to each new TDownloadService, so changing it affects only services created
     * afterwards.
     */
    private int threadCount = 1;
    /**
     * One object is reused for every event and filled in place before each intent; its download
     * name is the app's package name.
     */
    TDownloadInfo mTDownloadInfo;

    public TDownloadTask(Context context) {
        this.context = context;
        downloadingServices = new ArrayList<TDownloadService>();
        pausedServices = new ArrayList<TDownloadService>();
        mTDownloadInfo = new TDownloadInfo();
        mTDownloadInfo.setDownloadName(context.getPackageName());
    }

    public void addDownloadTask(String url) throws Exception {


        // Does nothing when a service with this URL is already in downloadingServices.
        if (!hasDownloadTask(url)) {
            try {
                downloadService = new TDownloadService(context, url,
                        threadCount, new TDownloadListener() {

                    @Override
                    public void onDownload(TDownloadService
                                                   service) {
                        // Progress that arrives after setBeanPause(true) is dropped, so a paused
                        // task sends no further update_download.
                        if (!service.isBeanPause()) {
                            mTDownloadInfo.setDownloadSize(service.getDownloadSize());
                            mTDownloadInfo.setFileSize(service.getFileSize());
                            mTDownloadInfo.setDownloadSpeed(service.getSpeed());
                            mTDownloadInfo.setPercent(service.getPercent());
                            Intent intent = new Intent(context, TUpdateService.class);
                            intent.putExtra("update_action", "update_download");
                            intent.putExtra("TDownloadInfo", mTDownloadInfo);
                            context.startService(intent);
                        }
                    }

                    @Override
                    public void fileSize(TDownloadService
                                                 service) {
                        // Sent once the file size is known: it reports getLastDownloadSize and
                        // getLastPercent with a speed of zero as start_download.
                        mTDownloadInfo.setDownloadSize(service.getLastDownloadSize());
                        mTDownloadInfo.setFileSize(service.getFileSize());
                        mTDownloadInfo.setDownloadSpeed(0);
                        mTDownloadInfo.setPercent(service.getLastPercent());
                        Intent intent = new Intent(context, TUpdateService.class);
                        intent.putExtra("update_action", "start_download");
                        intent.putExtra("TDownloadInfo", mTDownloadInfo);
                        context.startService(intent);
                    }

                    @Override
                    public void isDownloadPause(TDownloadService
                                                        service) {
                        Intent intent = new Intent(context, TUpdateService.class);
                        intent.putExtra("update_action", "pause_download");
                        context.startService(intent);

                    }

                    @Override
                    public void downloadComplete(TDownloadService
                                                         service) {
                        // Removes the service from the active list before announcing the saved
                        // file path as complete_download.
                        removeDownloadTask(service.getPath());
                        Intent intent = new Intent(context, TUpdateService.class);
                        intent.putExtra("filePath", service.getSavedFile().getPath());
                        intent.putExtra("update_action", "complete_download");
                        context.startService(intent);
                    }
                });
            } catch (Exception e) {
                throw e;
            }
            // Copied to a final local because later calls can reassign the downloadService field
            // before the thread runs.
            final TDownloadService service = downloadService;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(service);
                }
            }).start();
        }
    }

    public void checkTaskIsPause(String url) {

    }

    public void stopDownloadTask(String url) {
        for (int i = 0; i < downloadingServices.size(); i++) {
            TDownloadService downloader = downloadingServices.get(i);
            if (downloader != null && downloader.getPath().equals(url)) {
                // Pauses only when isDownPause() reports true; otherwise the call does nothing.
                if (downloader.isDownPause()) {
                    pauseTask(downloader);
                }
            }
        }
    }

    public synchronized boolean hasDownloadTask(String url) {
        boolean flag = false;
        for (int i = 0; i < downloadingServices.size(); i++) {
            TDownloadService downloader = downloadingServices.get(i);
            if (downloader != null && downloader.getPath().equals(url)) {
                return flag = true;
            }
        }
        return flag;
    }

    /**
     * Resumes the first service matching url and returns true, or returns false when none matches;
     * the service stays in the list.
     */
    public synchronized boolean resumeDownload(String url) {
        boolean flag = false;
        for (int i = 0; i < downloadingServices.size(); i++) {
            TDownloadService downloader = downloadingServices.get(i);
            if (downloader != null && downloader.getPath().equals(url)) {
                downloader.resume();
                return flag = true;
            }
        }
        return flag;
    }

    /**
     * Unlike pauseTask, this calls pause() on each match but leaves it in downloadingServices.
     */
    public synchronized void pauseDownload(String url) {
        for (int i = 0; i < downloadingServices.size(); i++) {
            TDownloadService downloader = downloadingServices.get(i);
            if (downloader != null && downloader.getPath().equals(url)) {
                downloader.pause();
            }
        }
    }

    public int getDownTaskCount() {
        return downloadingServices.size();
    }

    public synchronized boolean hasPauseTask(String url) {
        boolean flag = false;
        for (int i = 0; i < pausedServices.size(); i++) {
            TDownloadService downloader = pausedServices.get(i);
            if (downloader != null && downloader.getPath().equals(url)) {
                return flag = true;
            }
        }


        return flag;
    }

    public synchronized void removePauseTask(String url) {
        for (int i = 0; i < pausedServices.size(); i++) {
            TDownloadService downloader = pausedServices.get(i);
            if (downloader != null && downloader.getPath().equals(url)) {
                pausedServices.remove(downloader);
            }
        }
    }

    public synchronized void pauseAllTask() {

        // Walks from the end because pauseTask removes each entry, which keeps the remaining
        // indices valid; with three services it handles 2, 1, 0 and empties the list. It also
        // leaves downloadService pointing at the entry handled last, at index 0.
        for (int i = downloadingServices.size() - 1; i >= 0; i--) {
            downloadService = downloadingServices.get(i);
            pauseTask(downloadService);
        }
    }


    public synchronized void removeDownloadTask(String url) {
        for (int i = 0; i < downloadingServices.size(); i++) {
            // Reuses the downloadService field as the loop variable, so after the call the field
            // holds the last entry examined.
            downloadService = downloadingServices.get(i);
            if (downloadService != null && downloadService.getPath().equals(url)) {
                try {
                    downloadingServices.remove(downloadService);
                } catch (Exception e) {
                }
            }
        }
    }

    public synchronized void pauseTask(String url) {
        for (int i = 0; i < downloadingServices.size(); i++) {
            TDownloadService downloader = downloadingServices.get(i);
            if (downloader != null && downloader.getPath().equals(url)) {
                pauseTask(downloader);
            }
        }


    }

    /**
     * Marks the service paused through setBeanPause and drops it from the active list; it is not
     * added to pausedServices here.
     */
    public synchronized void pauseTask(TDownloadService downloader) {
        if (downloader != null) {
            downloader.setBeanPause(true);
            try {
                downloadingServices.remove(downloader);
            } catch (Exception e) {
            }
        }
    }

    public TDownloadService getTDownloadService() {
        return downloadService;
    }

    public void setTDownloadService(TDownloadService downloadService) {
        this.downloadService = downloadService;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }


    /**
     * Runs whatever service the downloadService field holds at that moment, on the calling thread,
     * so it needs addDownloadTask or setTDownloadService first.
     */
    @Override
    public void run() {
        download(downloadService);
    }

    /**
     * Tracks the given download and runs it on the calling thread.
     */
    private void download(TDownloadService service) {
        try {

            // The add locks on this, matching the synchronized methods that read the list from
            // other threads; service.download() runs outside the lock, so those methods are not
            // blocked during the transfer.
            synchronized (this) {
                downloadingServices.add(service);
            }
            service.download();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
