package com.lorvelia.designer.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download started in the web view to another app that can open the url.
 */
class DownloadStartListener implements DownloadListener {

    final TBaseWebActivity activity;

    DownloadStartListener(TBaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
