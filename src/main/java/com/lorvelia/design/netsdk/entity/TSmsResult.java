/*
 * Carries no data; only its type tells a receiver which signal was sent.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * 短信登录之后返回的实体
 */
public class TSmsResult {

    public TSmsResult() {
    }
}
