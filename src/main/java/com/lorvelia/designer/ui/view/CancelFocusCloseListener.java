/*
 * Click handler for the cancel button of CancelFocusPopup: it hides the given view with GONE, then
 * dismisses the popup.
 */
package com.lorvelia.designer.ui.view;

import android.view.View;

class CancelFocusCloseListener implements View.OnClickListener {
    private View view;
    CancelFocusPopup popup;

    CancelFocusCloseListener(CancelFocusPopup popup, View view) {
        this.popup = popup;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
        popup.dismiss();
    }
}
