/*
 * Stand-in for the WeChat SDK's BaseResp (old libammsdk, com.tencent.mm.sdk): the base of every
 * response WeChat sends back. Only the members the app uses.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** Result code; ErrCode.ERR_OK (0) is success. */
    public int errCode;
    /** Error text from WeChat, if any. */
    public String errStr;

    /**
     * Response type, the same numbers as BaseReq.getType().
     */
    public abstract int getType();

    /**
     * Result codes of a response.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
