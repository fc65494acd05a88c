package com.lorvelia.media.selectpic.data;

import java.io.Serializable;

/**
 * One local picture: its file path, the path of its system thumbnail (null when there is none) and
 * whether it is in the current selection. Serializable so that it travels in Intents and Bundles.
 * Equality is identity, so a selection list removes exactly the object it holds.
 */
public class TPicFile implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private String thumpath;
    public boolean haselected;

    public TPicFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * The thumbnail file, or null when the system has none for this picture.
     */
    public String getThumpath() {
        return thumpath;
    }

    public void setThumpath(String thumpath) {
        this.thumpath = thumpath;
    }

    public void setHaselected(boolean haselected) {
        this.haselected = haselected;
    }
}
