/*
 * Holds one snapshot of a download's progress as plain properties. It is Serializable so it can
 * travel as an intent extra, as TUpdateService reads it under "TDownloadInfo".
 */
package com.lorvelia.update.nativeapp;

import java.io.Serializable;

/**
 * The progress of a download, sent along with the download intents and broadcasts.
 * Sizes are in bytes, the speed in kb/s.
 */
public class TDownloadInfo implements Serializable {

    /**
     * A fixed version id keeps serialized snapshots readable as long as the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String downloadName;
    private int downloadSize;
    private int fileSize;
    private int downloadSpeed;
    /**
     * Set by the sender, not derived here from downloadSize and fileSize.
     */
    private int percent;

    public String getDownloadName() {
        return downloadName;
    }

    public void setDownloadName(String downloadName) {
        this.downloadName = downloadName;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(int downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
