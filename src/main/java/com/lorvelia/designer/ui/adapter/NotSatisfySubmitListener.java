/*
 * Sends the not-satisfied verdict for one order row when the dialog's confirm button is clicked.
 * It needs a logged-in user and a picked reason (satisfyReasonIndex not -1); without either it
 * only shows a toast. On sending, it hands itself to NotSatisfyResponseListener, which reads owner
 * and position to update the row.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.lorvelia.design.netsdk.api.TConfirmSatisfyAPI;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TOrderDetail;
import com.lorvelia.designer.utils.LoginState;

class NotSatisfySubmitListener implements View.OnClickListener {
    OrderDetailAdapter owner;
    TOrderDetail.OrderEntity entity;
    String type;
    /**
     * Row index in the adapter's list whose status updateStatus changes after a successful reply.
     */
    int position;

    NotSatisfySubmitListener(OrderDetailAdapter owner, TOrderDetail.OrderEntity entity, String
            type, int position) {
        this.owner = owner;
        this.entity = entity;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!LoginState.getInstance().isLoggedIn()) {
            Toast.makeText(owner.activity, "请您先登录", Toast.LENGTH_SHORT).show();
        } else {
            if (owner.satisfyReasonIndex == -1) {
                Toast.makeText(owner.activity, "请您选择不满意的原因", Toast.LENGTH_SHORT).show();
            } else {
                // The user is cached in the adapter's loginResult just before its uid and token go
                // into the request.
                owner.loginResult = (TLoginResult) LoginState.getInstance().getUser();
                // The reason is sent as its 0-based index string, e.g. "2" for the third reason.
                // type is the string passed in by showNotSatisfyDialog.
                TConfirmSatisfyAPI.upNotSatisfyData(String.valueOf(owner.loginResult.getUid()),
                        owner.loginResult.getToken(), String.valueOf(entity.getPsid()), type,
                        owner.satisfyReasonIndex + "", new NotSatisfyResponseListener
                                (this));
            }
        }
    }
}
