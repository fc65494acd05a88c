/*
 * Opens TProDetailBigPicActivity at the tapped image, sending its position, the adapter's full
 * image list and the project name and nick as extras.
 */
package com.lorvelia.designer.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvelia.designer.ui.home.TProDetailBigPicActivity;

import java.io.Serializable;

class ProDetailImageClickListener implements View.OnClickListener {

    final ProDetailImageAdapter adapter;
    final int position;

    ProDetailImageClickListener(ProDetailImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, TProDetailBigPicActivity.class);
        intent.putExtra("position", position);
        // The list is cast to Serializable for the extra; a list type that is not Serializable
        // throws ClassCastException here.
        intent.putExtra("itemList", (Serializable) adapter.images);
        intent.putExtra("name", adapter.name);
        intent.putExtra("nick", adapter.nick);
        adapter.activity.startActivity(intent);
    }
}
