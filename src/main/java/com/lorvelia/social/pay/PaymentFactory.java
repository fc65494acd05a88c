/*
 * Picks a payment channel by number: 1 gives AlipayPay, 2 gives WxPay.
 */
package com.lorvelia.social.pay;

import android.content.Context;

public class PaymentFactory {
    public static Payment create(Context ctx, String orderInfo, int channel) {
        PaymentChannel payChannel = null;

        switch (channel) {
            case 1:
                payChannel = new AlipayPay(ctx, orderInfo);
                break;
            case 2:
                payChannel = new WxPay(ctx, orderInfo);
                break;
            default:
                break;
        }


        // Null for any other channel number, so callers must check before calling pay.
        return payChannel;
    }
}
