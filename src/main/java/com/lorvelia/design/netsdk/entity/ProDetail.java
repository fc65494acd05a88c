/*
 * Holds the detail of one work: its text and pictures, the designer's name and contact fields, the
 * service with its price and area, and status flags. With private fields and getters only, values
 * come from Gson reading the answer's JSON by field name; a key the answer lacks leaves 0, 0.0 or
 * null.
 */
package com.lorvelia.design.netsdk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The detail of a work (opus/detail).
 */
public class ProDetail {

    /**
     * 1 when the signed-in user has collected the work, else 0.
     */
    private int collect;
    private String name;
    private String nick;
    private String logo;
    private String coverImg;
    private String content;
    private String shareUrl;
    private String serviceType;
    /**
     * A float, so a price such as 1299.5 keeps its fraction, unlike TAuthorPro's int.
     */
    private float servicePrice;
    private String type;
    private int zarea;
    private float score;
    private int evaluationNum;
    private String telephone;
    private String extend;
    private String phoneTime;
    private String qq;
    private String qqTime;
    /**
     * 0 while under revision, 1 when shown, 2 when no longer valid.
     */
    private int isPass;
    private int sid;
    private int sjsId;
    /**
     * -1 when the service has no minimum area.
     */
    private int minArea;
    private List<ImageEntity> image;

    /**
     * A missing key also reads as 0, not collected.
     */
    public int getCollect() {
        return collect;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getLogo() {
        return logo;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getContent() {
        return content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getServiceType() {
        return serviceType;
    }

    public float getServicePrice() {
        return servicePrice;
    }

    public String getType() {
        return type;
    }

    public int getZarea() {
        return zarea;
    }

    public float getScore() {
        return score;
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
     * A missing key reads as 0, the same as under revision.
     */
    public int getIsPass() {
        return isPass;
    }

    public int getSid() {
        return sid;
    }

    public int getSjsId() {
        return sjsId;
    }

    /**
     * A missing key gives 0 rather than -1.
     */
    public int getMinArea() {
        return minArea;
    }

    /**
     * Null when the answer has no image key; an empty JSON array gives an empty list.
     */
    public List<ImageEntity> getImage() {
        return image;
    }

    /**
     * One picture of the work; the list is passed on as a Serializable extra.
     */
    public static class ImageEntity implements Serializable {

        /**
         * A fixed serialVersionUID keeps the serialized extra readable as long as the fields stay
         * compatible.
         */
        private static final long serialVersionUID = 1L;

        private String url;
        private String content;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }

        /**
         * Width and height are 0 when the answer omits them.
         */
        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
