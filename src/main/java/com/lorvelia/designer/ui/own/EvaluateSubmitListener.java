/*
 * Reacts to an evaluation submission from TDoEvaluateActivity: success shows a toast and closes
 * the screen, and an error shows the server's error message.
 */
package com.lorvelia.designer.ui.own;

import android.content.Intent;
import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TDoEvaluateSuccess;

import de.greenrobot.event.EventBus;

class EvaluateSubmitListener implements TResponseListener<TBaseResult> {

	final TDoEvaluateActivity activity;

	EvaluateSubmitListener(TDoEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(TBaseResult response) {
		Toast.makeText(activity, "发表评价成功!", Toast.LENGTH_SHORT).show();
		// When the screen was not opened from an order, the evaluation list is started and a
		// TDoEvaluateSuccess event is posted on the default EventBus before this screen finishes,
		// so subscribers can react.
		if (activity.isFromOrder) {
			activity.finish();
		} else {
			activity.startActivity(new Intent(activity, TEvaluateActivity.class));
			EventBus.getDefault().post(new TDoEvaluateSuccess());
			activity.finish();
		}
	}

	@Override
	public void onErrorResponse(TErrorEntity errorEntity) {
		Toast.makeText(activity, errorEntity.getErrorMsg(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinalizeResponse() {
	}
}
