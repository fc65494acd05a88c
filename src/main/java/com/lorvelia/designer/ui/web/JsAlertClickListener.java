/*
 * Positive-button handler for the dialog built in ChromeClient.onJsAlert; confirming the JsResult
 * lets the page's blocked alert() call return.
 */
package com.lorvelia.designer.ui.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertClickListener implements DialogInterface.OnClickListener {

    final ChromeClient chromeClient;
    final JsResult result;

    JsAlertClickListener(ChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
