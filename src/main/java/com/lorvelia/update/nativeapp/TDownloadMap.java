package com.lorvelia.update.nativeapp;

/**
 * Maps the {@code update_action} of a download broadcast to the number the update dialog
 * switches on.
 */
public class TDownloadMap {

    /** The download has started (or resumed). */
    public static final int START = 1;
    /** The download made progress. */
    public static final int UPDATE = 2;
    /** The download is complete. */
    public static final int COMPLETE = 3;
    /** The download is paused. */
    public static final int PAUSE = 4;

    /**
     * Returns 1 for start_download, 2 for update_download, 3 for complete_download,
     * 4 for pause_download and 0 for anything else.
     */
    public static int getAction(String action) {
        if ("start_download".equals(action)) {
            return START;
        } else if ("update_download".equals(action)) {
            return UPDATE;
        } else if ("complete_download".equals(action)) {
            return COMPLETE;
        } else if ("pause_download".equals(action)) {
            return PAUSE;
        }
        return 0;
    }
}
