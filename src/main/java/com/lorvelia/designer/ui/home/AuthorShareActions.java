/*
 * Builds the share payloads and the copy-link action behind the share popup, reading each value
 * from the activity's current tAuthor when the popup asks. The WeChat, WeChat-circle and Sina
 * getters fill a new ShareData with the same four values and differ only in the order of the two
 * setter calls. onCopy puts the author's share URL on the system clipboard.
 */
package com.lorvelia.designer.ui.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lorvelia.designer.ui.view.SharePopup;
import com.lorvelia.social.share.ShareData;

class AuthorShareActions implements SharePopup.ShareListener {
    final TAuthorActivity activity;

    AuthorShareActions(TAuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    public ShareData getWeChatData() {
        // Code is the nick, message is the nick plus a fixed suffix, content is the logo and image
        // URL is the share URL; a fresh object is returned on each call.
        ShareData data = new ShareData();
        data.setCode(activity.tAuthor.getNick());
        data.setMessage(activity.tAuthor.getNick() + "的设计本HOME主页");
        data.setContent(activity.tAuthor.getLogo());
        data.setImageUrl(activity.tAuthor.getShareUrl());
        return data;
    }

    @Override
    public ShareData getWeChatCircleData() {
        ShareData data = new ShareData();
        data.setCode(activity.tAuthor.getNick());
        data.setMessage(activity.tAuthor.getNick() + "的设计本HOME主页");
        data.setContent(activity.tAuthor.getLogo());
        data.setImageUrl(activity.tAuthor.getShareUrl());
        return data;
    }

    @Override
    public ShareData getSinaData() {
        ShareData data = new ShareData();
        data.setCode(activity.tAuthor.getNick());
        data.setMessage(activity.tAuthor.getNick() + "的设计本HOME主页");
        data.setImageUrl(activity.tAuthor.getShareUrl());
        data.setContent(activity.tAuthor.getLogo());
        return data;
    }

    @Override
    public void onCopy() {
        // The clip is plain text with a null label, and it holds only the share URL; a toast then
        // confirms the copy.
        ClipboardManager cmb = (ClipboardManager) activity.context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, activity.tAuthor.getShareUrl()));
        activity.showToast("链接已复制");
    }
}
