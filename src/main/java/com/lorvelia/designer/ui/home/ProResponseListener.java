package com.lorvelia.designer.ui.home;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TAuthorPro;

import java.util.List;

/**
 * Receives one page of projects for ProListFragment. A non-null result ends loading, appends any
 * non-null list and refreshes the adapter, even when the list is empty. An error decrements page
 * and ends loading, so the same page is requested again next time. A null result changes nothing.
 */
class ProResponseListener implements TResponseListener {

    final ProListFragment owner;

    ProResponseListener(ProListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(TBaseResult result) {
        if (result != null) {
            owner.refreshLayout.setLoading(false);
            // The data is cast unchecked to a list of TAuthorPro.
            List<TAuthorPro> proList = (List<TAuthorPro>) result.getData();
            if (proList != null) {
                owner.pros.addAll(proList);
            }
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorResponse(TErrorEntity errorEntity) {
        owner.page--;
        owner.refreshLayout.setLoading(false);
    }

    @Override
    public void onFinalizeResponse() {

    }
}
