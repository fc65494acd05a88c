package com.lorvelia.design.netsdk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The detail of an order (order/detail): its service, its trade and its stages.
 */
public class TOrderDetail {

    private ServiceEntity service;
    private TradeEntity trade;
    private List<OrderEntity> order;

    public ServiceEntity getService() {
        return service;
    }

    public TradeEntity getTrade() {
        return trade;
    }

    public List<OrderEntity> getOrder() {
        return order;
    }

    /**
     * The service ordered.
     */
    public static class ServiceEntity {

        private int sid;
        private int sjsId;
        private String nick;
        private String serviceType;
        private float servicePrice;

        public int getSid() {
            return sid;
        }

        public int getSjsId() {
            return sjsId;
        }

        public String getNick() {
            return nick;
        }

        public String getServiceType() {
            return serviceType;
        }

        public float getServicePrice() {
            return servicePrice;
        }
    }

    /**
     * The trade of the order.
     */
    public static class TradeEntity {

        private String orderID;
        private String address;
        private int zarea;
        private float orderPrice;
        /**
         * Seconds since the epoch.
         */
        private long createTime;
        /**
         * The current stage, 1 to 4.
         */
        private int step;

        public String getOrderID() {
            return orderID;
        }

        public String getAddress() {
            return address;
        }

        public int getZarea() {
            return zarea;
        }

        public float getOrderPrice() {
            return orderPrice;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getStep() {
            return step;
        }
    }

    /**
     * One stage of the order.
     */
    public static class OrderEntity {

        private int psid;
        private int orderStage;
        private int status;
        /**
         * The deadline in seconds since the epoch.
         */
        private int countDown;
        /**
         * Seconds since the epoch.
         */
        private int refundTime;
        private float refundAmt;
        private float price;
        private int commentId;
        private String orderName;
        private String aliPayEncode;
        private WxEntity wx_res;
        private List<ImageEntity> image;

        public int getPsid() {
            return psid;
        }

        public int getOrderStage() {
            return orderStage;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCountDown() {
            return countDown;
        }

        public int getRefundTime() {
            return refundTime;
        }

        public float getRefundAmt() {
            return refundAmt;
        }

        public float getPrice() {
            return price;
        }

        public int getCommentId() {
            return commentId;
        }

        public String getOrderName() {
            return orderName;
        }

        public String getAliPayEncode() {
            return aliPayEncode;
        }

        public WxEntity getWx_res() {
            return wx_res;
        }

        public List<ImageEntity> getImage() {
            return image;
        }

        /**
         * A picture handed in for the stage.
         */
        public static class ImageEntity {

            private String url;
            private String nick;
            /**
             * The stage (1-4) the picture belongs to.
             */
            private int stage;

            public String getUrl() {
                return url;
            }

            public String getNick() {
                return nick;
            }

            public int getStage() {
                return stage;
            }
        }

        /**
         * The WeChat pay answer (JSON key wx_res) of the stage; null when WeChat pay is not offered.
         */
        public static class WxEntity {

            private SigninfoEntity signinfo;

            public SigninfoEntity getSigninfo() {
                return signinfo;
            }

            /**
             * The WeChat pay parameters of the stage. It is passed on as a Serializable extra and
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
}
