/*
 * Runs PatchManager.loadPatches on the worker thread that init starts, so the patch query does not
 * begin on the caller's thread.
 */
package com.lorvelia.update2;

import android.content.Context;

class InitRunnable implements Runnable{

    final PatchManager manager;
    final Context context;

    InitRunnable(PatchManager manager,Context context){
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.loadPatches(context);
    }

}
