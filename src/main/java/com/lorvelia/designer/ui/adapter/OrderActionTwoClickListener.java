package com.lorvelia.designer.ui.adapter;

import android.view.View;

import com.lorvelia.design.netsdk.entity.TOrderDetail;

class OrderActionTwoClickListener implements View.OnClickListener {

    final OrderDetailAdapter owner;
    final TOrderDetail.OrderEntity entity;

    OrderActionTwoClickListener(OrderDetailAdapter owner, TOrderDetail.OrderEntity entity){
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Identical to OrderActionOneClickListener: passes the captured entity to
        // owner.startComplain.
        owner.startComplain(entity);
    }
}
