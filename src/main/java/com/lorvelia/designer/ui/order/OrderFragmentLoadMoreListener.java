/*
 * Load-more trigger for TOrderFragment. It hides the no-more footer and advances page before
 * loadMoreOrders, so the request uses the new value; an error reply steps it back.
 */
package com.lorvelia.designer.ui.order;

import android.util.Log;

import com.lorvelia.designer.ui.view.TRefreshLayout;

class OrderFragmentLoadMoreListener implements TRefreshLayout.OnLoadListener {
    final TOrderFragment fragment;

    OrderFragmentLoadMoreListener(TOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        Log.e("TAG", "onLoad()-------------------------------------");
        fragment.hideNoMoreFooter();
        fragment.page++;
        fragment.loadMoreOrders();
    }
}
