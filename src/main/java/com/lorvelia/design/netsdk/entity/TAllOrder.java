/*
 * One order row as Gson reads it by field name; getters only, and absent keys stay 0, 0.0 or null.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * An order in the list of all orders (order/list).
 */
public class TAllOrder {

    private int projectId;
    private int sjsId;
    private String logo;
    private String nick;
    /**
     * 0, 1 or 2.
     */
    private int status;
    private String serviceType;
    /**
     * Seconds since the epoch.
     */
    private long createTime;
    /**
     * price and payMoney are separate floats; nothing here ties one to the other.
     */
    private float price;
    private float payMoney;
    private int zarea;

    public int getProjectId() {
        return projectId;
    }

    public int getSjsId() {
        return sjsId;
    }

    public String getLogo() {
        return logo;
    }

    public String getNick() {
        return nick;
    }

    public int getStatus() {
        return status;
    }

    public String getServiceType() {
        return serviceType;
    }

    /**
     * Multiply by 1000 for the milliseconds java.util.Date expects, e.g. 60 becomes 60000.
     */
    public long getCreateTime() {
        return createTime;
    }

    public float getPrice() {
        return price;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public int getZarea() {
        return zarea;
    }
}
