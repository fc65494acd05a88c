/*
 * Web screen for a refund request, built on TBaseWebActivity. start launches it with a page url
 * and a title, and this class only adds its toolbar and returns true from showWebTitle.
 */
package com.lorvelia.designer.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.lorvelia.designer.R;
import com.lorvelia.designer.ui.web.TBaseWebActivity;

public class TPayBackActivity extends TBaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar();
    }

    @Override
    public boolean showWebTitle() {
        return true;
    }

    private void initToolBar() {
        // No layout is set in this class, so the toolbar lookup depends on super.onCreate having
        // set one that contains R.id.toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("申请退款");
    }

    /**
     * Puts the url and title under the "url" and "title" extras; no new-task flag is added, so the
     * context should be an Activity.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, TPayBackActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }



    @Override
    public void initData() {
        super.initData();

    }
}
