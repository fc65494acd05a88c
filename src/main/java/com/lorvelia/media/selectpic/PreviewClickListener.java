/*
 * Handles a tap on a grid picture. When the limit is 1 and shouldCatting is set, it opens
 * TCropActivity with that picture's path. Otherwise it opens TSelectPicInBigActivity at the tapped
 * index. Both screens are started from the static GridAdapter.activity, so their results come back
 * to TSelectPicActivity.onActivityResult.
 */
package com.lorvelia.media.selectpic;

import android.content.Intent;
import android.view.View;

import com.lorvelia.media.MediaManager;
import com.lorvelia.media.takephoto.TCropActivity;

/**
 * 查看点击
 */
class PreviewClickListener implements View.OnClickListener {
    final GridAdapter adapter;
    private final int position;

    PreviewClickListener(GridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //支持裁剪
        if (TSelectPicActivity.MAXCOUNT==1&&GridAdapter.activity.getIntent().getBooleanExtra("shouldCatting",false)){
            Intent intent = new Intent(GridAdapter.activity, TCropActivity.class);
            intent.putExtra("picPath",GridAdapter.pics.get(position).getPath());
            // With request code 101, onActivityResult hands the crop result straight back as this
            // screen's own result.
            GridAdapter.activity.startActivityForResult(intent,101);
        }else {
            // The grid's selected list is put into the holder first, so the big-picture screen
            // works on the current selection.
            MediaManager.getInstance().getSelectedHolder().selectedPics = GridAdapter.selectedPics;
            Intent intent = new Intent(GridAdapter.activity, TSelectPicInBigActivity.class);
            // The pager is built from the folder at this index, so it must be the folder the grid
            // is showing, or the index would point at a different picture.
            intent.putExtra("currentFolderIndex", TSelectPicActivity.currentFolderIndex);
            intent.putExtra("index", position);
            intent.putExtra("maxcount", TSelectPicActivity.MAXCOUNT);
            GridAdapter.activity.startActivityForResult(intent, TSelectPicActivity.SHOWBIG);
        }
    }
}
