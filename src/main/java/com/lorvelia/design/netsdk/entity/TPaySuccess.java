/*
 * Carries no data; only its type tells a receiver which signal was sent.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * 支付成功之后重新刷新我的窗口的本地被监听的信息
 *
 */
public class TPaySuccess {

    public TPaySuccess() {
    }
}
