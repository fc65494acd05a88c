/*
 * Handles a next-page reply for TOrderFragment. The order list inside the TOrderHomeData is stored
 * in newOrders, and appendNewOrders adds it to the display.
 */
package com.lorvelia.designer.ui.order;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TOrderHomeData;

class OrderHomeResponseListener implements TResponseListener {
    final TOrderFragment fragment;

    OrderHomeResponseListener(TOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TBaseResult tBaseResult) {
        // A null payload is ignored. Unlike the error path, it neither lowers page nor ends the
        // loading state.
        if (tBaseResult.getData() != null) {
            fragment.newOrders = ((TOrderHomeData) tBaseResult.getData()).getOrder();
            fragment.appendNewOrders();
        }
    }

    @Override
    public void onFinalizeResponse() {
    }

    @Override
    public void onErrorResponse(TErrorEntity tErrorEntity) {
        // Undoes the increment made in OrderFragmentLoadMoreListener, and ends the loading so the
        // page can be asked again.
        fragment.page--;
        fragment.refreshLayout.setLoading(false);
    }
}
