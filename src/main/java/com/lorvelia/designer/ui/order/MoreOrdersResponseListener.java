/*
 * Handles the reply to a next-page order request for TAllOrderActivity. A page with orders is
 * appended to tAllOrders and the adapter is refreshed. An empty page shows the no-more footer and
 * sends message 0 to the activity's handler 1500 ms later. On error the page counter is stepped
 * back.
 */
package com.lorvelia.designer.ui.order;

import android.util.Log;
import android.view.View;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

import java.util.ArrayList;
import java.util.List;

class MoreOrdersResponseListener implements TResponseListener {
    final TAllOrderActivity activity;

    MoreOrdersResponseListener(TAllOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(TBaseResult tBaseResult) {
        if (tBaseResult.getData() != null) {
            activity.moreOrders = new ArrayList<>();
            activity.moreOrders = (List) tBaseResult.getData();
            if (activity.moreOrders.size() == 0) {
                activity.footer_nomorepage.setVisibility(View.VISIBLE);
                activity.handler.sendEmptyMessageDelayed(0, 1500);
            } else {
                activity.footer_nomorepage.setVisibility(View.GONE);
            }
            // Appending after the size check means an empty page adds nothing but still refreshes
            // the adapter.
            activity.tAllOrders.addAll(activity.moreOrders);
            //通知listView数据发生变化
            activity.tAllOrderAdapter.notifyDataSetChanged();
            // Loading is ended only when data is non-null. A null payload leaves trl_allorder in
            // its loading state.
            activity.trl_allorder.setLoading(false);
        }
    }

    @Override
    public void onErrorResponse(TErrorEntity tErrorEntity) {
        Log.e("TAG", "error-------------------------------------------------");
        // Undoes the increment made in OrderLoadMoreListener, and ends the loading so the page
        // can be asked again.
        activity.page--;
        activity.trl_allorder.setLoading(false);
    }

    @Override
    public void onFinalizeResponse() {
        Log.e("TAG", "finish------------------------------------------------");
    }
}
