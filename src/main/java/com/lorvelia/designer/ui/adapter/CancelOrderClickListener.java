/*
 * Opens the adapter's cancel dialog for one order row, but only when the entity's order stage is 1
 * and its status is 1. Any other click does nothing.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;

import com.lorvelia.design.netsdk.entity.TOrderDetail;

class CancelOrderClickListener implements View.OnClickListener {

    OrderDetailAdapter owner;
    TOrderDetail.OrderEntity entity;

    CancelOrderClickListener(OrderDetailAdapter orderDetailAdapter, TOrderDetail.OrderEntity
            entity) {
        this.owner = orderDetailAdapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (entity.getOrderStage() == 1 && entity.getStatus() == 1) {
            // The psid is passed as text and becomes the id that the cancel dialog's submit
            // listener receives.
            owner.showCancelDialog(String.valueOf(entity.getPsid()));
        }
    }
}
