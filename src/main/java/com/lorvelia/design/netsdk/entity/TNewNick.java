package com.lorvelia.design.netsdk.entity;

/**
 * Event: the user's nick was changed.
 */
public class TNewNick {

    private String newNick;

    public TNewNick(String newNick) {
        this.newNick = newNick;
    }

    public String getNewNick() {
        return newNick;
    }
}
