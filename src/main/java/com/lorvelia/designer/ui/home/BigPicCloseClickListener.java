/*
 * Closes the big-picture screen: a click on a view wired to this listener finishes the activity
 * held by the pager adapter.
 */
package com.lorvelia.designer.ui.home;

import android.view.View;

class BigPicCloseClickListener implements View.OnClickListener {

	final TProDetailBigPicActivity.PicPagerAdapter host;

	BigPicCloseClickListener( TProDetailBigPicActivity.PicPagerAdapter host ) {
		this.host = host;
	}

	@Override
	public void onClick( View v ) {
		host.activity.finish();
	}
}
