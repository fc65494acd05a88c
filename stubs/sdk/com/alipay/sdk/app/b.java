/*
 * Stand-in for the Alipay SDK's PayTask (obfuscated as com.alipay.sdk.app.b, whose
 * pay(String orderInfo) is named a(String) there). No Alipay app or service is reachable here,
 * so every payment ends as cancelled by the user: nothing is ever paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class b {
    private final Activity activity;

    public b(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers Alipay's "user cancelled" result (status 6001) for any order; never paid.
     */
    public String a(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
