/*
 * Handles taps in the author screen's contact popup. Every tap first closes the popup and hides
 * its dimmed background. A call tap then dials the author's telephone, and a chat tap opens the
 * messaging app if it is installed.
 */
package com.lorvelia.designer.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Toast;

import com.lorvelia.designer.R;

class AuthorContactClickListener implements View.OnClickListener {

	final TAuthorActivity activity;

	AuthorContactClickListener( TAuthorActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		activity.tPopWindow.dismiss();
		activity.view_author_popbackground.setVisibility( View.GONE );
		switch ( v.getId() ) {
			case R.id.tv_author_call:
				// ACTION_CALL dials straight away rather than opening the dialer; the call starts
				// only when CALL_PHONE is already granted, otherwise the tap just closes the
				// popup.
				Intent phoneIntent = new Intent( "android.intent.action.CALL", Uri.parse( "tel:" + activity.tAuthor.getTelephone() ) );
				phoneIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
				if ( ActivityCompat.checkSelfPermission( activity, Manifest.permission.CALL_PHONE ) == PackageManager.PERMISSION_GRANTED ) {
					activity.startActivity( phoneIntent );
				}
				break;


			case R.id.tv_author_talk:
				// When the package is missing, a toast asks the user to install the app instead of
				// launching it.
				if ( activity.isApkInstalled( activity, "com.tencent.mobileqq" ) ) {
					activity.startActivity( activity.getPackageManager().getLaunchIntentForPackage( "com.tencent.mobileqq" ) );
				} else {
					Toast.makeText( activity, "请安装最新版QQ", Toast.LENGTH_SHORT ).show();
				}
				break;


			// Any other clicked view only gets the popup closed.
			default:
				break;
		}

	}
}
