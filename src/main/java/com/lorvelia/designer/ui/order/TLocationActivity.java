/*
 * Shows every city in an expandable list built from CityData.cityJson. initView finds the list,
 * initData parses the JSON with Gson into TCity objects and hands them to CityExpandableAdapter,
 * and onCreate turns off the group arrow.
 */
package com.lorvelia.designer.ui.order;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.lorvelia.design.netsdk.entity.TCity;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.ui.adapter.CityExpandableAdapter;
import com.lorvelia.designer.utils.CityData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TLocationActivity extends TBaseActivity {
    private ExpandableListView elv_city;
    private CityExpandableAdapter tCityExpandListAdapter;
    private List<TCity> tCities = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcity);
        initToolBar();
        // Needs elv_city already assigned by initView at this point.
        elv_city.setGroupIndicator(null);
    }

    private void initToolBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("全部城市");
    }

    @Override public void initView() {
        elv_city = (ExpandableListView) findViewById(R.id.elv_city);

    }

    @Override public void initData() {
        // A Type object is needed because List<TCity> loses its element type at run time; without
        // it Gson cannot build TCity items.
        Type listType = new CityListTypeToken(TLocationActivity.this).getType();
        tCities = new Gson().fromJson(CityData.cityJson, listType);
        tCityExpandListAdapter = new CityExpandableAdapter(tCities, TLocationActivity.this);
        elv_city.setAdapter(tCityExpandListAdapter);
    }


}
