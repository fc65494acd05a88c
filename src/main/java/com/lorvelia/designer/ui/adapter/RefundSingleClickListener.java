package com.lorvelia.designer.ui.adapter;

import android.view.View;

import com.lorvelia.design.netsdk.entity.TOrderDetail;

/**
 * Same action as RefundClickListener: every tap passes the captured entity to
 * owner.startRefund.
 */
class RefundSingleClickListener implements View.OnClickListener {

    final OrderDetailAdapter owner;

    final TOrderDetail.OrderEntity entity;

    RefundSingleClickListener(OrderDetailAdapter owner, TOrderDetail.OrderEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        owner.startRefund(entity);
    }
}
