/*
 * Read-only holder for one followed designer: id, avatar logo, nick, province and city. No
 * constructor or setter assigns the fields here, so the getters only read them.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * A followed designer (user/attentionList).
 */
public class TFocusData {

    private int sjsId;
    private String logo;
    private String nick;
    private String province;
    private String city;

    public int getSjsId() {
        return sjsId;
    }

    public String getLogo() {
        return logo;
    }

    public String getNick() {
        return nick;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
