/*
 * Main-thread handler for TAllOrderActivity that hides footer_nomorepage when it gets a message
 * with what 0. Other message codes are ignored.
 */
package com.lorvelia.designer.ui.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class NoMorePageHandler extends Handler {
    final TAllOrderActivity activity;

    NoMorePageHandler(TAllOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.footer_nomorepage.setVisibility(View.GONE);
        }
    }
}
