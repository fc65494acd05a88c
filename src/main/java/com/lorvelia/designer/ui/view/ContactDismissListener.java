/*
 * Anchor-view handler for AuthorContactPopup: it takes the same two steps as the close icon,
 * dismissing the popup and then hiding the anchor view.
 */
package com.lorvelia.designer.ui.view;

import android.view.View;

class ContactDismissListener implements View.OnClickListener {
    final AuthorContactPopup popup;
    final View view;

    ContactDismissListener(final AuthorContactPopup popup, final View view) {
        this.popup = popup;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        this.view.setVisibility(View.GONE);
    }
}
