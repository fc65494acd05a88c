/*
 * Handles the payment SDK's result for TOrderPayActivity: on code 0 it posts a TPaySuccess event,
 * opens TPaySuccessActivity and closes the pay screen.
 */
package com.lorvelia.designer.ui.order;

import android.content.Intent;

import com.lorvelia.design.netsdk.entity.TPaySuccess;
import com.lorvelia.social.pay.PayCallback;

import de.greenrobot.event.EventBus;

class AliPayCallback implements PayCallback {
    final TOrderPayActivity orderPayActivity;

    AliPayCallback(TOrderPayActivity orderPayActivity) {
        this.orderPayActivity = orderPayActivity;
    }

    @Override
    public void onResult(int code, String error) {
        // Any code other than 0 is ignored, which leaves the pay screen open.
        switch (code) {
            case 0://正常返回
                EventBus.getDefault().post(new TPaySuccess());
                Intent intent = new Intent(orderPayActivity, TPaySuccessActivity.class);
                // Passes only the second character of progress, so "12" gives "2"; progress must
                // have at least two characters or substring throws.
                intent.putExtra("progress", orderPayActivity.progress.substring(1, 2));
                orderPayActivity.startActivity(intent);
                orderPayActivity.finish();
                break;
        }
    }
}
