/*
 * Lays out one province's cities as grid cells, each showing a city name; a tap on a cell goes to
 * a CityClickListener that reads this adapter's province, cities and activity.
 */
package com.lorvelia.designer.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvelia.design.netsdk.entity.TCity;
import com.lorvelia.designer.R;

import java.util.List;

public class CityGridAdapter extends BaseAdapter {

    /**
     * Package-private so CityClickListener can read these fields when a cell is tapped.
     */
    Activity activity;
    List<TCity.CityEntity> cities;
    String province;

    public CityGridAdapter(Activity activity, List<TCity.CityEntity> citys, String province) {
        this.activity = activity;
        this.cities = citys;
        this.province = province;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new cell rather than reusing convertView.
        convertView = View.inflate(activity, R.layout.item_city_item_city, null);
        TextView city = (TextView) convertView.findViewById(R.id.tv_city_item_item_city);
        city.setText(cities.get(position).getName());
        // The listener keeps the index, so a tap reads the city at that index from the list.
        city.setOnClickListener(new CityClickListener(this, position));
        return convertView;
    }
}
