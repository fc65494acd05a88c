/*
 * Handles the server reply to a follow or unfollow request on the author screen. On success it
 * shows a toast and flips the activity's attention flag so the flag tracks the current follow
 * state.
 */
package com.lorvelia.designer.ui.home;

import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

class AttentionResponseListener implements TResponseListener {

	final TAuthorActivity activity;

	AttentionResponseListener( TAuthorActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onResponse( TBaseResult baseResult ) {
		// Only error code 0 counts as success; a reply with any other code changes nothing and
		// shows no toast.
		if ( baseResult.getErrorCode() == 0 ) {
			// A flag of 1 means followed, so success clears it; any other value is treated as not
			// followed and becomes 1.
			if ( activity.attention == 1 ) {
				Toast.makeText( activity, "取消关注成功!", Toast.LENGTH_SHORT ).show();
				activity.attention = 0;
			} else {
				Toast.makeText( activity, "关注成功!", Toast.LENGTH_SHORT ).show();
				activity.attention = 1;
			}

		}
	}

	@Override
	public void onErrorResponse( TErrorEntity entity ) {
		// Code 1016 gets its own toast, and every other failure shows the generic network toast.
		if ( entity.getErrorCode() == 1016 ) {
			Toast.makeText( activity, "您已经关注过了哦!", Toast.LENGTH_SHORT ).show();
		} else {
			Toast.makeText( activity, "请检查您的网络!", Toast.LENGTH_SHORT ).show();
		}
	}

	@Override
	public void onFinalizeResponse() {

	}

}
