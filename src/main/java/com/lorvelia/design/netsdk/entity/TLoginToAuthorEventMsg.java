/*
 * Carries no data; only its type tells a receiver which signal was sent.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * 登录成功跳到设计师主页
 *
 */
public class TLoginToAuthorEventMsg {

    public TLoginToAuthorEventMsg() {
    }
}
