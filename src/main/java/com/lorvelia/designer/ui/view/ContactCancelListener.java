/*
 * Close-button handler for AuthorContactPopup: it dismisses the popup first, then sets the view
 * given at construction to GONE.
 */
package com.lorvelia.designer.ui.view;

import android.view.View;

class ContactCancelListener implements View.OnClickListener {
    final AuthorContactPopup popup;
    final View view;

    ContactCancelListener(final AuthorContactPopup popup, final View view) {
        this.popup = popup;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        this.view.setVisibility(View.GONE);
    }
}
