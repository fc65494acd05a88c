/*
 * Stand-in for the WeChat SDK's SendAuth (old libammsdk, com.tencent.mm.sdk): the sign-in
 * request and its response carrying the one-time code.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    /**
     * Sign-in request.
     */
    public static class Req extends BaseReq {
        /** Requested scope, e.g. "snsapi_userinfo". */
        public String scope;
        /** Opaque state handed back with the response. */
        public String state;

        public Req() {
        }

        @Override
        public int getType() {
            return 1;
        }
    }

    /**
     * Sign-in response.
     */
    public static class Resp extends BaseResp {
        /** One-time code to trade for an access token. */
        public String code;

        public Resp() {
        }

        @Override
        public int getType() {
            return 1;
        }
    }
}
