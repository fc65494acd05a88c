/*
 * Handles the reply to the satisfied submission made by OrderHomeAdapter.confirmSatisfy. On error
 * code 0 it opens SatisfySuccessActivity with the project id captured at submit time and the cid
 * from the reply, then hides the satisfy dialog. A nonzero code does nothing visible, and the
 * dialog stays open. A transport error shows a toast asking the user to check the network.
 */
package com.lorvelia.designer.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TSatisfyResult;
import com.lorvelia.designer.ui.order.SatisfySuccessActivity;

class SatisfyResponseListener implements TResponseListener<TSatisfyResult> {
    final OrderHomeAdapter adapter;
    final int projectId;

    SatisfyResponseListener(OrderHomeAdapter adapter, int projectId) {
        this.adapter = adapter;
        this.projectId = projectId;
    }

    @Override
    public void onResponse(TBaseResult<TSatisfyResult> result) {
        if (result.getErrorCode() == 0) {
            Intent intentCo = new Intent(adapter.activity, SatisfySuccessActivity.class);
            intentCo.putExtra("projectId", projectId);
            intentCo.putExtra("cid", result.getData().getCid());
            adapter.activity.startActivity(intentCo);
            // The dialog is hidden only after the success screen has been started.
            adapter.satisfyDialog.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorResponse(TErrorEntity tErrorEntity) {
        Toast.makeText(adapter.activity, "请检查您的网络!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinalizeResponse() {
    }
}
