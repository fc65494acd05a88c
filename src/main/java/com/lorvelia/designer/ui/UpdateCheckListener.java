/*
 * Receives the result of a native update check and shows the update dialog on the main activity.
 */
package com.lorvelia.designer.ui;

import com.lorvelia.update.UpdateService;
import com.lorvelia.update.nativeapp.CheckNativeUpdateListener;
import com.lorvelia.update.nativeapp.TApkInfo;

class UpdateCheckListener implements CheckNativeUpdateListener {

    final TMainActivity activity;

    UpdateCheckListener(TMainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCheckComplete(TApkInfo apk) {
        // The dialog is skipped when the result flags no update, or when the activity is already
        // finishing.
        if (apk.isHasupdate() && !activity.isFinishing()) {
            UpdateService.instance().showUpdateDialog(activity, apk, true);
        }
    }
}
