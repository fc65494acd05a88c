/*
 * Click listener that opens the adapter's satisfied dialog for the order it was built with. Unlike
 * ShowNotSatisfyDialogListener, it captures no list position.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;

import com.lorvelia.design.netsdk.entity.TOrderDetail;

class ShowSatisfyDialogListener implements View.OnClickListener {

    final OrderDetailAdapter owner;

    /**
     * This is set once at construction, so every tap refers to this same order.
     */
    final TOrderDetail.OrderEntity entity;

    ShowSatisfyDialogListener(OrderDetailAdapter owner, TOrderDetail.OrderEntity entity){
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Calls showSatisfyDialog with "0", whereas ShowNotSatisfyDialogListener calls
        // showNotSatisfyDialog with "1".
        owner.showSatisfyDialog(entity, "0");
    }
}
