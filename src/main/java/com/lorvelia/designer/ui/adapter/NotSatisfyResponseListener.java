/*
 * Handles the reply to the not-satisfied request sent by NotSatisfySubmitListener, and reaches the
 * adapter and row position through that listener. Only error code 0 has an effect: a toast, status
 * 3 for the row through updateStatus (which redraws the list), cleared reason highlights and a
 * hidden dialog.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

class NotSatisfyResponseListener implements TResponseListener<Object> {
    NotSatisfySubmitListener submitListener;

    NotSatisfyResponseListener(NotSatisfySubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onResponse(TBaseResult<Object> response) {
        if (response.getErrorCode() == 0) {
            Toast.makeText(submitListener.owner.activity, "提交成功!", Toast.LENGTH_SHORT).show();
            submitListener.owner.updateStatus(submitListener.position);
            for (int i = 0; i < submitListener.owner.satisfyReasonViews.size(); i++) {
                submitListener.owner.satisfyReasonViews.get(i).setSelected(false);
            }
            submitListener.owner.notSatisfyDialog.setVisibility(View.GONE);
        }
    }

    /**
     * Both callbacks are empty, so a failed request leaves the dialog open with its selection.
     */
    @Override
    public void onErrorResponse(TErrorEntity errorEntity) {

    }

    @Override
    public void onFinalizeResponse() {

    }
}
