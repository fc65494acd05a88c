/*
 * Receives the reply to the cancel-reason request sent by CancelReasonSubmitListener. The error
 * and finalize callbacks do nothing.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

class CancelOrderResponseListener implements TResponseListener {

    final CancelReasonSubmitListener owner;

    CancelOrderResponseListener(final CancelReasonSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(TBaseResult response) {
        // An error code of 0 means success, and only then does the toast show.
        if (response.getErrorCode() == 0) {
            Toast.makeText(owner.detail.activity, "订单取消成功!", Toast.LENGTH_SHORT).show();
        }

        // Runs for every delivered response, so the dialog closes even when the code is nonzero.
        owner.detail.postOrderCloseEvent();

        //消失
        owner.detail.cancelDialog.setVisibility(View.GONE);
    }

    @Override
    public void onErrorResponse(TErrorEntity error) {

    }

    @Override
    public void onFinalizeResponse() {

    }
}
