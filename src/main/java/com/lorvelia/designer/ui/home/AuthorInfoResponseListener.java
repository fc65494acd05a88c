/*
 * Works like the header listener, but also copies the author's follow state into the activity's
 * attention flag, which AttentionResponseListener later toggles; failures are silently ignored.
 */
package com.lorvelia.designer.ui.home;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TAuthor;

class AuthorInfoResponseListener implements TResponseListener {

	final TAuthorActivity activity;

	AuthorInfoResponseListener( TAuthorActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onResponse( TBaseResult baseResult ) {
		// Checks the payload rather than the result, so a reply without data does nothing.
		if ( baseResult.getData() != null ) {
			activity.tAuthor = ( TAuthor ) baseResult.getData();
			// Copied before the header is filled, so attention is already set when
			// processHeaderData runs.
			activity.attention = activity.tAuthor.getAttention();
			activity.processHeaderData();
			activity.getProDataFromNet();
		}
	}

	@Override
	public void onErrorResponse( TErrorEntity entity ) {

	}

	@Override
	public void onFinalizeResponse() {
	}

}
