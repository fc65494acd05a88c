/*
 * WebViewClient that decides where each navigation in the page goes. Non-app URLs go to
 * CommonUtils.viewElsewhere. App URLs containing sjbtarget=_blank open in a new TWebActivity, with
 * a title taken from the sjbtitle parameter when the URL contains it. All other URLs load in the
 * same WebView. It always returns true, so the WebView never completes a navigation on its own.
 */
package com.lorvelia.designer.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvelia.designer.utils.CommonUtils;
import com.lorvelia.designer.web.TWebActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class UrlInterceptClient extends WebViewClient {

    final TBaseWebActivity activity;

    UrlInterceptClient(TBaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!CommonUtils.isAppWebUrl(url)) {
            // Another site's page opens outside the app, away from the bridge.
            CommonUtils.viewElsewhere(activity, url);
        } else if (url.contains("sjbtarget=_blank")) {
            // Both branches use plain substring tests on the whole URL: one to choose a new screen
            // and one to decide whether a title is passed.
            Intent i = new Intent(activity.context, TWebActivity.class);
            i.putExtra("url", url);
            if (url.contains("sjbtitle")) {
                i.putExtra("title", getTitleFromUrl(url));
            }
            activity.startActivity(i);
        } else {
            // Loading the URL explicitly while returning true keeps the navigation in this
            // WebView, under this client.
            view.loadUrl(url);
        }
        return true;
    }

    /**
     * 获取url中的title参数
     */
    public String getTitleFromUrl(String url) {
        // Stays empty when no part mentions sjbtitle or when its value does not split into exactly
        // a key and a value.
        String title = "";
        // Splits on & only, so the first part still carries the path. For example,
        // a?x=1&sjbtitle=My%20Page gives the parts a?x=1 and sjbtitle=My%20Page, and the title My
        // Page.
        String[] params=url.split("&");
        for (String param : params) {
            if (param.contains("sjbtitle")) {
                String keyValue[] = param.split("=");
                // A value that contains '=' splits into more than two parts and is skipped.
                if (keyValue.length==2){
                    try {
                        // Decoding also turns '+' into a space.
                        title= URLDecoder.decode(keyValue[1],"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // Stops at the first part that mentions sjbtitle, even when it yields no title.
                break;
            }
        }
        return title;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
