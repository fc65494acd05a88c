/*
 * Navigation client for the hosted WebView. tel: links ask for confirmation before a call, and
 * http links that fail CommonUtils.isAppWebUrl go to viewElsewhere. Every other link gets the
 * public network parameters appended, and http ones are then loaded in the same WebView. When
 * showTitle is set, the finished page's title becomes the activity title, and request interception
 * only logs.
 */
package com.lorvelia.designer.ui.web;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvelia.design.netsdk.basenet.TNetPublicParamterUtil;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.utils.CommonUtils;

public class WebClient extends WebViewClient {

    TBaseActivity activity;
    private boolean showTitle;
    private WebView webView;
    private String reloadUrl;

    public WebClient(TBaseActivity activity, WebView webView, boolean showTitle) {
        this.activity = activity;
        this.webView = webView;
        this.showTitle = showTitle;
        Log.i("osmd", "cilent");
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The checks run in order: tel first, then outside http links, then in-app links.
        boolean result;
        if (url.startsWith("tel:")) {
            CommonUtils.showConfirmDialog(view.getContext(), "拨打电话", url.replace("tel:", ""), "拨打", "取消",
                    new CallPhoneClickListener(this, url));
            // Returning true stops the WebView from loading the tel: URL itself; the dialog shows
            // the number with the scheme stripped.
            result = true;
        } else if (url.startsWith("http") && !CommonUtils.isAppWebUrl(url)) {
            // Another site's page opens outside the app, without the public parameters and the
            // bridge.
            CommonUtils.viewElsewhere(activity, url);
            result = true;
        } else {
            if (url.contains("?")) {
                url = url + "&" + TNetPublicParamterUtil.getPublicParamterString();
            } else {
                url = url + "?" + TNetPublicParamterUtil.getPublicParamterString();
            }
            if (url.startsWith("http")) {
                // The extended URL is loaded explicitly and true returned, because otherwise the
                // WebView would load the link without the parameters.
                webView.loadUrl(url);
                result = true;
            } else {
                // Other schemes fall back to the default handling, which is given the extended
                // URL.
                result = super.shouldOverrideUrlLoading(view, url);
            }
        }
        return result;
    }


    @Override
    public void onPageFinished(WebView view, String url) {

        // The title is read from the stored WebView; empty titles are skipped, so the previous
        // title stays.
        if (showTitle && webView != null && !TextUtils.isEmpty(webView.getTitle())) {
            activity.setTitle(webView.getTitle());
        }

        super.onPageFinished(view, url);
    }

    /**
     * On API 21 and up this only logs the request path and returns the default response.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        super.shouldInterceptRequest(view, request);
        Log.i("osmd", request.getUrl().getPath() + "");
        return super.shouldInterceptRequest(view, request);
    }



    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Older string overload, which logs the full URL and returns the default response.
        Log.i("osmd", url.toString() + "===============");
        return super.shouldInterceptRequest(view, url);
    }


    public void setReloadUrl(String reloadUrl) {
        this.reloadUrl = reloadUrl;
    }
}
