package com.lorvelia.media.selectpic;

import android.view.View;

/**
 * 返回: the toolbar's back arrow closes the preview without a result.
 */
class NavigationClickListener implements View.OnClickListener {
    final TPreviewActivity activity;

    NavigationClickListener(TPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
