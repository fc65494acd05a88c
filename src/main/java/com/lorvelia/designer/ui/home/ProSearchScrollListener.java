/*
 * Drives paging for the project search list: when scrolling stops, it either shows the
 * end-of-results toast once or advances the page and loads the next one.
 */
package com.lorvelia.designer.ui.home;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

class ProSearchScrollListener extends RecyclerView.OnScrollListener {

	final ProSearchPager pager;

	ProSearchScrollListener( ProSearchPager pager ) {
		this.pager = pager;
	}

	@Override
	public void onScrollStateChanged( RecyclerView recyclerView, int newState ) {
		super.onScrollStateChanged( recyclerView, newState );
		// Needs an idle list that cannot scroll further with every result loaded, for example 25
		// rows when totalCount is 25.
		if ( newState == RecyclerView.SCROLL_STATE_IDLE && ProSearchPager.isScrolledToBottom( pager.recyclerView ) && pager.searchDatas.size() == pager.totalCount ) {
			if ( !pager.noMoreShown ) {
				Toast.makeText( pager.mActivity, "没有更多作品了哦", Toast.LENGTH_SHORT ).show();
				pager.noMoreShown = true;
			}
		} else if ( newState == RecyclerView.SCROLL_STATE_IDLE && pager.lastVisiblePosition + 1 == pager.adapter.getItemCount() ) {
			// Reached when the idle list's last visible row is the adapter's last item; page is
			// advanced before the request.
			pager.page++;
			pager.loadNextPage();
		}
	}

	@Override
	public void onScrolled( RecyclerView recyclerView, int dx, int dy ) {
		super.onScrolled( recyclerView, dx, dy );
		// Kept current on each scroll event, so the idle check compares against the latest
		// position.
		pager.lastVisiblePosition = pager.layoutManager.findLastVisibleItemPosition();
	}

}
