/*
 * Common face of a payment: start it, and register result listeners.
 */
package com.lorvelia.social.pay;

public interface Payment {
    void pay();

    void addListener(PayCallback cb);
}
