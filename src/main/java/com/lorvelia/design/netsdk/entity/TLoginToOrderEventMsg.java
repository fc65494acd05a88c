/*
 * Carries no data; only its type tells a receiver which signal was sent.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * 登录成功以后直接跳到订单列表页面
 *
 */
public class TLoginToOrderEventMsg {
    public TLoginToOrderEventMsg() {
    }
}
