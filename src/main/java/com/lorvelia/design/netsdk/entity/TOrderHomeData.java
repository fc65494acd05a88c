package com.lorvelia.design.netsdk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The order page (order/index): the current orders and the design papers.
 */
public class TOrderHomeData {

    /**
     * 1 when the user has orders, else 0.
     */
    private int isOrder;
    private List<PaperEntity> paper;
    private List<OrderEntity> order;

    public int getIsOrder() {
        return isOrder;
    }

    public List<PaperEntity> getPaper() {
        return paper;
    }

    public List<OrderEntity> getOrder() {
        return order;
    }

    /**
     * A design paper; the list is passed on as a Serializable extra.
     */
    public static class PaperEntity implements Serializable {

        private static final long serialVersionUID = 1L;

        private String url;
        private String nick;
        /**
         * The stage (1-4) the paper belongs to.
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
     * One stage of an order.
     */
    public static class OrderEntity {

        private int projectId;
        private int psid;
        private int sjsId;
        private String logo;
        private String nick;
        private String serviceType;
        private int zarea;
        private int orderStage;
        private int status;
        /**
         * The deadline in seconds since the epoch, as digits.
         */
        private String countDown;
        private List<ImageEntity> image;
        private float price;
        private String orderName;
        private String aliPayEncode;
        private WxEntity wx_res;

        public int getProjectId() {
            return projectId;
        }

        public int getPsid() {
            return psid;
        }

        public int getSjsId() {
            return sjsId;
        }

        public String getLogo() {
            return logo;
        }

        public String getNick() {
            return nick;
        }

        public String getServiceType() {
            return serviceType;
        }

        public int getZarea() {
            return zarea;
        }

        public int getOrderStage() {
            return orderStage;
        }

        public int getStatus() {
            return status;
        }

        public String getCountDown() {
            return countDown;
        }

        public List<ImageEntity> getImage() {
            return image;
        }

        public float getPrice() {
            return price;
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
