/*
 * Receives the author's project list and stores its total count and rows, then requests the
 * comments. The comment request therefore starts only after projects arrive, and a failure shows
 * the network toast and stops that chain.
 */
package com.lorvelia.designer.ui.home;

import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

import java.util.List;

class AuthorOpusResponseListener implements TResponseListener {

	final TAuthorActivity activity;

	AuthorOpusResponseListener( TAuthorActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onResponse( TBaseResult baseResult ) {
		if ( baseResult != null ) {
			// opusNum comes from getAllRow, not from the list size.
			activity.opusNum = baseResult.getAllRow();
			activity.tAuthorPros = ( List ) baseResult.getData();
			activity.getCommentDataFromNet();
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
