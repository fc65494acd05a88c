/*
 * Carries the province, city and code picked for an order as one value; the constructor sets all
 * three fields and only getters follow.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * Event: the city picked for an order.
 */
public class TLocation {

    private String province;
    private String city;
    /**
     * The code is kept as a String, not parsed to a number.
     */
    private String code;

    public TLocation(String province, String city, String code) {
        this.province = province;
        this.city = city;
        this.code = code;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }
}
