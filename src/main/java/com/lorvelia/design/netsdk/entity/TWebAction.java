package com.lorvelia.design.netsdk.entity;

/**
 * The order a web page asks for (JsBridge type 300), read by Gson from the page's data.
 */
public class TWebAction {

    private int sid;
    private String nick;
    private float service_price;
    private String service_type;
    private int minArea;

    public int getSid() {
        return sid;
    }

    public String getNick() {
        return nick;
    }

    public float getService_price() {
        return service_price;
    }

    public String getService_type() {
        return service_type;
    }

    public int getMinArea() {
        return minArea;
    }
}
