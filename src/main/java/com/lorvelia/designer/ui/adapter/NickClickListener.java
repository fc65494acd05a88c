/*
 * Does the same as the logo listener for a tapped nickname: builds an intent for TAuthorActivity
 * from the adapter's activity, adds the order's sjsId under "sjsId" and starts it.
 */
package com.lorvelia.designer.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvelia.design.netsdk.entity.TAllOrder;
import com.lorvelia.designer.ui.home.TAuthorActivity;

class NickClickListener implements View.OnClickListener {

    final AllOrderAdapter adapter;
    final TAllOrder order;

    NickClickListener(AllOrderAdapter adapter, TAllOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, TAuthorActivity.class);
        intent.putExtra("sjsId", order.getSjsId());
        adapter.activity.startActivity(intent);
    }
}
