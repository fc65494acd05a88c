package com.lorvelia.design.netsdk.entity;

import java.io.Serializable;

/**
 * The order made by a confirm (order/confirm).
 */
public class TConfirmOrderData {

    private String notifyUrl;
    private String orderName;
    private String orderNumber;
    private float orderPrice;
    private int orderStage;
    /**
     * Digits, parsed later.
     */
    private String projectId;
    private String aliPayEncode;
    private WxEntity wx_res;

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public float getOrderPrice() {
        return orderPrice;
    }

    public int getOrderStage() {
        return orderStage;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getAliPayEncode() {
        return aliPayEncode;
    }

    public WxEntity getWx_res() {
        return wx_res;
    }

    /**
     * The WeChat pay answer (JSON key wx_res) of the order; null when WeChat pay is not offered.
     */
    public static class WxEntity {

        private SigninfoEntity signinfo;

        public SigninfoEntity getSigninfo() {
            return signinfo;
        }

        /**
         * The WeChat pay parameters of the order. It is passed on as a Serializable extra and
         * turned into JSON for WxPay, which reads these seven keys.
         */
        public static class SigninfoEntity implements Serializable {

            private static final long serialVersionUID = 1L;

            private String appid;
            private String packageValue;
            private String prepayId;
            private String timeStamp;
            private String nonceStr;
            private String partnerId;
            private String sign;
        }
    }
}
