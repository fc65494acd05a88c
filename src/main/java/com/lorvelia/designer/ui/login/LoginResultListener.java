/*
 * Receives the login request's callbacks for TLoginActivity. A result carrying data is stored on
 * the activity and handed to processLoginResult. A failure shows its error message as a short
 * toast, and the finalize callback does nothing.
 */
package com.lorvelia.designer.ui.login;

import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TLoginResult;

class LoginResultListener implements TResponseListener {

    final TLoginActivity activity;

    LoginResultListener(TLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(TBaseResult tBaseResult) {
        // A result without data is dropped silently, so processLoginResult runs from here only
        // right after tLoginResult has been set.
        if (tBaseResult.getData() != null) {
            activity.tLoginResult = (TLoginResult) tBaseResult.getData();
            activity.processLoginResult();
        }
    }

    @Override
    public void onErrorResponse(TErrorEntity tErrorEntity) {
        Toast.makeText(activity, tErrorEntity.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinalizeResponse() {

    }
}
