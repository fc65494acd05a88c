/*
 * Clears the TSetActivity's cache on any click of the dialog it listens to, whichever button was
 * pressed.
 */
package com.lorvelia.designer.ui.own;

import android.content.DialogInterface;

class ClearCacheListener implements DialogInterface.OnClickListener {
    final TSetActivity activity;

    ClearCacheListener(TSetActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.clearCache();
    }
}
