/*
 * Runnable posted by jumpToPayWebView; it calls the page's noappFun function through a javascript:
 * URL, with the pay id as a quoted string.
 */
package com.lorvelia.designer.ui.web;

class JsCallbackTask implements Runnable {


    final TBaseWebActivity activity;
    final int code;

    JsCallbackTask(TBaseWebActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        activity.webView.loadUrl("javascript:noappFun('" + code + "')");
    }
}
