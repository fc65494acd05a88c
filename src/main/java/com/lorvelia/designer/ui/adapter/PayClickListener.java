/*
 * Starts TOrderPayActivity for one order entity. It passes the entity's name, price and
 * aliPayEncode, a progress label built from the stage number, fromWhere fixed at 2, and the sign
 * info from wx_res when that is present.
 */
package com.lorvelia.designer.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvelia.design.netsdk.entity.TOrderDetail;
import com.lorvelia.designer.ui.order.TOrderPayActivity;

class PayClickListener implements View.OnClickListener {

    final OrderDetailAdapter owner;

    final TOrderDetail.OrderEntity entity;

    PayClickListener(OrderDetailAdapter owner, TOrderDetail.OrderEntity entity) {
            this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, TOrderPayActivity.class);
        intent.putExtra("orderName", entity.getOrderName());
        // The stage number is wrapped in the Chinese ordinal prefix and stage suffix; stage 3
        // gives 第3阶段, meaning "stage 3".
        intent.putExtra("progress", "第" + entity
                .getOrderStage() + "阶段");
        intent.putExtra("price", entity.getPrice());
        intent.putExtra("aliPayEncode", entity.getAliPayEncode());
        intent.putExtra("fromWhere", 2);
        Bundle bundle = new Bundle();
        // When wx_res is null the bundle stays empty and no SigninfoEntity extra is sent.
        if (entity.getWx_res() != null) {
            bundle.putSerializable("SigninfoEntity", entity.getWx_res()
                    .getSigninfo());
        }
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
    }
}
