package com.lorvelia.designer.ui.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Hides ProListFragment's current footerView on message code 0, which the adapter posts 1.5
 * seconds after showing the "no more" footer.
 */
class ProHandler extends Handler {

    final ProListFragment owner;

    ProHandler(ProListFragment owner) {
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
