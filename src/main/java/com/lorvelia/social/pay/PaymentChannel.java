/*
 * Base for payment channels: keeps the registered callbacks and hands each result to all of them
 * in the order they were added.
 */
package com.lorvelia.social.pay;

import java.util.LinkedList;

public abstract class PaymentChannel implements Payment {

    private LinkedList<PayCallback> listeners = new LinkedList<PayCallback>();

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    PaymentChannel() {
    }

    protected void notifyResult(int code, String msg) {
        for (PayCallback cb : listeners) {
            cb.onResult(code, msg);
        }
    }

    @Override
    public void addListener(PayCallback cb) {
        // No duplicate check: a callback added twice is called twice per result.
        listeners.add(cb);
    }
}
