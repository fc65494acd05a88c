/*
 * Stand-in for the WeChat SDK's WXAPIFactory (old libammsdk, com.tencent.mm.sdk). There is no
 * WeChat app here: the IWXAPI it returns reports WeChat as not installed, sends nothing and finds
 * no WeChat result in any intent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NoWeChatApi(appId);
    }

    /**
     * IWXAPI without a WeChat app: every call answers false.
     */
    private static class NoWeChatApi implements IWXAPI {
        private String appId;

        NoWeChatApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }
    }
}
