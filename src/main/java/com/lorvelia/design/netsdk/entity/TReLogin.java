/*
 * Carries no data; only its type tells a receiver which signal was sent.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * 重新登陆标识
 */
public class TReLogin {

    public TReLogin() {
    }
}
