package com.lorvelia.design.netsdk.entity;

/**
 * A work in a designer's work list (opus/userOpusList).
 */
public class TAuthorPro {

    private int pid;
    private String coverImg;
    private String name;
    private String serviceType;
    private String type;
    private int zarea;
    /**
     * Shown as it is, so it holds whole numbers, like TRelatedPro.
     */
    private int servicePrice;

    public int getPid() {
        return pid;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getName() {
        return name;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getType() {
        return type;
    }

    public int getZarea() {
        return zarea;
    }

    public int getServicePrice() {
        return servicePrice;
    }
}
