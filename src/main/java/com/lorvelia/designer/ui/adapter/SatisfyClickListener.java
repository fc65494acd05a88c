/*
 * Passes a tap on the satisfy dialog's confirm button to OrderHomeAdapter.confirmSatisfy, for the
 * order the dialog was opened with.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;

import com.lorvelia.design.netsdk.entity.TOrderHomeData;

class SatisfyClickListener implements View.OnClickListener {
    final OrderHomeAdapter adapter;
    final TOrderHomeData.OrderEntity entity;

    SatisfyClickListener(OrderHomeAdapter adapter, TOrderHomeData.OrderEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.confirmSatisfy(entity);
    }
}
