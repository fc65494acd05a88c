/*
 * Handles an order-list reply for TAllOrderActivity. Non-null data replaces tAllOrders and
 * processData runs; an error only stops the refresh spinner.
 */
package com.lorvelia.designer.ui.order;

import android.util.Log;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

import java.util.List;

class OrdersResponseListener implements TResponseListener {
    final TAllOrderActivity activity;

    OrdersResponseListener(TAllOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(TBaseResult tBaseResult) {
        if (tBaseResult.getData() != null) {
            // Replaces the whole list rather than appending to it, unlike the addAll in
            // MoreOrdersResponseListener.
            activity.tAllOrders = (List) tBaseResult.getData();
            activity.processData();
        }
    }

    @Override
    public void onErrorResponse(TErrorEntity tErrorEntity) {
        Log.e("TAG", "error");
        activity.trl_allorder.setRefreshing(false);
    }

    @Override
    public void onFinalizeResponse() {
        Log.e("TAG", "finish");
    }
}
