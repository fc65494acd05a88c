/*
 * Handles the evaluation load result for TEvaluateActivity by either showing the empty-state
 * layout rl_noevaluate or storing the TEvaluate and handing off to processData.
 */
package com.lorvelia.designer.ui.own;

import android.view.View;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TEvaluate;

class EvaluateLoadListener implements TResponseListener<TBaseResult> {

	final TEvaluateActivity activity;

	EvaluateLoadListener(TEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(TBaseResult response) {
		if (response.getData() != null) {
			activity.tEvaluate = (TEvaluate) response.getData();
			// Both lists empty (sizes 0 and 0) counts as nothing to show, so processData runs only
			// when at least one list has entries.
			if (activity.tEvaluate.getNoComment().size() == 0 && activity.tEvaluate.getIsComment().size() == 0) {
				activity.rl_noevaluate.setVisibility(View.VISIBLE);
			} else {
				activity.processData();
			}
		} else {
			activity.rl_noevaluate.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onErrorResponse(TErrorEntity errorEntity) {

	}

	@Override
	public void onFinalizeResponse() {

	}
}
