/*
 * Click listener bound to one order entity; each tap hands that entity to the adapter's
 * startComplain.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;

import com.lorvelia.design.netsdk.entity.TOrderDetail;

class ComplainClickListener implements View.OnClickListener {

    final OrderDetailAdapter owner;

    /**
     * Captured at construction, so the tap acts on the entity this row was bound with.
     */
    final TOrderDetail.OrderEntity entity;

    ComplainClickListener(OrderDetailAdapter owner, TOrderDetail.OrderEntity entity){
        this.owner = owner;
        this.entity = entity;
    }
    @Override
    public void onClick(View v) {
        owner.startComplain(entity);
    }
}
