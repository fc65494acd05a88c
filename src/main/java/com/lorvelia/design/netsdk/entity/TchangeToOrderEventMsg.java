/*
 * Carries no data; only its type tells a receiver which signal was sent.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * 切换到订单列表
 *
 */
public class TchangeToOrderEventMsg {
    public TchangeToOrderEventMsg() {
    }
}
