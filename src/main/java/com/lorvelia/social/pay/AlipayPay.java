/*
 * Starts an Alipay payment for one order string and reports the outcome through the inherited
 * listeners.
 */
package com.lorvelia.social.pay;

import android.app.Activity;
import android.content.Context;

public class AlipayPay extends PaymentChannel {

    com.alipay.sdk.app.PayTask payTask;
    // 订单信息
    String orderInfo;

    public AlipayPay(Context ctx, String orderInfo) {
        // ctx must be an Activity, or this cast throws ClassCastException.
        this.payTask = new com.alipay.sdk.app.PayTask((Activity)ctx);
        this.orderInfo = orderInfo;
    }

    @Override
    public void pay() {
        new AlipayTask(this).execute();
    }
}
