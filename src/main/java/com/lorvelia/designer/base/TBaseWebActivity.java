/*
 * Base activity for screens that show one web page. onCreate inflates the subclass's layout, finds
 * the WebView and ProgressBar, configures the WebView, then loads the url extra. URLs that
 * CommonUtils.isAppWebUrl accepts load in place, with JavaScript on and a bridge exposed under
 * JSNAME. Other URLs go to CommonUtils.viewElsewhere and the activity finishes. Links clicked in
 * the page go through UrlInterceptClient, and the back key walks the web history before leaving.
 */
package com.lorvelia.designer.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorvelia.designer.R;
import com.lorvelia.designer.utils.CommonUtils;
import com.lorvelia.designer.utils.ToastUtils;
import com.lorvelia.designer.web.WebJsInterface;

public abstract class TBaseWebActivity extends TBaseActivity {
    /**
     * The name under which WebJsInterface is exposed to page scripts. It is read each time setting
     * runs.
     */
    public static String JSNAME="sjb";

    private ProgressBar progressBar;
    public WebView webView;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared after super.onCreate and before setContentView. The layout from
        // getlayoutResource must contain the ids webview and progressbar, because initView uses
        // them directly.
        initInContentView = false;
        setContentView(getlayoutResource());
        // initView must come first, because setting() inside initData uses webView.
        initView();
        initData();
    }

    public abstract int getlayoutResource();

    @Override
    public void initView() {
        webView= (WebView) findView(R.id.webview);
        progressBar= (ProgressBar) findView(R.id.progressbar);
        // Turns off the WebView's prompt to save passwords.
        webView.getSettings().setSavePassword(false);
    }

    @Override
    public void initData() {
        setting();
        // Without a url extra, only a toast shows and the activity stays open. The title extra is
        // applied only when a url is present.
        if (!getIntent().hasExtra("url")){
            Toast.makeText(TBaseWebActivity.this, "请传入url", Toast.LENGTH_SHORT).show();
        }else {
            if (getIntent().hasExtra("title")){
                setTitle(getIntent().getStringExtra("title"));
            }
            url=getIntent().getStringExtra("url");
            if (CommonUtils.isAppWebUrl(url)) {
                webView.loadUrl(url);
            } else {
                // Another site's page opens outside the app, away from the bridge.
                CommonUtils.viewElsewhere(this, url);
                // Finishing right after the hand-off leaves no blank web screen behind.
                finish();
            }
        }
    }

    public void setting(){
        // JavaScript must be on for the bridge added below to be reachable from the page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setDownloadListener(new DownloadStartListener(this));
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.setWebChromeClient(new ProgressChromeClient());
        // Every navigation started inside the page goes through UrlInterceptClient, which applies
        // the app-URL check again.
        webView.setWebViewClient(new UrlInterceptClient(this));
        webView.addJavascriptInterface(new WebJsInterface(this), JSNAME);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the web history first, and the activity's normal back handling runs
        // only when there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (webView.canGoBack()){
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showPayOverWebView(int status){
        switch (status) {
            default:

                break;
        }
    }

    public void toast(String msg){
        ToastUtils.showToast(msg);
    }

    public void setProgressBarEnable(boolean enabled){
        if (enabled){
            progressBar.setVisibility(View.VISIBLE);
        }else {
            progressBar.setVisibility(View.GONE);
        }
    }

    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // Hidden at 100 and shown for any lower value, so a new page load shows the bar again.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
