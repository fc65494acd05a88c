/*
 * Closes the not-satisfied dialog after clearing the selected state of every reason view.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;

class ReasonCancelListener implements View.OnClickListener {
    final OrderHomeAdapter adapter;

    ReasonCancelListener(OrderHomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < adapter.reasonViews.size(); i++) {
            adapter.reasonViews.get(i).setSelected(false);
        }
        adapter.notSatisfyDialog.setVisibility(View.GONE);
    }
}
