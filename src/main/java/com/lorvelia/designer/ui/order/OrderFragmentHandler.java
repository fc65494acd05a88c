/*
 * Handler for TOrderFragment that calls hideNoMoreFooter on a message with what 0 and ignores
 * other message codes.
 */
package com.lorvelia.designer.ui.order;

import android.os.Handler;
import android.os.Message;

class OrderFragmentHandler extends Handler {
    final TOrderFragment fragment;

    OrderFragmentHandler(TOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            fragment.hideNoMoreFooter();
        }
    }
}
