/*
 * Opens SatisfySuccessActivity after a successful satisfaction submit and finishes the adapter's
 * activity. A nonzero code, an error or the finalize callback leaves the screen as it is.
 */
package com.lorvelia.designer.ui.adapter;

import android.content.Intent;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TSatisfyResult;
import com.lorvelia.designer.ui.order.SatisfySuccessActivity;

class SatisfySubmitResponseListener implements TResponseListener<TSatisfyResult> {

    final SatisfySubmitListener owner;

    SatisfySubmitResponseListener(final SatisfySubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(TBaseResult<TSatisfyResult> response) {
        // Read before the code check, but only the success branch uses it, for the cid extra.
        TSatisfyResult result = response.getData();
        if (response.getErrorCode() == 0) {
            Intent intent = new Intent(owner.detail.activity, SatisfySuccessActivity.class);
            intent.putExtra("projectId", owner.detail.projectId);
            intent.putExtra("commentId", owner.order.getCommentId());
            intent.putExtra("cid", result.getCid());
            owner.detail.activity.startActivity(intent);
            // finish follows startActivity, so pressing back on the success screen does not return
            // here.
            owner.detail.activity.finish();
        }
    }

    @Override
    public void onErrorResponse(TErrorEntity error) {

    }

    @Override
    public void onFinalizeResponse() {

    }
}
