/*
 * Runnable posted by showProgressDialog; it shows the activity's progress dialog only when one
 * exists and is not yet showing, so a second post while it is shown does nothing.
 */
package com.lorvelia.designer.ui.web;

class ShowProgressTask implements Runnable {


    final TBaseWebActivity activity;

    ShowProgressTask(TBaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }
}
