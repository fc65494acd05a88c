package com.lorvelia.designer.ui.home;

import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

import java.util.List;

/**
 * Second step of a search. It stores author results, then always shows the combined result, even
 * when data is null. A failed request shows the network toast instead.
 */
class SearchAuthorResultListener implements TResponseListener {

	final TSearchActivity activity;

	SearchAuthorResultListener(TSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse( TBaseResult result) {
		if ( result.getData() != null ) {
			activity.authorSearchNum = result.getAllRow();
			// Page 1 replaces the list; later pages append to it.
			if ( activity.authorPage == 1 ) {
				activity.tAuthorSearchDatas = ( List ) result.getData();
			} else {
				activity.tAuthorSearchDatas.addAll( ( List ) result.getData() );
			}
		}

		activity.showSearchResult();
	}

	@Override
	public void onErrorResponse( TErrorEntity errorEntity ) {
		Toast.makeText( activity, "请检查您的网络!", Toast.LENGTH_SHORT ).show();
	}

	@Override
	public void onFinalizeResponse() {
	}

}
