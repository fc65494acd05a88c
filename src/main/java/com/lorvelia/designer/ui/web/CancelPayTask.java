/*
 * Runnable that showPayOverWebView posts to its handler; it logs, then calls the page's
 * appPayOv.3.er function with the pay id as a quoted string.
 */
package com.lorvelia.designer.ui.web;

import android.util.Log;

class CancelPayTask implements Runnable {

    final TBaseWebActivity activity;
    final int code;

    CancelPayTask(TBaseWebActivity activity,int code){
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        Log.i("osmd", "cancel pay");
        activity.webView.loadUrl("javascript:appPayOv.3.er('" + code + "')");
    }
}
