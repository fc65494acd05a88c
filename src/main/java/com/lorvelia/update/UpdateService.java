/*
 * Hands each update request to a new updater object: updateRN checks and downloads in one call,
 * while the native path is split so a caller checks through updateNative's listener and then
 * passes the returned TApkInfo to showUpdateDialog.
 */
package com.lorvelia.update;

import android.app.Activity;
import android.content.Context;

import com.lorvelia.update.nativeapp.CheckNativeUpdateListener;
import com.lorvelia.update.nativeapp.NativeUpdater;
import com.lorvelia.update.nativeapp.TApkInfo;
import com.lorvelia.update.rn.RNUpdater;

public class UpdateService {

    private static UpdateService updateService;
    private static int isChecking;

    private UpdateService() {
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static UpdateService instance() {
        if (null == updateService) {
            updateService = new UpdateService();
        }
        return updateService;
    }

    public void updateRN(Context context) {
        new RNUpdater(context).checkupdateAndDownload(context);
    }

    public void updateNative(Context context, CheckNativeUpdateListener checkNativeUpdateListener) {

        new NativeUpdater(context).checkUpdate(checkNativeUpdateListener);

    }

    public void showUpdateDialog(Activity context, TApkInfo info, boolean showCancel) {

        new NativeUpdater(context).showProgressDialog(info, showCancel);
    }

}
