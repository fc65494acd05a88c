/*
 * Stand-in for the WeChat SDK's BaseReq (old libammsdk, com.tencent.mm.sdk): the base of every
 * request sent to WeChat. Only the members the app uses.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** Tag the caller gives the request, handed back with the response. */
    public String transaction;

    /**
     * Request type: 1 auth, 2 send message, 3 get message from WeChat, 5 pay.
     */
    public abstract int getType();
}
