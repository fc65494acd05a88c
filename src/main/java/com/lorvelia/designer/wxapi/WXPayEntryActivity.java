package com.lorvelia.designer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorvelia.designer.R;
import com.lorvelia.social.SocialConstants;
import com.lorvelia.social.pay.WxPay;

/**
 * Receives WeChat pay results: WeChat starts this activity after a payment, and the SDK hands the
 * result to onResp, which passes it on to WxPay.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx);

        api = WXAPIFactory.createWXAPI(this, SocialConstants.weixinAppId, false);
        // Handing over the launch intent lets the SDK call onResp with the payment's result.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // WxPay takes 0 for success and 2 for a cancel; any other errCode is not passed on.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WxPay.onWxPayResult(0);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            WxPay.onWxPayResult(2);
        }
        finish();
    }
}
