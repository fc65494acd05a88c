/*
 * Turns page selection in the main ViewPager into posts on the default EventBus: page 1 posts
 * TchangeToOrderEventMsg and page 2 posts TChangeToMyEventMsg.
 */
package com.lorvelia.designer.ui;

import android.support.v4.view.ViewPager;

import com.lorvelia.design.netsdk.entity.TChangeToMyEventMsg;
import com.lorvelia.design.netsdk.entity.TchangeToOrderEventMsg;

class MainPageChangeListener implements ViewPager.OnPageChangeListener{

    final TMainActivity activity;

    MainPageChangeListener(TMainActivity activity){
          this.activity=activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {

        // Page 0 and any index above 2 post nothing, and the two scroll callbacks are left empty.
        if (position == 1) {// order
            de.greenrobot.event.EventBus.getDefault().post(new TchangeToOrderEventMsg());
        } else if (position == 2) {// mine
            de.greenrobot.event.EventBus.getDefault().post(new TChangeToMyEventMsg());

        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


}
