/*
 * Stand-in for the Weibo SDK's WeiboException: a failed Weibo call, whose message is the error
 * body (JSON) or the cause's text.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }

    public WeiboException(String message, Throwable cause) {
        super(message, cause);
    }
}
