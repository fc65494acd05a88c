/*
 * Switches the author screen's header between a compact title and the full name, location and
 * service views as the app bar scrolls. On every offset change it measures where the tab strip
 * sits in the window and how tall the status bar is, storing that height on the activity. The tab
 * sitting right under the toolbar is treated as the collapsed state.
 */
package com.lorvelia.designer.ui.home;

import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.lorvelia.designer.R;

class AuthorOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final TAuthorActivity author;


    AuthorOffsetListener(TAuthorActivity author) {
        this.author = author;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int[] locations = new int[2];
        author.ll_author_tab.getLocationInWindow(locations);
        final int tabTop = locations[1];
        Rect r = new Rect();
        //测量状态栏高度
        author.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The visible frame's top edge equals the status bar height, and it is measured again on
        // each callback.
        author.statusHeight = r.top;
        // An exact match is needed. With a 112 px toolbar and a 48 px status bar, only a tab top
        // of exactly 160 shows the compact title. Any other value, including one step short while
        // scrolling, shows the full details.
        if (tabTop == author.toolbar.getHeight() + author.statusHeight) {
            author .tv_author_title.setVisibility(View.VISIBLE);
            author.tv_author_service.setVisibility(View.INVISIBLE);
            author.tvauthorlocation.setVisibility(View.INVISIBLE);
            author.tvauthorname.setVisibility(View.INVISIBLE);

            // The fade animation is attached on every callback that lands in the collapsed state,
            // not just on the first one.
            author. tv_author_title.setAnimation(AnimationUtils.loadAnimation(author, R.anim.alpha_author_title));

        } else {
            author.tv_author_title.setVisibility(View.INVISIBLE);
            author.tv_author_service.setVisibility(View.VISIBLE);
            author.tvauthorlocation.setVisibility(View.VISIBLE);
            author. tvauthorname.setVisibility(View.VISIBLE);

        }

    }


}
