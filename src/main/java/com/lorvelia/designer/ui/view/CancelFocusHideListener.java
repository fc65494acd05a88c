/*
 * Click handler set on the anchor view of CancelFocusPopup: a tap hides that view with GONE and
 * dismisses the popup.
 */
package com.lorvelia.designer.ui.view;

import android.view.View;

class CancelFocusHideListener implements View.OnClickListener {
    CancelFocusPopup popup;
    private View view;

    CancelFocusHideListener(CancelFocusPopup popup, View view) {
        this.popup = popup;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
        popup.dismiss();
    }
}
