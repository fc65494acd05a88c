package com.lorvelia.design.netsdk.basenet;

/**
 * 请求失败信息(TErrorEntity)
 * <p>
 * A server error carries the server's errorCode and errorMsg; a failed request (network, HTTP
 * status, unreadable answer) carries one of the negative codes below and the cause's message.
 */
public class TErrorEntity {

    /** The server could not be reached, or the connection broke. */
    public static final int CODE_NETWORK = -1;
    /** The server answered with an HTTP status other than 200. */
    public static final int CODE_HTTP = -2;
    /** The answer could not be parsed into the expected type. */
    public static final int CODE_PARSE = -3;

    private int errorCode;
    private String errorMsg;

    public TErrorEntity(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "TErrorEntity{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
