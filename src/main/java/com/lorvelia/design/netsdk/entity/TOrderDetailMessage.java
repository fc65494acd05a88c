/*
 * Carries no data; only its type tells a receiver which signal was sent.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * 订单状态推送通知
 *
 */
public class TOrderDetailMessage {

    public TOrderDetailMessage() {
    }
}
