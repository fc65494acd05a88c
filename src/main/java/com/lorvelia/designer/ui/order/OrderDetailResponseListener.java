/*
 * Delivers the order-detail reply to TOrderDetailActivity. Non-null data is stored in tOrderDetail
 * and rendered by processData, while an error shows a short toast.
 */
package com.lorvelia.designer.ui.order;

import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TOrderDetail;

class OrderDetailResponseListener implements TResponseListener {
    final TOrderDetailActivity activity;

    OrderDetailResponseListener(TOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(TBaseResult tBaseResult) {
        if (tBaseResult.getData() != null) {
            activity.tOrderDetail = (TOrderDetail) tBaseResult.getData();
            activity.processData();
        }
    }

    @Override
    public void onFinalizeResponse() {

    }

    @Override
    public void onErrorResponse(TErrorEntity tErrorEntity) {
        // The toast text is the error message, then three dashes, then the error code.
        Toast.makeText(activity, tErrorEntity.getErrorMsg() + "---" + tErrorEntity.getErrorCode(), Toast.LENGTH_SHORT).show();
    }
}
