/*
 * Hides the adapter's cancelDialog view by setting it to GONE, which also frees its layout space.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;

class HideClickListener implements View.OnClickListener {

    final OrderDetailAdapter owner;

    HideClickListener(OrderDetailAdapter owner) {
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        owner.cancelDialog.setVisibility(View.GONE);
    }
}
