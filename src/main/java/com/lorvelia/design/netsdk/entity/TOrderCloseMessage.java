/*
 * Carries no data; only its type tells a receiver which signal was sent.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * 关闭订单推送
 *
 */
public class TOrderCloseMessage {
    public TOrderCloseMessage() {
    }
}
