package com.lorvelia.designer.ui.adapter;

import android.view.View;

import com.lorvelia.design.netsdk.entity.TOrderDetail;

/**
 * Hands the captured entity to owner.startRefund; OrderEntityAltClickListener does exactly the
 * same.
 */
class OrderEntityClickListener implements View.OnClickListener {
    final OrderDetailAdapter owner;

    final TOrderDetail.OrderEntity entity;

    OrderEntityClickListener(OrderDetailAdapter owner, TOrderDetail.OrderEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        owner.startRefund(entity);
    }
}
