package com.lorvelia.update.nativeapp;

/**
 * The newest version as the update check answers it (the {@code data} object of the reply).
 * {@code apkDownloadUrl} is null when there is no newer version.
 */
public class TApkInfo {

    private String apkDownloadUrl;
    private String apkMD5;
    /** "0": the user may skip it, "1": forced update. */
    private String apkUpdateType;
    private String apkUpdateInfo;
    private boolean hasupdate;

    public String getApkDownloadUrl() {
        return apkDownloadUrl;
    }

    public String getApkMD5() {
        return apkMD5;
    }

    public String getApkUpdateType() {
        return apkUpdateType;
    }

    public String getApkUpdateInfo() {
        return apkUpdateInfo;
    }

    public boolean isHasupdate() {
        return hasupdate;
    }

    public void setHasupdate(boolean hasupdate) {
        this.hasupdate = hasupdate;
    }
}
