/*
 * Stores the focus list returned by the request in TFocusActivity.tFocusDatas and then calls
 * processData; FocusItemClickListener later reads the same field by position.
 */
package com.lorvelia.designer.ui.own;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

import java.util.List;

class FocusLoadListener implements TResponseListener<TBaseResult> {

	final TFocusActivity activity;

	FocusLoadListener(TFocusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(TBaseResult response) {
		// A response without data and any error both leave the activity unchanged.
		if (response.getData() != null) {
			activity.tFocusDatas = (List) response.getData();
			activity.processData();
		}
	}

	@Override
	public void onErrorResponse(TErrorEntity errorEntity) {

	}

	@Override
	public void onFinalizeResponse() {

	}
}
