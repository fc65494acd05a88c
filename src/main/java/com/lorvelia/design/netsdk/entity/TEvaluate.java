/*
 * Holds an evaluation listing as two lists: entries still awaiting a comment (NoCommentEntity) and
 * entries already commented (IsCommentEntity). Both nested types are plain data holders, filled
 * wholly through their constructors and then read or replaced through getters and setters. The
 * nested classes are inner, not static, so each instance is tied to an enclosing TEvaluate and is
 * created as evaluate.new NoCommentEntity(...) rather than with a bare new.
 */
package com.lorvelia.design.netsdk.entity;

import java.util.List;

/**
 * 评价列表(TEvaluate)
 *
 */
public class TEvaluate {
    /**
     * Either list may be null or empty, since nothing here checks. Getters return the same list
     * object the constructor or setter received, so changes to it show through this object.
     */
    private List<NoCommentEntity> noComment;
    private List<IsCommentEntity> isComment;

    /**
     * This is the only constructor, so an instance always starts from caller-supplied list
     * references, which may be null.
     */
    public TEvaluate(List<NoCommentEntity> noComment, List<IsCommentEntity> isComment) {
        this.noComment = noComment;
        this.isComment = isComment;
    }

    public List<NoCommentEntity> getNoComment() {
        return noComment;
    }

    public void setNoComment(List<NoCommentEntity> noComment) {
        this.noComment = noComment;
    }

    public List<IsCommentEntity> getIsComment() {
        return isComment;
    }

    public void setIsComment(List<IsCommentEntity> isComment) {
        this.isComment = isComment;
    }

    @Override
    public String toString() {
        // Builds on each list's own toString, which calls every entry's toString, so the output
        // nests the entries' field dumps. A null list prints as null.
        return "TEvaluate{" +
                "noComment=" + noComment +
                ", isComment=" + isComment +
                '}';
    }

    /**
     * An entry not yet commented: the same cid, sjsId, logo, nick, service type and stage as a
     * commented entry, plus zarea and a stage price, but no score, time or content.
     */
    public class NoCommentEntity {
        private int cid;
        private int sjsId;
        private String logo;
        private String nick;
        private int zarea;
        private String serviceType;
        private int serviceStage;
        /**
         * Held as a float, so fractional amounts are binary approximations; 0.1f prints as 0.1 but
         * is not exactly one tenth.
         */
        private float serviceStagePrice;

        /**
         * There is no no-arg constructor, so all eight values must be passed here in the order
         * given, and none is range-checked.
         */
        public NoCommentEntity(int cid, int sjsId, String logo, String nick, int zarea, String serviceType, int serviceStage, float serviceStagePrice) {
            this.cid = cid;
            this.sjsId = sjsId;
            this.logo = logo;
            this.nick = nick;
            this.zarea = zarea;
            this.serviceType = serviceType;
            this.serviceStage = serviceStage;
            this.serviceStagePrice = serviceStagePrice;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public int getSjsId() {
            return sjsId;
        }

        public void setSjsId(int sjsId) {
            this.sjsId = sjsId;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public int getZarea() {
            return zarea;
        }

        public void setZarea(int zarea) {
            this.zarea = zarea;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public int getServiceStage() {
            return serviceStage;
        }

        public void setServiceStage(int serviceStage) {
            this.serviceStage = serviceStage;
        }

        public float getServiceStagePrice() {
            return serviceStagePrice;
        }

        public void setServiceStagePrice(float serviceStagePrice) {
            this.serviceStagePrice = serviceStagePrice;
        }

        @Override
        public String toString() {
            return "NoCommentEntity{" +
                    "cid=" + cid +
                    ", sjsId=" + sjsId +
                    ", logo='" + logo + '\'' +
                    ", nick='" + nick + '\'' +
                    ", zarea=" + zarea +
                    ", serviceType='" + serviceType + '\'' +
                    ", serviceStage=" + serviceStage +
                    ", serviceStagePrice=" + serviceStagePrice +
                    '}';
        }
    }

    /**
     * A commented entry: adds score, time and content to the shared fields and has neither zarea
     * nor a price.
     */
    public class IsCommentEntity {
        private int cid;
        private int sjsId;
        private String logo;
        private String nick;
        /**
         * Score and time are plain ints stored as given; nothing bounds their range.
         */
        private int score;
        private int time;
        private String content;
        private String serviceType;
        private int serviceStage;

        public IsCommentEntity(int cid, int sjsId, String logo, String nick, int score, int time, String content, String serviceType, int serviceStage) {
            this.cid = cid;
            this.sjsId = sjsId;
            this.logo = logo;
            this.nick = nick;
            this.score = score;
            this.time = time;
            this.content = content;
            this.serviceType = serviceType;
            this.serviceStage = serviceStage;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public int getSjsId() {
            return sjsId;
        }

        public void setSjsId(int sjsId) {
            this.sjsId = sjsId;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public int getServiceStage() {
            return serviceStage;
        }

        public void setServiceStage(int serviceStage) {
            this.serviceStage = serviceStage;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and numbers are left bare, so a sample
            // output reads nick='x', score=5; a null string prints as 'null'.
            return "IsCommentEntity{" +
                    "cid=" + cid +
                    ", sjsId=" + sjsId +
                    ", logo='" + logo + '\'' +
                    ", nick='" + nick + '\'' +
                    ", score=" + score +
                    ", time=" + time +
                    ", content='" + content + '\'' +
                    ", serviceType='" + serviceType + '\'' +
                    ", serviceStage=" + serviceStage +
                    '}';
        }
    }
}
