/*
 * Receives a payment outcome as a numeric code plus a message.
 */
package com.lorvelia.social.pay;

public interface PayCallback {
    void onResult(int code, String msg);
}
