/*
 * Receives the collection request result for TCollectActivity, writing the returned list into the
 * activity's tCollections field before calling processData; an error only shows a short toast.
 */
package com.lorvelia.designer.ui.own;

import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

import java.util.List;

class CollectResponseListener implements TResponseListener<TBaseResult> {

	final TCollectActivity activity;

	CollectResponseListener(TCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(TBaseResult response) {
		// A response without data leaves the previous list and screen untouched.
		if (response.getData() != null) {
			activity.tCollections = (List) response.getData();
			activity.processData();
		}
	}

	@Override
	public void onErrorResponse(TErrorEntity errorEntity) {
		Toast.makeText(activity, "请检查您的网络!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinalizeResponse() {
	}
}
