/*
 * Receives one page of search results for SearchListFragment. On success it appends the page to
 * the owner's results and refreshes the adapter. On failure it moves the owner's page counter back
 * by one.
 */
package com.lorvelia.designer.ui.home;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

import java.util.List;

class AuthorSearchPageListener implements TResponseListener {
    final SearchListFragment owner;

    AuthorSearchPageListener(SearchListFragment searchListFragment) {
        owner = searchListFragment;
    }

    @Override
    public void onErrorResponse(TErrorEntity error) {
        // Taking one off page means the next request asks for the page that failed again, instead
        // of skipping it.
        owner.page--;
    }

    @Override
    public void onFinalizeResponse() {
    }

    @Override
    public void onResponse(TBaseResult result) {
        if (result.getData() != null) {
            // The payload is cast to a raw List without a check. A null payload leaves both the
            // list and the page counter unchanged.
            owner.results.addAll((List) result.getData());
            owner.adapter.notifyDataSetChanged();
        }
    }
}
