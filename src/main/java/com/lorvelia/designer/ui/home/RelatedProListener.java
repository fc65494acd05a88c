/*
 * Receives the related productions for TProDetailActivity. It stores the list on the activity and
 * calls processFooterGvData to show it. A failed request only shows a toast asking the user to
 * check the network.
 */
package com.lorvelia.designer.ui.home;

import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TRelatedPro;

import java.util.List;

class RelatedProListener implements TResponseListener<List<TRelatedPro>> {
    final TProDetailActivity activity;

    RelatedProListener(TProDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(TErrorEntity error) {
        Toast.makeText(activity, "请检查您的网络!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinalizeResponse() {
    }

    @Override
    public void onResponse(TBaseResult<List<TRelatedPro>> result) {
        // Only a null result is skipped. A result whose data is null is still stored and passed on
        // to processFooterGvData.
        if (result != null) {
            activity.tRelatedPros = result.getData();
            activity.processFooterGvData();
        }
    }
}
