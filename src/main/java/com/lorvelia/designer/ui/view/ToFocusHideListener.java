/*
 * Click handler set on the anchor view of ToFocusPopup: a tap hides that view with GONE and
 * dismisses the popup.
 */
package com.lorvelia.designer.ui.view;

import android.view.View;

class ToFocusHideListener implements View.OnClickListener {
    ToFocusPopup popup;
    private View view;

    ToFocusHideListener(ToFocusPopup popup, View view) {
        this.popup = popup;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
        popup.dismiss();
    }
}
