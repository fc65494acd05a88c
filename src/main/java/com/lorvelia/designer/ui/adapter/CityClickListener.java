/*
 * Handles a tap on one city cell by posting a TLocation on the default EventBus, built from the
 * grid's province and the tapped city's name and code. It then finishes the host activity, which
 * must be a TLocationActivity or the cast throws.
 */
package com.lorvelia.designer.ui.adapter;

import android.view.View;

import com.lorvelia.design.netsdk.entity.TLocation;
import com.lorvelia.designer.ui.order.TLocationActivity;

import de.greenrobot.event.EventBus;

class CityClickListener implements View.OnClickListener {

    final CityGridAdapter adapter;
    final int position;

    CityClickListener(CityGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new TLocation(adapter.province,
                adapter.cities.get(position).getName(), adapter.cities.get(position).getCode()));
        ((TLocationActivity) adapter.activity).finish();
    }
}
