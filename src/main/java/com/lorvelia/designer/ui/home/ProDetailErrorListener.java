/*
 * Receives a production detail response for TProDetailActivity. It stores the detail on the
 * activity and asks the activity to process it. A failed request only shows a toast asking the
 * user to check the network.
 */
package com.lorvelia.designer.ui.home;

import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.ProDetail;

class ProDetailErrorListener implements TResponseListener {
    final TProDetailActivity activity;

    ProDetailErrorListener(TProDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(TErrorEntity error) {
        Toast.makeText(activity, "请检查您的网络!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinalizeResponse() {
    }

    @Override
    public void onResponse(TBaseResult result) {
        // Whatever payload arrives, null included, is stored as is before processData runs.
        activity.proDetail = (ProDetail) result.getData();
        activity.processData();
    }
}
