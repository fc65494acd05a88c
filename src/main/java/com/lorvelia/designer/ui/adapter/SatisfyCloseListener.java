/*
 * Hides the adapter's shared satisfied dialog when its close icon is clicked, and changes nothing
 * else.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;

class SatisfyCloseListener implements View.OnClickListener {
    OrderDetailAdapter owner;

    SatisfyCloseListener(OrderDetailAdapter orderDetailAdapter) {
        this.owner = orderDetailAdapter;
    }

    @Override
    public void onClick(View v) {
        owner.satisfyDialog.setVisibility(View.GONE);
    }
}
