package com.lorvelia.update.nativeapp;

/**
 * Reports the course of a {@link TDownloadService}; called on the downloading thread.
 */
public interface TDownloadListener {

    /** Some more bytes have been written. */
    void onDownload(TDownloadService service);

    /** The connection is open and the file size known; also after each resume. */
    void fileSize(TDownloadService service);

    /** The download stopped because it was paused. */
    void isDownloadPause(TDownloadService service);

    /** The whole file has been written to {@link TDownloadService#getSavedFile()}. */
    void downloadComplete(TDownloadService service);
}
