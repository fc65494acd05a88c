/*
 * Receives one page of author comments for CommentListFragment. A non-null result ends the loading
 * state and either appends the comments and refreshes the adapter, or sets noMore when the page is
 * null or empty. An error rolls page back by one and ends loading, so the next load asks for the
 * same page again. A null result changes nothing.
 */
package com.lorvelia.designer.ui.home;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TAuthorComment;

import java.util.List;

class CommentResponseListener implements TResponseListener {

    final CommentListFragment owner;

    CommentResponseListener(CommentListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(TBaseResult result) {
        if (result != null) {
            owner.refreshLayout.setLoading(false);
            // The data is cast unchecked to a list of TAuthorComment, so the API must return that
            // element type.
            List<TAuthorComment> netComments = (List<TAuthorComment>) result.getData();
            if (netComments == null || netComments.size() == 0) {
                owner.noMore = true;
            } else {
                owner.comments.addAll(netComments);
                owner.adapter.notifyDataSetChanged();
            }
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
