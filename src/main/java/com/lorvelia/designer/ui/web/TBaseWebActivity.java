/*
 * Abstract base screen that hosts one WebView page. The launching bundle supplies a title and URL,
 * and initData appends the public network parameters to that URL. initView then sets up cache
 * mode, the JsBridge, download handling, ChromeClient and WebClient before loading the page.
 * Subclasses choose through showWebTitle whether the page title or the bundle title is shown.
 * Progress-dialog and payment callbacks are posted to a Handler created in onCreate.
 */
package com.lorvelia.designer.ui.web;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lorvelia.design.netsdk.basenet.TNetPublicParamterUtil;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.ui.web.bridge.JsBridge;
import com.lorvelia.designer.utils.CommonUtils;

public abstract class TBaseWebActivity extends TBaseActivity {


    public static final String INTENT_TITLE = "title";
    public static final String INTENT_URL = "url";

    protected WebView webView;
    public String url;
    String webTitle;
    ProgressBar mProgressBar;
    ProgressDialog progressDialog;
    protected JsBridge webBridgeHelper;
    private String mReLoadUrl;
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set here. initData must run before initView, because initView loads the
        // URL that initData has extended.
        initInContentView = false;
        setContentView(getLayoutResId());
        initData();
        initView();
        // The handler exists only from this point, so the post methods below would hit null if
        // called before onCreate finishes.
        handler = new Handler();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the tasks still queued for this screen, closing its dialog now instead.
        handler.removeCallbacksAndMessages(null);
        new DismissProgressTask(this).run();
        webView.destroy();
    }

    public int getLayoutResId() {
        return R.layout.activity_base_web;
    }

    @Override
    public void initData() {
        // With no URL in the bundle, nothing is appended and the bundle title is not applied here.
        if (url != null) {
            // Example: "page?id=3" becomes "page?id=3&" plus the parameters, while "page" becomes
            // "page?" plus the parameters.
            if (url.contains("?")) {
                url = url + "&" + TNetPublicParamterUtil.getPublicParamterString();
            } else {
                url = url + "?" + TNetPublicParamterUtil.getPublicParamterString();
            }

            if (!TextUtils.isEmpty(webTitle)) setTitle(webTitle);
        }
    }

    @Override
    protected void initParam(Bundle bundle) {
        super.initParam(bundle);
        webTitle = bundle.getString(INTENT_TITLE);
        url = bundle.getString(INTENT_URL);
        // mReLoadUrl keeps the URL as received, before any parameters are appended, and is handed
        // to WebClient in initView.
        mReLoadUrl = bundle.getString(INTENT_URL);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(INTENT_TITLE, webTitle);
        // The saved url already carries the appended public parameters.
        outState.putString(INTENT_URL, url);
    }

    @Override
    public void initView() {
        webView = (WebView) findView(R.id.web_content);
        mProgressBar = (ProgressBar) findView(R.id.web_pb);
        // Max 100 matches the 0 to 100 progress values that ChromeClient passes in.
        mProgressBar.setMax(100);

        webBridgeHelper = new JsBridge();
        // The bridge is attached before the first loadUrl, so the page can reach the "sjb"
        // interface.
        webBridgeHelper.attach(this, webView);

        // 0 means no network: prefer cached content
        if (CommonUtils.getNetworkType(context) == 0) {
            // Cache mode is chosen once, at setup, from the network state at that moment.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置javaScript可用
        webView.getSettings().setJavaScriptEnabled(true);
        // 判断当前的webview是否可以后退
        if (webView.canGoBack()) {
        }
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Downloads go to whatever app handles ACTION_VIEW for the URL; if none exists, the
        // exception is only printed.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        webView.setWebChromeClient(new ChromeClient(this));

        // WebClient receives the showWebTitle() answer once, here.
        WebClient webClient = new WebClient(TBaseWebActivity.this, webView, showWebTitle());
        webClient.setReloadUrl(mReLoadUrl);
        webView.setWebViewClient(webClient);

        // The dialog is only built here; ShowProgressTask and DismissProgressTask toggle it later.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("加载中...");
        // The page loads only after every client is set, so the first page already gets title,
        // progress and link handling.
        webView.loadUrl(url);
    }

    public abstract boolean showWebTitle();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and leaves the screen only when there is no earlier
        // page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public String getWebTitle() {
        return webTitle;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }


    @Override
    public void dismissProgressDialog() {
        // Posting to the handler created in onCreate keeps dialog work on the main thread
        // whichever thread calls this.
        handler.post(new DismissProgressTask(this));
    }

    @Override
    public void showProgressDialog() {
        handler.post(new ShowProgressTask(this));
    }

    public void jumpToPayWebView(int payId) {
        // Posts JsCallbackTask, which passes payId to the page's noappFun; nothing navigates here.
        handler.post(new JsCallbackTask(this, payId));
    }

    public void showPayOverWebView(int payId){
        // Posts CancelPayTask, which reports payId to the page's appPayOv.3.er function.
        handler.post(new CancelPayTask(this,payId));
    }

}
