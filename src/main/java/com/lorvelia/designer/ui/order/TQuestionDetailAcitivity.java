/*
 * Shows one FAQ entry in a WebView by loading a detail page for the question id passed as the
 * "qid" extra.
 */
package com.lorvelia.designer.ui.order;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;

public class TQuestionDetailAcitivity extends TBaseActivity{
    private WebView wv_questiondetail;
    private int qid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail_acitivity);
        initToolBar();
    }
    private void initToolBar(){
        Toolbar toolbar =(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("常见问题详情");
    }
    @Override
    public void initView() {
        wv_questiondetail = (WebView)findViewById(R.id.wv_questiondetail);
    }

    @Override
    public void initData() {
        initHTML();
    }

    private void initHTML(){
        // Lets page scripts run and attaches a plain WebChromeClient to receive browser events;
        // pages that declare no charset are decoded as UTF-8.
        wv_questiondetail.getSettings().setJavaScriptEnabled(true);
        wv_questiondetail.setWebChromeClient(new WebChromeClient());
        wv_questiondetail.getSettings().setDefaultTextEncodingName("utf-8");
        // A missing extra gives 0, and that id is still appended to the query, so the page for
        // qid=0 is requested.
        qid = getIntent().getIntExtra("qid",0);
        wv_questiondetail.loadUrl("https://www.faq-service.example/app_service/index.php?module=faq&action=detail&qid="+qid);
    }
}
