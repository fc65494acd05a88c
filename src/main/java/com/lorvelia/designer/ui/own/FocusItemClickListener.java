/*
 * Opens TAuthorActivity for a tapped row of TFocusActivity's list.
 */
package com.lorvelia.designer.ui.own;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvelia.designer.ui.home.TAuthorActivity;

class FocusItemClickListener implements AdapterView.OnItemClickListener {

	final TFocusActivity activity;

	FocusItemClickListener(TFocusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, TAuthorActivity.class);
		// position indexes tFocusDatas directly, so that list must match the adapter's rows; the
		// row's sjsId is passed as the extra "sjsId".
		intent.putExtra("sjsId", activity.tFocusDatas.get(position).getSjsId());
		activity.startActivity(intent);
	}

}
