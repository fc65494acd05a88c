package com.lorvelia.design.netsdk.entity;

/**
 * A comment on a designer (comment/SjsCommentList).
 */
public class TAuthorComment {

    private String logo;
    private String nick;
    private String content;
    /**
     * Stars, 0 to 5.
     */
    private int score;
    /**
     * The date text the comment list shows, e.g. "2024-01-04".
     */
    private String time;
    private int serviceStage;
    private int zarea;

    public String getLogo() {
        return logo;
    }

    public String getNick() {
        return nick;
    }

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }

    public int getServiceStage() {
        return serviceStage;
    }

    public int getZarea() {
        return zarea;
    }
}
