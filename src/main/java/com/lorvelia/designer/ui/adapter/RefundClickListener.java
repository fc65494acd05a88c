/*
 * Both references are final, so each listener stays bound to one order for good. A view reused for
 * a different order needs a new listener, or a tap refunds the old order.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;

import com.lorvelia.design.netsdk.entity.TOrderDetail;

/**
 * Hands the captured entity to owner.startRefund; RefundSingleClickListener does exactly the
 * same.
 */
class RefundClickListener implements View.OnClickListener {
    final OrderDetailAdapter owner;

    final TOrderDetail.OrderEntity entity;

    RefundClickListener(OrderDetailAdapter owner, TOrderDetail.OrderEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored; only the captured entity decides which order is refunded.
        owner.startRefund(entity);
    }
}
