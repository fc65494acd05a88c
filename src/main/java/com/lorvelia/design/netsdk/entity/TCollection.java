/*
 * One collected work as Gson reads it by field name; getters only, and absent keys stay 0, 0.0 or
 * null.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * A collected work (user/collectList).
 */
public class TCollection {

    private int pid;
    private int sjsId;
    private String coverImg;
    private String name;
    private String nick;
    private String serviceType;
    private float servicePrice;
    /**
     * 0 while under revision, 1 when shown, 2 when no longer valid.
     */
    private int isPass;

    public int getPid() {
        return pid;
    }

    public int getSjsId() {
        return sjsId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getServiceType() {
        return serviceType;
    }

    /**
     * A float, so fractional prices keep their fraction.
     */
    public float getServicePrice() {
        return servicePrice;
    }

    /**
     * An absent key gives 0, the same as under revision.
     */
    public int getIsPass() {
        return isPass;
    }
}
