/*
 * Stand-in for the WeChat SDK's IWXAPI (old libammsdk, com.tencent.mm.sdk): the app's handle on
 * the WeChat app. Only the members the app uses.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean sendReq(BaseReq req);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();
}
