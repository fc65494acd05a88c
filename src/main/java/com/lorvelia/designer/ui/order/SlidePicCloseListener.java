package com.lorvelia.designer.ui.order;

import android.view.View;

/**
 * Closes the slide picture screen when its view is tapped.
 */
class SlidePicCloseListener implements View.OnClickListener {
    final TSlidePicActivity.PicturePagerAdapter holder;

    SlidePicCloseListener(TSlidePicActivity.PicturePagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.slidePicActivity.finish();
    }
}
