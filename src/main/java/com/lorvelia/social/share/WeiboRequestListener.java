/*
 * Handles Weibo API responses for a WeiboShare. It chooses what to do by the body's opening JSON
 * key, and it shows toasts on the owner's activity only when one is set.
 */
package com.lorvelia.social.share;

import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboRequestListener implements RequestListener {
    final WeiboShare owner;

    WeiboRequestListener(WeiboShare share) {
        this.owner = share;
    }

    @Override
    public void onComplete(String body) {
        // A null or empty body is ignored, with no toast.
        if (!TextUtils.isEmpty(body)) {
            // A status list is parsed, but it produces no feedback either way.
            if (body.startsWith("{\"statuses\"")) {
                com.lorvelia.social.sinaopenapi.models.StatusList response = com.lorvelia.social.sinaopenapi.models.StatusList
                        .parse(body);
                if (response != null && response.totalNumber > 0) {
                }
            } else if (body.startsWith("{\"created_at\"")) {
                com.lorvelia.social.sinaopenapi.models.Status status = com.lorvelia.social.sinaopenapi.models.Status.parse(body);
                if (owner.activity != null)
                    Toast.makeText(owner.activity, "分享成功", Toast.LENGTH_LONG)
                            .show();
            } else if (owner.activity != null) {
                // Any other body is shown raw, as the only sign of what came back.
                Toast.makeText(owner.activity, body, Toast.LENGTH_LONG)
                        .show();
            }

        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        if (owner.activity != null) {
            // The exception message is parsed as error info and shown through its toString.
            com.lorvelia.social.sinaopenapi.models.ErrorInfo info = com.lorvelia.social.sinaopenapi.models.ErrorInfo.parse(e.getMessage());
            Toast.makeText(owner.activity, info.toString(), Toast.LENGTH_LONG)
                    .show();
        }
    }
}
