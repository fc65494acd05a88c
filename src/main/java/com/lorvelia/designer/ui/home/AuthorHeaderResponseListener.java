/*
 * Receives the author record, stores it on the activity and fills the header from it, then starts
 * the project request. A null result does nothing, and a failure shows the network toast.
 */
package com.lorvelia.designer.ui.home;

import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TAuthor;

class AuthorHeaderResponseListener implements TResponseListener {

	final TAuthorActivity activity;

	AuthorHeaderResponseListener( TAuthorActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onResponse( TBaseResult baseResult ) {
		if ( baseResult != null ) {
			// The record is stored first, so tAuthor is already set when the two calls that follow
			// run.
			activity.tAuthor = ( TAuthor ) baseResult.getData();
			activity.processHeaderData();
			activity.getProDataFromNet();
		}
	}

	@Override
	public void onErrorResponse( TErrorEntity entity ) {
		Toast.makeText( activity, "请检查您的网络!", Toast.LENGTH_SHORT ).show();
	}

	@Override
	public void onFinalizeResponse() {

	}

}
