/*
 * Supplies the share popup with payloads built from the activity's current project detail, and
 * copies the project's share link on request. Each payload is built fresh on every call, so it
 * reflects proDetail at the moment the popup asks.
 */
package com.lorvelia.designer.ui.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lorvelia.designer.ui.view.SharePopup;
import com.lorvelia.social.share.ShareData;

class ProDetailShareCallback implements SharePopup.ShareListener {

	final TProDetailActivity activity;

	ProDetailShareCallback( TProDetailActivity activity ) {
		this.activity = activity;
	}

	@Override
	public ShareData getWeChatData() {
		// Fields are filled as name to code, content to message, cover image to content and share
		// URL to imageUrl.
		ShareData data = new ShareData();
		data.setCode( activity.proDetail.getName() );
		data.setMessage( activity.proDetail.getContent() );
		data.setContent( activity.proDetail.getCoverImg() );
		data.setImageUrl( activity.proDetail.getShareUrl() );
		return data;
	}

	@Override
	public ShareData getWeChatCircleData() {
		ShareData data = new ShareData();
		data.setCode( activity.proDetail.getName() );
		data.setMessage( activity.proDetail.getContent() );
		data.setContent( activity.proDetail.getCoverImg() );
		data.setImageUrl( activity.proDetail.getShareUrl() );
		return data;
	}

	@Override
	public ShareData getSinaData() {
		ShareData data = new ShareData();
		data.setCode( activity.proDetail.getName() );
		// Unlike the other two payloads, this one trims leading and trailing whitespace from the
		// message.
		data.setMessage( activity.proDetail.getContent().trim() );
		data.setContent( activity.proDetail.getCoverImg() );
		data.setImageUrl( activity.proDetail.getShareUrl() );
		return data;
	}

	@Override
	public void onCopy() {
		// The clip label is null and the text is the share URL; the toast confirms the copy once
		// the clip is set.
		ClipboardManager cmb = ( ClipboardManager ) activity.context.getSystemService( Context.CLIPBOARD_SERVICE );
		cmb.setPrimaryClip( ClipData.newPlainText( null, activity.proDetail.getShareUrl() ) );
		activity.showToast( "链接已复制" );
	}

}
