/*
 * Shows a service guarantee FAQ page in a WebView with JavaScript on. The intent's "qid" value
 * picks the question and is appended to a fixed page address. The toolbar carries a fixed title
 * and an up button.
 */
package com.lorvelia.designer.ui.home;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;

public class TServiceProtectAcitivity extends TBaseActivity  {
    private WebView wv_serviceprotect;
    private int qid=0;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_protect_acitivity);
        // Runs after setContentView so the toolbar exists when it is looked up.
        initToolBar();

    }
    private void initToolBar(){
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled( true);
        getSupportActionBar().setTitle("服务保障详情");
    }

    @Override
    public void initView() {
        wv_serviceprotect=(WebView) findViewById(R.id.wv_serviceprotect);
    }

    @Override
    public void initData() {
        initHTML();
    }

    private void initHTML() {
        //执行默认js
        wv_serviceprotect.getSettings().setJavaScriptEnabled(true);
        // Gives the WebView a chrome client, so JavaScript dialogs and other page UI events have a
        // handler.
        wv_serviceprotect.setWebChromeClient(new WebChromeClient());
        //设置编码
        wv_serviceprotect.getSettings().setDefaultTextEncodingName("utf-8");
        //加载网络数据
        qid = getIntent().getIntExtra("qid",0);
        wv_serviceprotect.loadUrl("http://www.service.example/app_service/index.php?module=faq&action=guarantee&qid=" + qid);
    }
}
