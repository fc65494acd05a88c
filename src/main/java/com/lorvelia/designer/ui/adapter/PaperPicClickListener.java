/*
 * Opens TProDetailBigPicActivity for a tapped paper thumbnail. It passes the whole paper list, the
 * tapped index, that item's nick and stage, and isFromOrder set to true.
 */
package com.lorvelia.designer.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvelia.design.netsdk.entity.TOrderHomeData;
import com.lorvelia.designer.ui.home.TProDetailBigPicActivity;

import java.io.Serializable;

class PaperPicClickListener implements View.OnClickListener {

    final PaperTitleAdapter adapter;
    final int position;

    PaperPicClickListener(PaperTitleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, TProDetailBigPicActivity.class);
        intent.putExtra("position", position);
        // The cast succeeds only if the adapter's list object is Serializable, as ArrayList is.
        // The list is read at tap time, so it is sent as it stands when the tap happens.
        intent.putExtra("paper", (Serializable) adapter.papers);
        intent.putExtra("nick", adapter.papers.get(position).getNick());
        intent.putExtra("stage", adapter.papers.get(position).getStage());
        intent.putExtra("isFromOrder", true);
        adapter.activity.startActivity(intent);
    }
}
