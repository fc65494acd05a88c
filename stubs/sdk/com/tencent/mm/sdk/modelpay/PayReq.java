/*
 * Stand-in for the WeChat SDK's PayReq (old libammsdk, com.tencent.mm.sdk): a payment request
 * built from the server's signed order.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    public PayReq() {
    }

    @Override
    public int getType() {
        return 5;
    }
}
