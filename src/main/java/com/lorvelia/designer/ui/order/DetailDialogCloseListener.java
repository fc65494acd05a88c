/*
 * Click handler that hides the confirm-order screen's detail overlay by setting
 * rl_confirmorder_detaildialog to GONE, leaving the activity open.
 */
package com.lorvelia.designer.ui.order;

import android.view.View;

class DetailDialogCloseListener implements View.OnClickListener {
    final TConfirmOrderAcitivity activity;

    DetailDialogCloseListener(TConfirmOrderAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.rl_confirmorder_detaildialog.setVisibility(View.GONE);
    }
}
