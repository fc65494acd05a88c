/*
 * Applies the UI updates that HomeDataListener asks for by message code. Code 0 installs a fresh
 * adapter over the first page. Code 1 refreshes after a later page. Code 2 shows the no-network
 * layout, and code 3 hides the end-of-list footer. It reads and writes HomeFragment's
 * package-private fields directly, so those views must already be set up by initActivity.
 */
package com.lorvelia.designer.ui.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorvelia.designer.ui.adapter.ProductionAdapter;

class HomeHandler extends Handler {
    final HomeFragment homeFragment;

    HomeHandler(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                //第一页
                homeFragment.adapter = new ProductionAdapter(homeFragment.products, homeFragment.getActivity());
                homeFragment.homeList.setAdapter(homeFragment.adapter);
                homeFragment.refreshLayout.setRefreshing(false);
                break;
            case 1:
                //第二至第N页
                if (homeFragment.latestPageData != null && homeFragment.latestPageData.size() != 0) {
                    //last page has data
                    homeFragment.footerView.setVisibility(View.GONE);
                } else {
                    //last page has no data
                    homeFragment.footerView.setVisibility(View.VISIBLE);
                    homeFragment.handler.sendEmptyMessageDelayed(3, 1500);
                }
                if (homeFragment.adapter != null) {
                    homeFragment.adapter.notifyDataSetChanged();
                }
                // Selects the last row. For example, with 20 products it selects position 19.
                homeFragment.homeList.setSelection(homeFragment.products.size() - 1);
                homeFragment.refreshLayout.setLoading(false);
                break;
            case 2:
                //网络异常
                homeFragment.noNetLayout.setVisibility(View.VISIBLE);
                // A new click listener is attached each time the network fails. Tapping the layout
                // retries through HomeClickListener.
                homeFragment.noNetLayout.setOnClickListener(homeFragment.new HomeClickListener());
                break;
            case 3:
                //隐藏footerView
                homeFragment.footerView.setVisibility(View.GONE);
                break;
        }
    }
}
