/*
 * Holds a designer's profile as Gson reads it from the answer by field name: identity and city,
 * counts, contact fields, the follow flag, and the offered services as ServiceEntity rows. Getters
 * only; an absent key leaves 0 or null.
 */
package com.lorvelia.design.netsdk.entity;

import java.util.List;

/**
 * A designer's profile (user/userInfo).
 */
public class TAuthor {

    private int sjsId;
    private String nick;
    private String logo;
    private String city;
    private String shareUrl;
    /**
     * 1 when the signed-in user follows the designer, else 0.
     */
    private int attention;
    private int opusNum;
    private int evaluationNum;
    private String telephone;
    private String extend;
    private String phoneTime;
    private String qq;
    private String qqTime;
    /**
     * 1 when the services are shown, 2 when the designer offers none.
     */
    private int isPass;
    private List<String> serviceSpeciality;
    private List<ServiceEntity> service;

    public int getSjsId() {
        return sjsId;
    }

    public String getNick() {
        return nick;
    }

    public String getLogo() {
        return logo;
    }

    public String getCity() {
        return city;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * An absent key also reads as 0, not following.
     */
    public int getAttention() {
        return attention;
    }

    public int getOpusNum() {
        return opusNum;
    }

    public int getEvaluationNum() {
        return evaluationNum;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getExtend() {
        return extend;
    }

    public String getPhoneTime() {
        return phoneTime;
    }

    public String getQq() {
        return qq;
    }

    public String getQqTime() {
        return qqTime;
    }

    /**
     * An absent key gives 0, which is neither of the two documented values.
     */
    public int getIsPass() {
        return isPass;
    }

    /**
     * Like getService, null when the answer lacks the key, so check before iterating.
     */
    public List<String> getServiceSpeciality() {
        return serviceSpeciality;
    }

    public List<ServiceEntity> getService() {
        return service;
    }

    /**
     * A service the designer offers.
     */
    public static class ServiceEntity {

        private int sid;
        /**
         * "普通家装" or "别墅豪宅".
         */
        private String type;
        /**
         * An int, unlike ProDetail's float servicePrice, so a fractional price in the answer makes
         * Gson fail, which TBaseAPI reports as CODE_PARSE.
         */
        private int price;

        public int getSid() {
            return sid;
        }

        public String getType() {
            return type;
        }

        public int getPrice() {
            return price;
        }
    }
}
