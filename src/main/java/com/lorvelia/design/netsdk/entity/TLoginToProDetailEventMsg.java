/*
 * Carries no data; only its type tells a receiver which signal was sent.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * 登录成功以后跳转到升级方案详情页面
 *
 */
public class TLoginToProDetailEventMsg {
    public TLoginToProDetailEventMsg() {
    }
}
