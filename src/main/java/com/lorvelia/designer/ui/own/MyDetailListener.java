/*
 * Receives the reply to MyFragment's detail request, stores the returned TMyDetail on the fragment
 * and then has the fragment bind its views.
 */
package com.lorvelia.designer.ui.own;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TMyDetail;

class MyDetailListener implements TResponseListener {
    final MyFragment fragment;

    MyDetailListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(TBaseResult response) {
        // Null data leaves the earlier detail and views as they were; errors and the final
        // callback do nothing.
        if (response.getData() != null) {
            fragment.myDetail = (TMyDetail) response.getData();
            fragment.bindMyDetail();
        }
    }

    public void onErrorResponse(TErrorEntity error) {

    }

    public void onFinalizeResponse() {
    }
}
