package com.lorvelia.media.selectpic.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared picker state: the selected pictures and the loaded folders. selectedPics starts as an
 * ArrayList, which callers put into Intents as a Serializable.
 */
public class PicSelection<T> {

    public List<T> selectedPics = new ArrayList<>();
    private List<PicFolder> folders = new ArrayList<>();

    /**
     * Never null; empty until PicDataStore has loaded the folders.
     */
    public List<PicFolder> getFolders() {
        return folders;
    }
}
