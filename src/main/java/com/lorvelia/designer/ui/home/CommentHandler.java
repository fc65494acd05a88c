/*
 * Hides the comment list's current footerView on message code 0, which CommentListFragment posts
 * 1.5 seconds after showing the "no more" footer.
 */
package com.lorvelia.designer.ui.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CommentHandler extends Handler {

    final CommentListFragment owner;

    CommentHandler(CommentListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.footerView.setVisibility(View.GONE);
        }
    }
}
