/*
 * Click handler that posts a satisfaction verdict for one order, keyed by the order's psid plus
 * the given type. It passes itself as owner to SatisfySubmitResponseListener, which reads detail
 * and order back from it.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.lorvelia.design.netsdk.api.TConfirmSatisfyAPI;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TOrderDetail;
import com.lorvelia.designer.utils.LoginState;

/**
 * Submits the satisfied verdict for one order. The request carries the logged-in user's uid and
 * token, so nothing is sent without a login.
 */
class SatisfySubmitListener implements View.OnClickListener {

    final OrderDetailAdapter detail;
    final TOrderDetail.OrderEntity order;
    /**
     * Sent to the server unchanged as the verdict value.
     */
    final String type;

    SatisfySubmitListener(final OrderDetailAdapter detail, final TOrderDetail.OrderEntity order, final String type) {
        this.detail = detail;
        this.order = order;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (!LoginState.getInstance().isLoggedIn()) {
            Toast.makeText(detail.activity, "请您先登录", Toast.LENGTH_SHORT).show();
        } else {
            //提交满意度信息
            detail.loginResult = (TLoginResult) LoginState.getInstance().getUser();
            // The user is also stored in the adapter's loginResult, replacing any earlier value.
            TConfirmSatisfyAPI.upSatisfyData(String.valueOf(detail.loginResult.getUid()), detail.loginResult.getToken(), String.valueOf(order.getPsid()), type, new SatisfySubmitResponseListener(this));
        }
    }
}
