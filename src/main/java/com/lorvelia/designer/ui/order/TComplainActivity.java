/*
 * Opens a complaint page on top of TBaseWebActivity and adds a toolbar with a fixed title and a
 * back button. Callers go through start, which puts the url and title into the intent as extras.
 * showWebTitle answers false for this screen.
 */
package com.lorvelia.designer.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.lorvelia.designer.R;
import com.lorvelia.designer.ui.web.TBaseWebActivity;

/**
 * 在这里处理申诉页面
 */

public class TComplainActivity extends TBaseWebActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar();
    }

    @Override
    public boolean showWebTitle() {
        return false;
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("申诉");     // 设置Toolbar标题
    }

    /**
     * The context is used both to address the intent and to launch it. The title extra travels
     * with the url even though the toolbar title set here is fixed.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, TComplainActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // Adds nothing beyond the base web screen's own data setup.
        super.initData();
    }
}
