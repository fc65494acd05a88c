/*
 * Carries no data; only its type tells a receiver which signal was sent.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * 升级方案收藏
 *
 */
public class TProToCollectEventMsg {
    public TProToCollectEventMsg() {
    }
}
