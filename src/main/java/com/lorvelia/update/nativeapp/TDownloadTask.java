package com.lorvelia.update.nativeapp;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class TDownloadTask implements Runnable {
    private String url = null;
    TDownloadService TDownloadService = null;
    Context context = null;
    private List<TDownloadService> downloadTDownloadService;
    private List<TDownloadService> pauseTDownloadService;
    private int threadCount = 1;
    TDownloadInfo mTDownloadInfo;

    public TDownloadTask(Context context) {
        this.context = context;
        downloadTDownloadService = new ArrayList<TDownloadService>();
        pauseTDownloadService = new ArrayList<TDownloadService>();
        mTDownloadInfo = new TDownloadInfo();
        mTDownloadInfo.setDownloadName(context.getPackageName());
    }

    public void addDownloadTask(String url) throws Exception {


        boolean isTDownloadServicePause = hasDownloadTaskPause(url);

        if (!isTDownloadServicePause) {
            try {
                TDownloadService = new TDownloadService(context, url,
                        threadCount, new TDownloadListener() {

                    @Override
                    public void onDownload(TDownloadService
                                                   TDownloadService) {
                        if (!TDownloadService.isBeanPause()) {
                            mTDownloadInfo.setDownloadSize(TDownloadService.getDownloadSize());
                            mTDownloadInfo.setFileSize(TDownloadService.getFileSize());
                            mTDownloadInfo.setDownloadSpeed(TDownloadService.getSpeed());
                            mTDownloadInfo.setPercent(TDownloadService.getPercent());
                            Intent intent = new Intent(context, TUpdateService.class);
                            intent.putExtra("update_action", "update_download");
                            intent.putExtra("TDownloadInfo", mTDownloadInfo);
                            context.startService(intent);
                        }
                    }

                    @Override
                    public void fileSize(TDownloadService
                                                 TDownloadService) {
                        mTDownloadInfo.setDownloadSize(TDownloadService.getLastDownloadSize());
                        mTDownloadInfo.setFileSize(TDownloadService.getFileSize());
                        mTDownloadInfo.setDownloadSpeed(0);
                        mTDownloadInfo.setPercent(TDownloadService.getLastPercent());
                        Intent intent = new Intent(context, TUpdateService.class);
                        intent.putExtra("update_action", "start_download");
                        intent.putExtra("TDownloadInfo", mTDownloadInfo);
                        context.startService(intent);
                    }

                    @Override
                    public void isDownloadPause(TDownloadService
                                                        TDownloadService) {
                        Intent intent = new Intent(context, TUpdateService.class);
                        intent.putExtra("update_action", "pause_download");
                        context.startService(intent);

                    }

                    @Override
                    public void downloadComplete(TDownloadService
                                                         TDownloadService) {
                        removeDownloadTask(TDownloadService.getPath());
                        Intent intent = new Intent(context, TUpdateService.class);
                        intent.putExtra("filePath", TDownloadService.getSavedFile().getPath());
                        intent.putExtra("update_action", "complete_download");
                        context.startService(intent);
                    }
                });
            } catch (Exception e) {
                throw e;
            }
            final TDownloadService service = TDownloadService;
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
        for (int i = 0; i < downloadTDownloadService.size(); i++) {
            TDownloadService downloader = downloadTDownloadService.get(i);
            if (downloader != null && downloader.getPath().equals(url)) {
                if (downloader.isDownPause()) {
                    pauseTask(downloader);
                }
            }
        }
    }

    public synchronized boolean hasDownloadTaskPause(String url) {
        boolean flag = false;
        for (int i = 0; i < downloadTDownloadService.size(); i++) {
            TDownloadService downloader = downloadTDownloadService.get(i);
            if (downloader != null && downloader.getPath().equals(url)) {
                return flag = true;
            }
        }
        return flag;
    }

    public synchronized boolean resumeDownload(String url) {
        boolean flag = false;
        for (int i = 0; i < downloadTDownloadService.size(); i++) {
            TDownloadService downloader = downloadTDownloadService.get(i);
            if (downloader != null && downloader.getPath().equals(url)) {
                downloader.resume();
                return flag = true;
            }
        }
        return flag;
    }

    public synchronized void pauseDownload(String url) {
        for (int i = 0; i < downloadTDownloadService.size(); i++) {
            TDownloadService downloader = downloadTDownloadService.get(i);
            if (downloader != null && downloader.getPath().equals(url)) {
                downloader.pause();
            }
        }
    }

    public int getDownTaskCount() {
        return downloadTDownloadService.size();
    }

    public synchronized boolean hasPauseTaskPause(String url) {
        boolean flag = false;
        for (int i = 0; i < pauseTDownloadService.size(); i++) {
            TDownloadService downloader = pauseTDownloadService.get(i);
            if (downloader != null && downloader.getPath().equals(url)) {
                return flag = true;
            }
        }


        return flag;
    }

    public synchronized void removePauseTask(String url) {
        for (int i = 0; i < pauseTDownloadService.size(); i++) {
            TDownloadService downloader = pauseTDownloadService.get(i);
            if (downloader != null && downloader.getPath().equals(url)) {
                pauseTDownloadService.remove(downloader);
            }
        }
    }

    public synchronized void pauseAllTask() {

        for (int i = downloadTDownloadService.size() - 1; i >= 0; i--) {
            TDownloadService = downloadTDownloadService.get(i);
            pauseTask(TDownloadService);
        }
    }


    public synchronized void removeDownloadTask(String url) {
        for (int i = 0; i < downloadTDownloadService.size(); i++) {
            TDownloadService = downloadTDownloadService.get(i);
            if (TDownloadService != null && TDownloadService.getPath().equals(url)) {
                try {
                    downloadTDownloadService.remove(TDownloadService);
                } catch (Exception e) {
                }
            }
        }
    }

    public synchronized void pauseTask(String url) {
        for (int i = 0; i < downloadTDownloadService.size(); i++) {
            TDownloadService downloader = downloadTDownloadService.get(i);
            if (downloader != null && downloader.getPath().equals(url)) {
                pauseTask(downloader);
            }
        }


    }

    public synchronized void pauseTask(TDownloadService downloader) {
        if (downloader != null) {
            downloader.setBeanPause(true);
            try {
                downloadTDownloadService.remove(downloader);
            } catch (Exception e) {
            }
        }
    }

    public TDownloadService getTDownloadService() {
        return TDownloadService;
    }

    public void setTDownloadService(TDownloadService TDownloadService) {
        this.TDownloadService = TDownloadService;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }


    @Override
    public void run() {
        download(TDownloadService);
    }

    /**
     * Tracks the given download and runs it on the calling thread.
     */
    private void download(TDownloadService service) {
        try {

            synchronized (this) {
                downloadTDownloadService.add(service);
            }
            service.download();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
