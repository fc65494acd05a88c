/*
 * Wraps a single cid; the no-arg constructor leaves it at 0 until setCid is called.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * 满意成功返回实体TSatisfyResult
 *
 */
public class TSatisfyResult {

    private int cid;

    public TSatisfyResult(int cid) {
        this.cid = cid;
    }

    public TSatisfyResult() {
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

}
