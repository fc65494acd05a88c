package com.lorvelia.update.nativeapp;

/**
 * Receives the result of a native update check, on the main thread.
 */
public interface CheckNativeUpdateListener {

    /**
     * Called once the check is over; {@code info} is empty (no update) when the check failed.
     */
    void onCheckComplete(TApkInfo info);
}
