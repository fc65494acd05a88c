/*
 * Handles the server's answer: when a PatchInfo arrives and no local file exists for its URL, it
 * starts a download whose result DownloadResultListener adds to the patcher.
 */
package com.lorvelia.update2;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

class PatchQueryListener implements QueryCallback {

    final PatchManager manager;

    final Context context;

    PatchQueryListener(PatchManager manager,Context context){
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onResult(PatchInfo result) {
        if(result != null){
            String file = PatchUtils.getPatchPath(context,result.getDownloadUrl());
            // A download starts only when the local path is null, empty or missing, so a patch
            // already saved for the same URL is not fetched again.
            if(file == null || !new File(file).exists() || TextUtils.isEmpty(file)){
                FileDownloader.getInstance().download(context, result.getDownloadUrl(), new DownloadResultListener(this));
            }
        }
    }
}
