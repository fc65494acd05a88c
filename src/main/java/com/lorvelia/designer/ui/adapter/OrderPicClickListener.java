/*
 * Opens TSlidePicActivity on an order's pictures when one is tapped, passing the whole set plus
 * the tapped index, a true isFromOrder flag and the adapter's orderStage.
 */
package com.lorvelia.designer.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvelia.design.netsdk.entity.TDesignPicItem;
import com.lorvelia.design.netsdk.entity.TOrderDetail;
import com.lorvelia.designer.ui.order.TSlidePicActivity;

import java.util.ArrayList;

class OrderPicClickListener implements View.OnClickListener {

    final OrderPictureAdapter owner;
    final int position;

    OrderPicClickListener(OrderPictureAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, TSlidePicActivity.class);
        ArrayList<TDesignPicItem> tDesignPicItems = new ArrayList<TDesignPicItem>();
        // Each image becomes a TDesignPicItem with its nick, URL and stage, added in list order,
        // so the index sent as positionFromOrder points at the tapped picture.
        for (int j = 0; j < owner.images.size(); j++) {
            TOrderDetail.OrderEntity.ImageEntity image = owner.images.get(j);
            TDesignPicItem item = new TDesignPicItem(image.getNick(), image.getUrl(), image.getStage());
            tDesignPicItems.add(item);
        }
        intent.putExtra("tDesignPicItems", tDesignPicItems);
        intent.putExtra("positionFromOrder", position);
        intent.putExtra("isFromOrder", true);
        intent.putExtra("orderStage", owner.orderStage);
        owner.activity.startActivity(intent);
    }
}
