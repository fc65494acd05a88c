/*
 * Receives a production detail response for TProDetailActivity. Only when data is present does it
 * store the ProDetail and call processData. Errors and empty payloads are dropped without any
 * message.
 */
package com.lorvelia.designer.ui.home;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.ProDetail;

class ProDetailListener implements TResponseListener {
    final TProDetailActivity activity;

    ProDetailListener(TProDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(TErrorEntity error) {
    }

    @Override
    public void onFinalizeResponse() {
    }

    @Override
    public void onResponse(TBaseResult result) {
        // A null payload leaves the previously stored detail and the screen as they were.
        if (result.getData() != null) {
            activity.proDetail = (ProDetail) result.getData();
            activity.processData();
        }
    }
}
