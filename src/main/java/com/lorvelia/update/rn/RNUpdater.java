package com.lorvelia.update.rn;

import android.content.Context;
import android.util.Log;

/**
 * Updater of a React-Native bundle. This app ships no React-Native bundle, so there is no
 * bundle version to check and nothing to download: the check only logs that. Nothing calls it.
 */
public class RNUpdater {

    private static final String TAG = "RNUpdater";

    public RNUpdater(Context context) {
    }

    /** Checks for a newer bundle and downloads it; with no bundle in the app it does nothing. */
    public void checkupdateAndDownload(Context context) {
        Log.i(TAG, "no React-Native bundle in " + context.getPackageName() + ", nothing to update");
    }
}
