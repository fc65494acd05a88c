/*
 * Closes the slide-picture activity that owns the pager adapter when the attached view is clicked.
 */
package com.lorvelia.designer.ui.order;

import android.view.View;

class SlidePicCloseListener implements View.OnClickListener {
    final TSlidePicActivity.PicturePagerAdapter adapter;

    SlidePicCloseListener(TSlidePicActivity.PicturePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.slidePicActivity.finish();
    }
}
