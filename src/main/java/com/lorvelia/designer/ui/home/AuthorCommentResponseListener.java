/*
 * Receives the author's comment list and stores the total row count and the rows on the activity,
 * then has the activity render them; a failed request only shows the network toast.
 */
package com.lorvelia.designer.ui.home;

import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

import java.util.List;

class AuthorCommentResponseListener implements TResponseListener {

	final TAuthorActivity activity;

	AuthorCommentResponseListener( TAuthorActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onResponse( TBaseResult baseResult ) {
		if ( baseResult != null ) {
			// The count comes from getAllRow, not from the size of the returned list.
			activity.evaluateNum = baseResult.getAllRow();
			activity.tAuthorComments = ( List ) baseResult.getData();
			// Runs only after both fields above are set.
			activity.processData();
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
