/*
 * Receives the registration request's callbacks for TRegistActivity. Success and failure both
 * close its progress dialog, and a result with data is stored in tRegisterResult before
 * processData is called.
 */
package com.lorvelia.designer.ui.login;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TRegisterResult;

class RegistResultListener implements TResponseListener<TRegisterResult> {

    final TRegistActivity activity;

    RegistResultListener(TRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(TBaseResult tBaseResult) {
        // The dialog is dismissed before the data check, so it closes even when the result carries
        // no data.
        activity.dismissProgressDialog();
        if (tBaseResult.getData() != null) {
            activity.tRegisterResult = (TRegisterResult) tBaseResult.getData();
            activity.processData();
        }
    }

    @Override
    public void onErrorResponse(TErrorEntity tErrorEntity) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onFinalizeResponse() {

    }
}
