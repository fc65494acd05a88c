/*
 * Plain holder for a related item's nick, service type, cover image, name, pid and price, filled
 * only through setters after the implicit no-arg constructor.
 */
package com.lorvelia.design.netsdk.entity;

public class TRelatedPro {
    private String nick;
    private String serviceType;
    private String coverImg;
    /**
     * The price is an int, so it holds whole units only; a value such as 99.5 cannot be stored
     * without scaling it first.
     */
    private int servicePrice;
    private String name;
    private int pid;

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setServicePrice(int servicePrice) {
        this.servicePrice = servicePrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getNick() {
        return nick;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getServicePrice() {
        return servicePrice;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }
}
