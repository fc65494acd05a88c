/*
 * Shows provinces as expandable groups whose single child is a grid of that province's cities,
 * built by CityGridAdapter. Group rows mark their arrow and name as selected while expanded. The
 * child row strips the first two characters of the province name and hands it, with the city list
 * and activity, to the grid adapter, whose cells then post the choice.
 */
package com.lorvelia.designer.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.design.netsdk.entity.TCity;
import com.lorvelia.designer.R;

import java.util.List;

/**
 * 城市可扩展适配器
 */
public class CityExpandableAdapter extends BaseExpandableListAdapter {

    private List<TCity> cities;
    private Activity activity;

    public CityExpandableAdapter(List<TCity> cities, Activity activity) {
        this.cities = cities;
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return cities.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child per group: the whole grid of its cities, not one row per city.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return cities.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With one child, childPosition is 0 here, so this returns the province's first city.
        return cities.get(groupPosition).getCitys().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // A new row is inflated on each call; convertView is not reused.
        convertView = View.inflate(activity, R.layout.item_city, null);
        TextView province = (TextView) convertView.findViewById(R.id.tv_city_item_province);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.iv_city_item_arrows);
        province.setText(cities.get(groupPosition).getShen());
        if (isExpanded) {
            arrow.setSelected(true);
            province.setSelected(true);
        } else {
            arrow.setSelected(false);
            province.setSelected(false);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        convertView = View.inflate(activity, R.layout.item_city_item_child, null);
        GridView cityGrid = (GridView) convertView.findViewById(R.id.gv_city_item_item);
        // The spacing is given in pixels, not dp.
        cityGrid.setVerticalSpacing(36);
        List<TCity.CityEntity> citys = cities.get(groupPosition).getCitys();
        // substring(2) keeps everything after the first two characters, so a five-character name
        // passes on its last three; a name shorter than two characters throws.
        String province = cities.get(groupPosition).getShen().substring(2);
        cityGrid.setAdapter(new CityGridAdapter(activity, citys, province));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
