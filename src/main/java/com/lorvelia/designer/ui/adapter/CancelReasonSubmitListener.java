/*
 * Click handler that sends the chosen cancel reason for the order with this psid as the logged-in
 * user. It passes itself as owner to the CancelOrderResponseListener that takes the reply.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.lorvelia.design.netsdk.api.TOrderCancleAPI;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.designer.utils.LoginState;

/**
 * 提交取消订单的原因
 */
class CancelReasonSubmitListener implements View.OnClickListener {

    final OrderDetailAdapter detail;
    final String psid;

    CancelReasonSubmitListener(final OrderDetailAdapter detail, final String psid) {
        this.detail = detail;
        this.psid = psid;
    }

    @Override
    public void onClick(View v) {
        //判断理由是否选取
        if (detail.cancelReasonIndex == -1) {
            // -1 is the adapter's value for no reason chosen, so the request is skipped.
            Toast.makeText(detail.activity, "请您选择取消订单的原因!", Toast.LENGTH_SHORT).show();
        } else if (LoginState.getInstance().isLoggedIn()) {
            // When logged out, the click does nothing at all and shows no prompt; here the user is
            // cached in the adapter's loginResult.
            detail.loginResult = (TLoginResult) LoginState.getInstance().getUser();
            // The reason index is sent as a string next to the order's psid.
            TOrderCancleAPI.upOrderCancleReason(String.valueOf(detail.loginResult.getUid()), detail.loginResult.getToken(), psid, String.valueOf(detail.cancelReasonIndex), new CancelOrderResponseListener(this));
        }
    }
}
