/*
 * Load-more trigger for TAllOrderActivity. It increases page before getMoreDataFromNet, so the
 * request is made for the following page.
 */
package com.lorvelia.designer.ui.order;

import com.lorvelia.designer.ui.view.TRefreshLayout;

class OrderLoadMoreListener implements TRefreshLayout.OnLoadListener {
    final TAllOrderActivity activity;

    OrderLoadMoreListener(TAllOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.page++;
        activity.getMoreDataFromNet();
    }
}
