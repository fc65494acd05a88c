/*
 * Sends a not-satisfied verdict for one order with the chosen reason. It checks login first, then
 * that a reason was picked; each failed check shows a toast and sends nothing. The reply goes to
 * ConfirmResponseListener, which reaches the adapter and the order through this object.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.lorvelia.design.netsdk.api.TConfirmSatisfyAPI;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TOrderHomeData;
import com.lorvelia.designer.utils.LoginState;

class ReasonConfirmListener implements View.OnClickListener {
    final OrderHomeAdapter adapter;
    final TOrderHomeData.OrderEntity entity;
    final String type;

    ReasonConfirmListener(OrderHomeAdapter adapter, TOrderHomeData.OrderEntity entity, String type) {
        this.adapter = adapter;
        this.entity = entity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (!LoginState.getInstance().isLoggedIn()) {
            Toast.makeText(adapter.activity, "请您先登录", Toast.LENGTH_SHORT).show();
        } else if (adapter.selectedReason == -1) {
            Toast.makeText(adapter.activity, " 请您选择不满意的原因", Toast.LENGTH_SHORT).show();
        } else {
            // Stored on the adapter, not kept locally, and read fresh from LoginState on every
            // submit.
            adapter.loginResult = (TLoginResult) LoginState.getInstance().getUser();
            // uid, psid and the reason index are sent as strings; for example, selectedReason 2 is
            // sent as "2". type is whatever showNotSatisfyDialog was given.
            TConfirmSatisfyAPI.upNotSatisfyData(String.valueOf(adapter.loginResult.getUid()), adapter.loginResult.getToken(),
                    String.valueOf(entity.getPsid()), type, adapter.selectedReason + "", new ConfirmResponseListener(this));
        }
    }
}
