/*
 * Keeps the guide's indicator dots and captions in step with the pager. On each page selection it
 * marks only the dot at that position as selected. It then makes that page's caption visible and
 * replays the fade animation. It reads the activity's lists directly, so position must be a valid
 * index into both points and textViews.
 */
package com.lorvelia.designer.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lorvelia.designer.R;

class GuidePageListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageListener(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.points.size(); i++) {
            if(i == position){
                activity.points.get(i).setSelected(true);
            }else{
                activity.points.get(i).setSelected(false);
            }
        }

        // Captions stay visible once revealed, and returning to a page replays its animation.
        activity.textViews.get(position).setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.alpha_guide_text);
        activity.textViews.get(position).startAnimation(animation);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
