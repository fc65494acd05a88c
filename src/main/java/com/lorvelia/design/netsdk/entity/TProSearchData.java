/*
 * Holds one work from a type-0 search result: its id, cover, names, service type, area and price.
 * No constructor or setter assigns the fields here, so the getters only read them.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * A work found by the search (search/list, type 0).
 */
public class TProSearchData {

    private int pid;
    private String coverImg;
    private String serviceType;
    private String name;
    private String nick;
    private String type;
    private int zarea;
    /**
     * The price is a float, so it needs rounding before it is shown as money.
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
