package com.lorvelia.media.selectpic.data;

/**
 * Progress of PicDataStore.loadFolders. Both methods run on the main thread.
 */
public interface PicLoadCallback {
    void start();

    void complete();
}
