/*
 * Drives paging for SearchListFragment. onScrolled records the last visible position. When
 * scrolling becomes idle, the listener shows a one-time toast if the list is at the bottom and
 * every result counted by totalCount is loaded; otherwise it loads the next page if the last row
 * is visible. For example, with 10 of 25 results loaded and row 9 visible, 9 + 1 == 10, so page 2
 * is requested.
 */
package com.lorvelia.designer.ui.home;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

class SearchScrollListener extends RecyclerView.OnScrollListener {
    final SearchListFragment owner;

    SearchScrollListener(SearchListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The end check comes first, so a full list never triggers another request.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && SearchListFragment.isAtBottom(owner.recyclerView) && owner.results.size() == owner.totalCount) {
            if (!owner.endShown) {
                Toast.makeText(owner.mActivity, "没有更多设计师了哦", Toast.LENGTH_SHORT).show();
                owner.endShown = true;
            }
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && owner.lastVisiblePosition + 1 == owner.adapter.getItemCount()) {
            owner.page += 1;
            owner.loadResults();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        owner.lastVisiblePosition = owner.layoutManager.findLastVisibleItemPosition();
    }
}
