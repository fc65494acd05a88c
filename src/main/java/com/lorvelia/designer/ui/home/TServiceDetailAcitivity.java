/*
 * Service detail screen built on the shared web activity, with a toolbar titled 服务详情 and an up
 * button. start() builds the launching intent and puts the page URL and title under the "url" and
 * "title" extras.
 */
package com.lorvelia.designer.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.lorvelia.designer.R;
import com.lorvelia.designer.ui.web.TBaseWebActivity;

public class TServiceDetailAcitivity extends TBaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById for the toolbar depends on super.onCreate having already set a layout that
        // contains R.id.toolbar.
        initToolBar();
    }
    private void initToolBar(){
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled( true);
        getSupportActionBar().setTitle("服务详情");
    }
    @Override
    public boolean showWebTitle() {
        // Returns false to the base web activity, while the toolbar keeps its fixed title.
        return false;
    }

    public static void start(Context context, String url,String title){
        Intent intent=new Intent();
        intent.setClass(context,TServiceDetailAcitivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
    }


}
