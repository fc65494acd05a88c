package com.lorvelia.design.netsdk.entity;

/**
 * Event: whether a designer offers services.
 */
public class TEBAuthorIsPro {

    private boolean pro;

    public TEBAuthorIsPro(boolean pro) {
        this.pro = pro;
    }

    public boolean isPro() {
        return pro;
    }
}
