/*
 * Hides the satisfy dialog without sending anything or changing any selection.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;

class SatisfyDialogCloseListener implements View.OnClickListener {
    final OrderHomeAdapter adapter;

    SatisfyDialogCloseListener(OrderHomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.satisfyDialog.setVisibility(View.GONE);
    }
}
