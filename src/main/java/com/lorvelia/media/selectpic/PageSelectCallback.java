package com.lorvelia.media.selectpic;

import com.lorvelia.media.R;

/**
 * Sets the mark button when the pager creates a page. The adapter also reports pages that are only
 * preloaded, so the mark follows the page actually shown rather than the flag passed in.
 */
class PageSelectCallback implements TPreviewActivity.PreviewPagerAdapter.PageSelectListener {
    final TPreviewActivity activity;

    PageSelectCallback(TPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(boolean ishasSelected) {
        boolean shown = activity.data.get(activity.viewPager.getCurrentItem()).haselected;
        activity.mkimg.setImageResource(shown ? R.drawable.pic_selected : R.drawable.pic_selecte_normal);
    }
}
