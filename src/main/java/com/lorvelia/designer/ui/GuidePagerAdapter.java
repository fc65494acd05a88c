/*
 * Pager adapter for the guide screen. It takes its page count from the activity's images array and
 * its pages from the activity's imageViews list, so imageViews needs at least as many entries as
 * images.
 */
package com.lorvelia.designer.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter extends PagerAdapter {

     final   GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity){
        this.activity=activity;
    }

    @Override
    public int getCount() {
        return activity.images.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The prebuilt view is both added and returned as the page key, which is why
        // isViewFromObject compares by identity.
        container.addView(activity.imageViews.get(position));
        return activity.imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
