/*
 * Carries no data; only its type tells a receiver which signal was sent.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * 支付成功推送消息
 *
 */
public class TPayBackSuccessMessage {
    public TPayBackSuccessMessage() {
    }
}
