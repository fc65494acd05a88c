/*
 * Handles message code 0 from the owning TAuthorActivity's queue by making its
 * view_author_popbackground visible; every other message code is ignored.
 */
package com.lorvelia.designer.ui.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AuthorPopHandler extends Handler {
    final TAuthorActivity activity;

    AuthorPopHandler(TAuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.view_author_popbackground.setVisibility(View.VISIBLE);
        }
    }
}
