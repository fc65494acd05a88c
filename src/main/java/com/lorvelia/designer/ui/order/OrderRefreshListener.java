/*
 * Pull-to-refresh handler for TAllOrderActivity. It resets page to 1 and reloads the first page
 * with getDataFromNet.
 */
package com.lorvelia.designer.ui.order;

import android.support.v4.widget.SwipeRefreshLayout;

class OrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TAllOrderActivity activity;

    OrderRefreshListener(TAllOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.getDataFromNet();
    }
}
