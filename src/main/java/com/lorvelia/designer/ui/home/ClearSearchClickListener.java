/*
 * Empties the search box when the clear control is tapped, by setting the activity's search text
 * to an empty string.
 */
package com.lorvelia.designer.ui.home;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

	final TSearchActivity activity;

	ClearSearchClickListener(TSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		activity.etsearch.setText( "" );
	}
}
