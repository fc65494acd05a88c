/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask; the app calls only its
 * pay(String orderInfo)). No Alipay app or service is reachable here,
 * so every payment ends as cancelled by the user: nothing is ever paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers Alipay's "user cancelled" result (status 6001) for any order; never paid.
     */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
