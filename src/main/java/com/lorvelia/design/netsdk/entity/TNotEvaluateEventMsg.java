/*
 * Carries no data; only its type tells a receiver which signal was sent.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * 提交评论成功后跳到去评价页面
 *
 */
public class TNotEvaluateEventMsg {

    public TNotEvaluateEventMsg() {
    }
}
