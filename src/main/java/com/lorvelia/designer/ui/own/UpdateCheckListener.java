package com.lorvelia.designer.ui.own;

import android.widget.Toast;

import com.lorvelia.update.UpdateService;
import com.lorvelia.update.nativeapp.CheckNativeUpdateListener;
import com.lorvelia.update.nativeapp.TApkInfo;

class UpdateCheckListener implements CheckNativeUpdateListener {
    final TSetActivity.SetClickListener owner;

    UpdateCheckListener(TSetActivity.SetClickListener owner) {
        this.owner = owner;
    }

    /**
     * The update dialog is only shown while the activity is not finishing; a finishing activity
     * shows nothing. Without an update the up-to-date toast is shown.
     */
    public void onCheckComplete(TApkInfo apkinfo) {
        if (apkinfo.isHasupdate()&&!owner.activity.isFinishing()){
            UpdateService.instance().showUpdateDialog(owner.activity, apkinfo,true);
        }else if (!apkinfo.isHasupdate()){
            Toast.makeText(owner.activity, "当前已经是最新版本!", Toast.LENGTH_SHORT).show();
        }
    }
}
