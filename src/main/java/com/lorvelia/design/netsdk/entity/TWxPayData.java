/*
 * Wraps payment request data: an int type plus a DataEntity of eight String fields. Both classes
 * extend org.json.JSONObject, but every value here is stored in ordinary Java fields. The
 * inherited JSONObject map holds only what callers put() into it, and JSONObject methods such as
 * get or toString read that map, not these fields.
 */
package com.lorvelia.design.netsdk.entity;

import org.json.JSONObject;

public class TWxPayData extends JSONObject {

    private DataEntity data;
    private int type;

    /**
     * This is the only outer constructor, so both values must be given; data may be null and type
     * is stored unchecked.
     */
    public TWxPayData(DataEntity data, int type) {
        this.data = data;
        this.type = type;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DataEntity getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    /**
     * Static nested, so new TWxPayData.DataEntity() works without an outer instance. Its no-arg
     * constructor leaves every field null until the setters fill them.
     */
    public static class DataEntity extends JSONObject {
        private String s_token;
        private String payType;
        /**
         * The fee is kept as a String, so no number format or rounding is applied here; "0.01" is
         * stored as exactly those characters.
         */
        private String totalFee;
        private String outTradeNo;
        private String detail;
        private String notify_url;
        private String title;
        private String s_salt;

        public DataEntity() {
        }

        public DataEntity(String s_token, String payType, String totalFee, String outTradeNo, String detail, String notify_url, String title, String s_salt) {
            this.s_token = s_token;
            this.payType = payType;
            this.totalFee = totalFee;
            this.outTradeNo = outTradeNo;
            this.detail = detail;
            this.notify_url = notify_url;
            this.title = title;
            this.s_salt = s_salt;
        }

        public void setS_token(String s_token) {
            this.s_token = s_token;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setNotify_url(String notify_url) {
            this.notify_url = notify_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setS_salt(String s_salt) {
            this.s_salt = s_salt;
        }

        public String getS_token() {
            return s_token;
        }

        public String getPayType() {
            return payType;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getDetail() {
            return detail;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public String getTitle() {
            return title;
        }

        public String getS_salt() {
            return s_salt;
        }
    }
}
