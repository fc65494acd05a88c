/*
 * Click listener that passes the order stage fixed at construction to its adapter's startComplain.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;

import com.lorvelia.design.netsdk.entity.TOrderDetail;

class ComplainSingleClickListener implements View.OnClickListener {

    final OrderDetailAdapter owner;
    /**
     * The entity is captured when the listener is made, so a later change to the adapter's data
     * does not reach this click.
     */
    final TOrderDetail.OrderEntity entity;

    ComplainSingleClickListener(OrderDetailAdapter owner, TOrderDetail.OrderEntity entity){
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Identical to ComplainClickListener: passes the captured entity to
        // owner.startComplain.
        owner.startComplain(entity);
    }
}
