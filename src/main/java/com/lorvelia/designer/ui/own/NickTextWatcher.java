package com.lorvelia.designer.ui.own;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches TSetNickActivity's nick field and shows the active save view only while the field holds
 * text; an empty field shows the inactive one instead.
 */
class NickTextWatcher implements TextWatcher {
	final TSetNickActivity activity;

	NickTextWatcher(TSetNickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if ("".equals(activity.etsetnicknick.getText().toString())) {
			activity.tv_message_confirm_noname.setVisibility(View.VISIBLE);
			activity.tv_message_confirm_havename.setVisibility(View.GONE);
		} else {
			activity.tv_message_confirm_noname.setVisibility(View.GONE);
			activity.tv_message_confirm_havename.setVisibility(View.VISIBLE);
		}
	}
}
