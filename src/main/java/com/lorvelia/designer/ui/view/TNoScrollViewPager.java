/*
 * A ViewPager whose swiping can be switched off. While noScroll is true, which is the default, it
 * ignores touch, and page changes happen only through setCurrentItem.
 */
package com.lorvelia.designer.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 是否可以滑动的ViewPager
 */
public class TNoScrollViewPager extends ViewPager {

    /**
     * True from the start, so swipes stay disabled until setNoScroll(false) is called.
     */
    private boolean noScroll = true;

    public TNoScrollViewPager(Context context) {
        super(context);
    }

    public TNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Returning false leaves the gesture to other views instead of paging.
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always jumps without the smooth-scroll animation; use the
        // two-argument form to animate.
        super.setCurrentItem(item, false);
    }


}
