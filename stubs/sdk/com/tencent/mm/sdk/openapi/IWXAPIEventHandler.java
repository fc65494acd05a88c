/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler (old libammsdk, com.tencent.mm.sdk): receives
 * requests from WeChat and responses to the app's requests.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
