package com.lorvelia.design.netsdk.entity;

/**
 * The account made by a register (user/register).
 */
public class TRegisterResult {

    private int identity;
    private int uid;
    private String token;

    public int getIdentity() {
        return identity;
    }

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
