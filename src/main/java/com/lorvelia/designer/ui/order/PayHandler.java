/*
 * A Handler bound to TOrderPayActivity whose handleMessage ignores every message it receives.
 */
package com.lorvelia.designer.ui.order;

import android.os.Handler;
import android.os.Message;

class PayHandler extends Handler {
    final TOrderPayActivity orderPayActivity;

    PayHandler(TOrderPayActivity orderPayActivity) {
        this.orderPayActivity = orderPayActivity;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
