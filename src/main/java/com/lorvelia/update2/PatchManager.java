/*
 * Starts patching: init loads locally stored patches through AndFix, then a worker thread asks the
 * server for a new patch through RequestManager.
 */
package com.lorvelia.update2;

import android.content.Context;

import com.lorvelia.update.remote.PatchRequester;

public class PatchManager {

    private static PatchManager instance = new PatchManager();

    com.alipay.euler.andfix.patch.PatchManager patcher;

    public static PatchManager getInstance() {
        // Each call installs a fresh PatchRequester, so getInstance must run before init for
        // loadPatches to find a requester.
        RequestManager.getInstance().setRequester(new PatchRequester());
        return instance;
    }


    public void init(Context context){
        patcher = new com.alipay.euler.andfix.patch.PatchManager(context);
        patcher.init(PatchUtils.getAppVersion(context));
        // The patcher needs the app version from init before loadPatch applies the stored patches.
        patcher.loadPatch();
        new Thread(new InitRunnable(this,context)).start();
    }


    final void loadPatches(Context context){
        RequestManager manager = RequestManager.getInstance();
        manager.setRequester(RequestManager.getInstance().getRequester());
        manager.queryPatch(new PatchQueryListener(this,context),context);
    }

}
