/*
 * Shows the server's reply to a not-satisfied submission sent by ReasonConfirmListener, and
 * reaches the adapter's shared dialog state through that owner. On error code 0 it shows a success
 * toast, clears every reason view's selected state, hides the not-satisfied dialog and asks the
 * fragment to reload its orders. Nonzero codes, transport errors and finalization do nothing.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

class ConfirmResponseListener implements TResponseListener<Object> {
    /**
     * Gives access to both the adapter and the order that was submitted.
     */
    final ReasonConfirmListener owner;

    ConfirmResponseListener(ReasonConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(TBaseResult<Object> result) {
        if (result.getErrorCode() == 0) {
            Toast.makeText(owner.adapter.activity, "提交成功!", Toast.LENGTH_SHORT).show();
            // Deselects the reasons so the next opening of the dialog starts with none
            // highlighted.
            for (int i = 0; i < owner.adapter.reasonViews.size(); i++) {
                owner.adapter.reasonViews.get(i).setSelected(false);
            }
            owner.adapter.notSatisfyDialog.setVisibility(View.GONE);
            owner.adapter.refreshFragment(owner.entity);
        }
    }

    @Override
    public void onErrorResponse(TErrorEntity tErrorEntity) {
    }

    @Override
    public void onFinalizeResponse() {
    }
}
