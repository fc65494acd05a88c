/*
 * Appends each further page of project search results to the pager's list and refreshes the
 * adapter. On failure it steps the page counter back, so the failed page is requested again on the
 * next load.
 */
package com.lorvelia.designer.ui.home;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

import java.util.List;

class ProSearchPageListener implements TResponseListener {

	final ProSearchPager pager;

	ProSearchPageListener(ProSearchPager pager) {
		this.pager = pager;
	}

	@Override
	public void onResponse( TBaseResult result) {
		// A reply without data leaves the page counter advanced and the list unchanged.
		if ( result.getData() != null ) {
			pager.searchDatas.addAll( ( List ) result.getData() );
			pager.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onErrorResponse( TErrorEntity entity ) {
		pager.page--;
	}

	@Override
	public void onFinalizeResponse() {

	}

}
