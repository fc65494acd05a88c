package com.lorvelia.media;

import android.app.Activity;
import android.content.Intent;

import com.lorvelia.media.selectpic.TSelectPicActivity;

/**
 * Entry point of the picture picker. The chosen files come back to the caller's onActivityResult
 * with REQUEST_SELECT and RESULT_OK, as the "selectedpics" extra (an ArrayList of TPicFile).
 */
public class PicSelector {

    public static final int REQUEST_SELECT = 1;

    private static PicSelector instance;

    public static PicSelector getInstance() {
        if (instance == null) {
            instance = new PicSelector();
        }
        return instance;
    }

    /**
     * Opens the picker. maxCount is the most pictures that can be chosen. With shouldCrop a new
     * photo is cropped to a square before it is returned; with maxCount 1 as well, so is a tapped
     * picture.
     */
    public void selectPic(Activity activity, int maxCount, boolean shouldCrop) {
        Intent intent = new Intent(activity, TSelectPicActivity.class);
        intent.putExtra("maxcount", maxCount);
        intent.putExtra("shouldCatting", shouldCrop);
        activity.startActivityForResult(intent, REQUEST_SELECT);
    }
}
