/*
 * Keeps TPreviewActivity's mark button in step with the pager. Each time a page is selected, it
 * reads that position's entry in activity.data and shows the selected or normal drawable.
 */
package com.lorvelia.media.selectpic;

import android.support.v4.view.ViewPager;

import com.lorvelia.media.R;

/**
 * 翻页: the mark button follows the selection flag of the page turned to.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final TPreviewActivity activity;

    PageChangeListener(TPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes activity.data directly, so the pager's pages must match that list
        // one to one.
        activity.mkimg.setImageResource(activity.data.get(position).haselected
                ? R.drawable.pic_selected : R.drawable.pic_selecte_normal);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
