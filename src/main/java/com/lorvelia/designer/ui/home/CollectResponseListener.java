/*
 * Handles the server reply to a collect or uncollect request on the project detail screen. It
 * keeps the collect icon's selected state and the activity's collect flag in step; failures are
 * ignored.
 */
package com.lorvelia.designer.ui.home;

import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

class CollectResponseListener implements TResponseListener {

	final TProDetailActivity activity;

	CollectResponseListener( TProDetailActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onResponse( TBaseResult baseResult ) {
		// Success is error code 0; other codes change neither the icon nor the flag.
		if ( baseResult.getErrorCode() == 0 ) {
			// 0 means not collected, so success selects the icon and sets 1; any other value is
			// treated as collected and reset to 0.
			if ( activity.collect == 0 ) {
				activity.iv_prodetail_collect.setSelected( true );
				Toast.makeText( activity, "收藏成功!", Toast.LENGTH_SHORT ).show();
				activity.collect = 1;
			} else {
				activity.iv_prodetail_collect.setSelected( false );
				Toast.makeText( activity, "取消收藏成功!", Toast.LENGTH_SHORT ).show();
				activity.collect = 0;
			}

		}
	}

	@Override
	public void onErrorResponse( TErrorEntity entity ) {

	}

	@Override
	public void onFinalizeResponse() {

	}

}
