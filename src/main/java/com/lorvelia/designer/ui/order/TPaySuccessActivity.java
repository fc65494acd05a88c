/*
 * Payment-success screen on which one notice line is shown only when the progress value passed in
 * the intent equals 1.
 */
package com.lorvelia.designer.ui.order;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;

public class TPaySuccessActivity extends TBaseActivity {
    private TextView tv_paysuccess;
    private int progress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpay_success);
        initToolBar();
    }

    @Override
    public void initView() {
        tv_paysuccess = (TextView) findViewById(R.id.tv_paysuccess);
    }

    @Override
    public void initData() {
        // Depends on progress having been parsed in initIntentData; INVISIBLE rather than GONE
        // keeps the line's space in the layout.
        if (progress == 1) {
            tv_paysuccess.setVisibility(View.VISIBLE);
        } else {
            tv_paysuccess.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        // Integer.valueOf throws NumberFormatException when the "progress" extra is missing or not
        // a whole number; "1" gives 1 and shows the notice, while "2" hides it.
        progress = Integer.valueOf(getIntent().getStringExtra("progress"));
    }
    private void initToolBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("支付订单");
    }
}
