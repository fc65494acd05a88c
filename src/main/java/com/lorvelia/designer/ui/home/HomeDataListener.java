/*
 * Handles the home feed response for HomeFragment. It first dismisses the activity's progress
 * dialog if one exists. It then replaces or extends the fragment's product list, depending on the
 * shared static page index. Finally it posts a code to the fragment's handler, so the list views
 * are only touched from the handler. A failed request posts code 2, which shows the no-network
 * layout.
 */
package com.lorvelia.designer.ui.home;

import android.view.View;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.Production;

import java.util.List;

class HomeDataListener implements TResponseListener<List<Production>> {
    final HomeFragment homeFragment;

    HomeDataListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onErrorResponse(TErrorEntity error) {
        if (homeFragment.mainActivity.pd != null) {
            homeFragment.mainActivity.dismissProgressDialog();
        }
        // No page counter is undone here, so a later load-more continues from the page that
        // failed.
        homeFragment.handler.sendEmptyMessage(2);
    }

    @Override
    public void onFinalizeResponse() {
    }

    @Override
    public void onResponse(TBaseResult<List<Production>> result) {
        if (homeFragment.mainActivity.pd != null) {
            homeFragment.mainActivity.dismissProgressDialog();
        }
        homeFragment.noNetLayout.setVisibility(View.GONE);

        if (result == null) {
            return;
        }

        // Page 1 (first load or pull-to-refresh) replaces the whole list. Any later page is
        // appended, and also kept in latestPageData so HomeHandler can tell whether it came back
        // empty.
        if (HomeFragment.pageIndex == 1) {
            homeFragment.products = result.getData();
            homeFragment.handler.sendEmptyMessage(0);
        } else {
            homeFragment.latestPageData = result.getData();
            homeFragment.products.addAll(result.getData());
            homeFragment.handler.sendEmptyMessage(1);
        }
    }
}
