/*
 * One row of the work list, read by Gson by field name; only getters exist, and absent keys stay
 * 0, 0.0 or null.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * A work in the home page list (opus/list).
 */
public class Production {

    private int pid;
    private String coverImg;
    private String serviceType;
    private String name;
    private String nick;
    private String type;
    private int zarea;
    /**
     * A float, unlike the int price in TAuthorPro, so fractions survive.
     */
    private float servicePrice;

    public int getPid() {
        return pid;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getType() {
        return type;
    }

    public int getZarea() {
        return zarea;
    }

    public float getServicePrice() {
        return servicePrice;
    }
}
