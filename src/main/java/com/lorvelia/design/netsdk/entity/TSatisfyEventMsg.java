/*
 * Carries no data; only its type tells a receiver which signal was sent.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * 点评成功之后刷新满意按钮
 */
public class TSatisfyEventMsg {

    public TSatisfyEventMsg() {
    }
}
