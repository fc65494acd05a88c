package com.lorvelia.design.netsdk.entity;

import java.io.Serializable;

/**
 * A picture shown in the slide view, with its designer and stage.
 */
public class TDesignPicItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nick;
    private String url;
    private int stage;

    public TDesignPicItem(String nick, String url, int stage) {
        this.nick = nick;
        this.url = url;
        this.stage = stage;
    }

    public String getNick() {
        return nick;
    }

    public String getUrl() {
        return url;
    }

    public int getStage() {
        return stage;
    }
}
