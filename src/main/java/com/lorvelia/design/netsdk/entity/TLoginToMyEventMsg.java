/*
 * Carries no data; only its type tells a receiver which signal was sent.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * 登录以后跳到我的页面
 *
 */
public class TLoginToMyEventMsg {
    public TLoginToMyEventMsg() {
    }
}
