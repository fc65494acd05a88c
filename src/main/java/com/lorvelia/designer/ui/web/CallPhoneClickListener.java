/*
 * Dial button handler for the confirm dialog that WebClient shows for tel: links. It starts a
 * direct call through the activity held by WebClient, using the full tel: URL as the call data.
 */
package com.lorvelia.designer.ui.web;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

class CallPhoneClickListener implements DialogInterface.OnClickListener {

    final WebClient webClient;
    final String url;

    CallPhoneClickListener(WebClient webClient, String url) {
        this.webClient = webClient;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
        // Without the CALL_PHONE permission the click is ignored, and no permission request is
        // made here.
        if (ActivityCompat.checkSelfPermission(webClient.activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            webClient.activity.startActivity(intent);
        }
    }
}
