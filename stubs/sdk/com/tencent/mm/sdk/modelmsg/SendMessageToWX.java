/*
 * Stand-in for the WeChat SDK's SendMessageToWX (old libammsdk, com.tencent.mm.sdk): sharing a
 * message to a chat or to the timeline, and its response.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    /**
     * Share request.
     */
    public static class Req extends BaseReq {
        /** Share to a chat session. */
        public static final int WXSceneSession = 0;
        /** Share to the timeline (Moments). */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        public Req() {
        }

        @Override
        public int getType() {
            return 2;
        }
    }

    /**
     * Share response.
     */
    public static class Resp extends BaseResp {

        public Resp() {
        }

        @Override
        public int getType() {
            return 2;
        }
    }
}
