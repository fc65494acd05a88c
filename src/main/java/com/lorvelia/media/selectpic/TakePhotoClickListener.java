/*
 * Handles the take-photo tile at grid position 0. It starts TakePhotoActivity with request code
 * 200 and passes on the caller's shouldCatting extra. TSelectPicActivity returns that result as
 * its own.
 */
package com.lorvelia.media.selectpic;

import android.content.Intent;
import android.view.View;

import com.lorvelia.media.takephoto.TakePhotoActivity;

/**
 * 拍照
 */
class TakePhotoClickListener implements View.OnClickListener {
    final GridAdapter adapter;

    TakePhotoClickListener(GridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent =new Intent(GridAdapter.activity, TakePhotoActivity.class);
        intent.putExtra("shouldCatting",GridAdapter.activity.getIntent().getBooleanExtra("shouldCatting",false));
        GridAdapter.activity.startActivityForResult(intent,200);
    }
}
