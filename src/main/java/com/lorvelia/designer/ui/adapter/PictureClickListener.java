/*
 * Opens TSlidePicActivity on a tapped drawing. It passes every image of the adapter, converted to
 * TDesignPicItem in adapter order, plus the tapped index.
 */
package com.lorvelia.designer.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvelia.design.netsdk.entity.TDesignPicItem;
import com.lorvelia.design.netsdk.entity.TOrderHomeData;
import com.lorvelia.designer.ui.order.TSlidePicActivity;

import java.util.ArrayList;

class PictureClickListener implements View.OnClickListener {
    final PictureAdapter adapter;
    final int position;

    PictureClickListener(PictureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, TSlidePicActivity.class);
        // Rebuilt on every click from the adapter's current images, so the indexes match the
        // strip's positions.
        ArrayList<TDesignPicItem> picItems = new ArrayList<>();
        for (int i = 0; i < adapter.images.size(); i++) {
            TOrderHomeData.OrderEntity.ImageEntity entity = adapter.images.get(i);
            TDesignPicItem item = new TDesignPicItem(entity.getNick(), entity.getUrl(), entity.getStage());
            picItems.add(item);
        }
        intent.putExtra("tDesignPicItems", picItems);
        // The tapped position, together with the isFromOrder flag, goes to the slide screen along
        // with the list.
        intent.putExtra("positionFromOrder", position);
        intent.putExtra("isFromOrder", true);
        adapter.activity.startActivity(intent);
    }
}
