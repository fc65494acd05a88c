/*
 * Carries no data; only its type tells a receiver which signal was sent.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * 跳转到设置页面
 *
 */
public class TSetToMyEventMsg {

    public TSetToMyEventMsg() {
    }
}
