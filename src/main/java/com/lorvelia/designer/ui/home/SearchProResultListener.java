package com.lorvelia.designer.ui.home;

import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

import java.util.List;

/**
 * First step of a search. It stores project results, then always requests author results for the
 * same keyword, even when data is null. A failed request shows the network toast instead.
 */
class SearchProResultListener implements TResponseListener {

	final TSearchActivity activity;
	final String keyword;

	SearchProResultListener( TSearchActivity activity, String keyword ) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onResponse( TBaseResult result ) {
		if ( result.getData() != null ) {
			activity.proSearchNum = result.getAllRow();
			// Page 1 replaces the list; later pages append to it.
			if ( activity.proPage == 1 ) {
				activity.tProSearchDatas = ( List ) result.getData();
			} else {
				activity.tProSearchDatas.addAll( ( List ) result.getData() );
			}


		}

		activity.getAuthorData( keyword );
	}

	@Override
	public void onErrorResponse( TErrorEntity entity ) {
		Toast.makeText( activity, "请检查您的网络!", Toast.LENGTH_SHORT ).show();
	}

	@Override
	public void onFinalizeResponse() {
	}

}
