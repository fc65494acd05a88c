package com.lorvelia.media.selectpic.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of pictures, usually one directory. The count is the number of pictures added with
 * addPic(), so entries put straight into getPics() (such as the camera placeholder) are not
 * counted.
 */
public class PicFolder {

    private String name;
    private List<TPicFile> pics = new ArrayList<>();
    private int count;
    private boolean selected;

    public PicFolder(String name) {
        this.name = name;
    }

    public void addPic(TPicFile file) {
        pics.add(file);
        count++;
    }

    /**
     * The folder's own list, not a copy.
     */
    public List<TPicFile> getPics() {
        return pics;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
