/*
 * Sends a WeChat pay request built from an order JSON, then waits for an outside call to
 * onWxPayResult. The static current field links the two: pay sets it, and the overridden
 * notifyResult clears it after listeners are told. Because of this, only the latest payment can
 * receive a result.
 */
package com.lorvelia.social.pay;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorvelia.social.SocialConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPay extends PaymentChannel {
    private static WxPay current;

    /**
     * Only types 2 and 0 are forwarded; any other type is ignored and current stays set.
     */
    public static void onWxPayResult(int type) {
        // Forwards the result code to the pending payment, if any
        if(null != current) {
            if (type == 2) {//取消
                current.notifyResult(2, "支付取消！");
            } else if (type == 0) {//成功
                current.notifyResult(0, "支付成功！");
            }
        }
    }

    private String orderJson;
    private IWXAPI api;

    public WxPay(Context ctx, String orderInfo) {
        this.orderJson = orderInfo;
        api = WXAPIFactory.createWXAPI(ctx, SocialConstants.weixinAppId);
        api.registerApp(SocialConstants.weixinAppId);
    }

    @Override
    public void pay() {
        // Set before parsing, so even when the JSON fails, current still points here.
        current = this;

        try {
            // getString throws JSONException for a missing key, so an incomplete order JSON is
            // only logged and no request is sent.
            JSONObject json = new JSONObject(this.orderJson);

            PayReq payReq = new PayReq();
            payReq.appId = json.getString("appid");
            payReq.packageValue = json.getString("packageValue");
            payReq.prepayId = json.getString("prepayId");
            payReq.timeStamp = json.getString("timeStamp");
            payReq.nonceStr = json.getString("nonceStr");
            payReq.partnerId = json.getString("partnerId");
            payReq.sign = json.getString("sign");

            api.sendReq(payReq);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyResult(int code, String msg) {
        super.notifyResult(code, msg);

        // Cleared after listeners run, so a later onWxPayResult finds nothing to notify.
        current = null;
    }
}
