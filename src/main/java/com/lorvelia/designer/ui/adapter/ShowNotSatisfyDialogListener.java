/*
 * Click listener that asks the adapter to show its not-satisfied dialog for one entity and row
 * position. Both are captured when the listener is built, and every tap passes the fixed string
 * "1" along with them.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;

import com.lorvelia.design.netsdk.entity.TOrderDetail;

class ShowNotSatisfyDialogListener implements View.OnClickListener {

    final OrderDetailAdapter owner;
    final TOrderDetail.OrderEntity entity;
    final int position;

    ShowNotSatisfyDialogListener(OrderDetailAdapter owner, TOrderDetail.OrderEntity entity,int position) {
        this.owner = owner;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.showNotSatisfyDialog(entity, "1", position);
    }
}
