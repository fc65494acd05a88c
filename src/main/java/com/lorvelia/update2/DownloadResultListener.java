/*
 * Receives the path of a finished download and, if that file exists, adds it to the AndFix patcher
 * held by the PatchManager behind the query listener. Null or missing paths are ignored, and an
 * IOException from adding the patch is only printed.
 */
package com.lorvelia.update2;

import java.io.File;
import java.io.IOException;

class DownloadResultListener implements FileDownloader.DownloadCallback {

    final PatchQueryListener listener;

    DownloadResultListener(PatchQueryListener listener){
        this.listener = listener;
    }

    @Override
    public void onDownloaded(String file) {
        if(file != null){
            if(new File(file).exists()){
                try {
                    listener.manager.patcher.addPatch(file);
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
    }
}
