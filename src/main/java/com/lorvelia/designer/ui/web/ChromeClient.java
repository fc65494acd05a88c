/*
 * Chrome client for TBaseWebActivity's WebView. It sets the screen title from the page or from the
 * bundle title, drives the activity's progress bar, and turns JavaScript alerts into a native
 * dialog whose button confirms the alert.
 */
package com.lorvelia.designer.ui.web;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ChromeClient extends WebChromeClient {


    final TBaseWebActivity activity;

    ChromeClient(TBaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // When the subclass opts out of page titles, each received title is replaced by the bundle
        // title, which may be null.
        if (activity.showWebTitle()) {
            activity.setTitle(title);
        } else {
            activity.setTitle(activity.webTitle);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (activity.mProgressBar != null) {
            // At 100 the bar is filled and then hidden; any lower value makes it visible again
            // when a new page starts.
            if (progress == 100) {
                activity.mProgressBar.setProgress(progress);
                activity.mProgressBar.setVisibility(View.INVISIBLE);
            } else {
                activity.mProgressBar.setVisibility(View.VISIBLE);
                activity.mProgressBar.setProgress(progress);
            }
        }
        super.onProgressChanged(view, progress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("提示").setMessage(message).setPositiveButton("确定", new JsAlertClickListener(this, result));
        AlertDialog dialog = builder.create();
        // Not cancelable, so the JsResult is released only through the button; returning true
        // tells the WebView the alert is handled here.
        dialog.setCancelable(false);
        dialog.show();
        return true;
    }
}
