/*
 * Dialog button handler for TOrderPayActivity that always finishes the pay screen. If the screen
 * came from order confirmation and a user is logged in, it first opens TOrderDetailActivity with
 * projectId, uid and token.
 */
package com.lorvelia.designer.ui.order;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.designer.utils.LoginState;

class PayDialogClickListener implements DialogInterface.OnClickListener {
    final TOrderPayActivity activity;

    PayDialogClickListener(TOrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (activity.isFromConfirmOrder && LoginState.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, TOrderDetailActivity.class);
            // projectId is trimmed and parsed to int, so a non-numeric value throws
            // NumberFormatException before the detail screen starts.
            intent.putExtra("projectId", Integer.parseInt(activity.projectId.trim()));
            TLoginResult user = (TLoginResult) LoginState.getInstance().getUser();
            int uid = user.getUid();
            String token = user.getToken();
            intent.putExtra("uid", uid);
            intent.putExtra("token", token);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
