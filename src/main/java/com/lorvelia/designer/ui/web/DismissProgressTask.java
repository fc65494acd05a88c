/*
 * Runnable that hides the activity's progress dialog if it exists and is showing;
 * dismissProgressDialog posts it, and onDestroy runs it directly.
 */
package com.lorvelia.designer.ui.web;

class DismissProgressTask implements Runnable {

    final TBaseWebActivity activity;

    DismissProgressTask(TBaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
