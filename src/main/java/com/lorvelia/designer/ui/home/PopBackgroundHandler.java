/*
 * Turns on the project detail screen's popup backdrop when a message with what equal to 0 arrives.
 * It runs on the looper of the thread that built the handler, and other message codes are ignored.
 */
package com.lorvelia.designer.ui.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PopBackgroundHandler extends Handler {

	final TProDetailActivity activity;

	PopBackgroundHandler( TProDetailActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void handleMessage( Message msg ) {

		switch ( msg.what ) {
			// shows the dimmed background behind the popup
			case 0:
				activity.view_prodetail_popbackground.setVisibility( View.VISIBLE );
				break;
			default:
				break;
		}
	}

}
