package com.lorvelia.design.netsdk.entity;

/**
 * The signed-in user's account (user/accountInfo).
 */
public class TMyDetail {

    private String logo;
    private String mobile;
    private String nick;
    /**
     * 1 for a designer.
     */
    private int identity;
    /**
     * The number of orders waiting for an evaluation.
     */
    private int unread_num;

    public String getLogo() {
        return logo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNick() {
        return nick;
    }

    public int getIdentity() {
        return identity;
    }

    public int getUnread_num() {
        return unread_num;
    }
}
