/*
 * Pull-to-refresh handler for TOrderFragment. It resets page to 1 before refreshOrders, so later
 * load-more calls count up from the first page.
 */
package com.lorvelia.designer.ui.order;

import android.support.v4.widget.SwipeRefreshLayout;

class OrderFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TOrderFragment fragment;

    OrderFragmentRefreshListener(TOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1; //加载首页
        fragment.refreshOrders();
    }
}
