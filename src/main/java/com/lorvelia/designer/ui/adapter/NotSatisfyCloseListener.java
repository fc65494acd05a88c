/*
 * Closes the shared not-satisfied dialog: it deselects every reason view the adapter last bound,
 * then hides the dialog.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;

class NotSatisfyCloseListener implements View.OnClickListener {
    OrderDetailAdapter owner;

    NotSatisfyCloseListener(OrderDetailAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < owner.satisfyReasonViews.size(); i++) {
            owner.satisfyReasonViews.get(i).setSelected(false);
        }
        owner.notSatisfyDialog.setVisibility(View.GONE);
    }
}
