/*
 * Stand-in for the WeChat SDK's PayResp (old libammsdk, com.tencent.mm.sdk): the result of a
 * payment request, handed to the app's wxapi.WXPayEntryActivity.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public PayResp() {
    }

    @Override
    public int getType() {
        return 5;
    }
}
