/*
 * Handles the SMS verification code request for TLoginActivity. A result whose error code is 0
 * lets the activity continue through processSmsResultData. A failure hides the in-progress view,
 * unselects the get-code button and shows the message as a toast.
 */
package com.lorvelia.designer.ui.login;

import android.view.View;
import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

class SmsCodeListener implements TResponseListener {
    final TLoginActivity activity;

    SmsCodeListener(TLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(TBaseResult tBaseResult) {
        // A response with any nonzero error code triggers nothing here, so the screen stays
        // exactly as it was.
        if (tBaseResult.getErrorCode() == 0) {
            activity.processSmsResultData();
        }

    }

    @Override
    public void onErrorResponse(TErrorEntity tErrorEntity) {
        activity.ll_login_doingVerification.setVisibility(View.GONE);
        activity.tv_login_getverification.setSelected(false);
        Toast.makeText(activity, tErrorEntity.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinalizeResponse() {

    }
}
