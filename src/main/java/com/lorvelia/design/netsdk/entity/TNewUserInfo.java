/*
 * Pairs a new logo Bitmap with a new name, so both updated profile values travel together as one
 * object.
 */
package com.lorvelia.design.netsdk.entity;

import android.graphics.Bitmap;

/**
 * 更新用户资料
 *
 */
public class TNewUserInfo {
    private Bitmap newLogo;
    private String newName;

    public TNewUserInfo(Bitmap newLogo, String newName) {
        this.newLogo = newLogo;
        this.newName = newName;
    }

    public Bitmap getNewLogo() {
        return newLogo;
    }

    public void setNewLogo(Bitmap newLogo) {
        this.newLogo = newLogo;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    @Override
    public String toString() {
        // The Bitmap is printed through its own toString, not as pixel data; a null logo or name
        // prints as null.
        return "TNewUserInfo{" +
                "newLogo=" + newLogo +
                ", newName='" + newName + '\'' +
                '}';
    }
}
