/*
 * Handles the order home reply for TOrderFragment. On success it switches to layout 0, stores the
 * TOrderHomeData and redraws the home view. Both success and error close the main activity's
 * progress dialog when one exists.
 */
package com.lorvelia.designer.ui.order;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TOrderHomeData;

class OrderHomeLoadListener implements TResponseListener {
    final TOrderFragment fragment;

    OrderHomeLoadListener(TOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TBaseResult tBaseResult) {
        if (tBaseResult != null) {
            fragment.showLayout(0);
            fragment.orderHomeData = (TOrderHomeData) tBaseResult.getData();
            fragment.updateHomeView();

            if (fragment.mainActivity.pd != null) {  //关闭加载框
                fragment.mainActivity.dismissProgressDialog();
            }
        }
    }

    @Override
    public void onFinalizeResponse() {
    }

    @Override
    public void onErrorResponse(TErrorEntity tErrorEntity) {
        // Errors stop the refresh spinner. Every error code except 10009 switches to layout 4,
        // while 10009 keeps the current layout.
        fragment.refreshLayout.setRefreshing(false);

        if (fragment.mainActivity.pd != null) {  //关闭加载框
            fragment.mainActivity.dismissProgressDialog();
        }

        if (tErrorEntity.getErrorCode() != 10009) {
            fragment.showLayout(4);
        }
    }
}
