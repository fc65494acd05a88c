/*
 * Callback for the logo upload started in TMyDetailActivity.upNewLogo; only success gives
 * feedback, a short toast, and errors produce none.
 */
package com.lorvelia.designer.ui.own;

import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

class MyDetailUpdateListener implements TResponseListener<TBaseResult> {

	final TMyDetailActivity activity;

	MyDetailUpdateListener(TMyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(TBaseResult response) {
		// The response body is not inspected.
		Toast.makeText(activity, "修改成功!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onErrorResponse(TErrorEntity errorEntity) {

	}

	@Override
	public void onFinalizeResponse() {

	}
}
