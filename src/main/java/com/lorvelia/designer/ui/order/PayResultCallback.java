/*
 * Payment result callback for TOrderPayActivity. Status 0 posts TPaySuccess, opens
 * TPaySuccessActivity and closes the pay screen; any other status does nothing.
 */
package com.lorvelia.designer.ui.order;

import android.content.Intent;

import com.lorvelia.design.netsdk.entity.TPaySuccess;
import com.lorvelia.social.pay.PayCallback;

import de.greenrobot.event.EventBus;

class PayResultCallback implements PayCallback {
    final TOrderPayActivity activity;

    PayResultCallback(TOrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int statu, String message) {
        if (statu == 0) {
            EventBus.getDefault().post(new TPaySuccess());
            Intent intent = new Intent(activity, TPaySuccessActivity.class);
            // substring(1, 2) keeps only the second character, so a progress value such as 第2阶段
            // becomes 2.
            intent.putExtra("progress", activity.progress.substring(1, 2));
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
