/*
 * Wraps one WeiboHttp.post call in an AsyncTask: doInBackground returns either the response body
 * or the caught WeiboException as a plain Object, and onPostExecute tells them apart by type to
 * call the listener on the main thread.
 */
package com.lorvelia.social.sinaopenapi;

import android.os.AsyncTask;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.Map;

/**
 * Runs one Open API POST off the main thread and hands the body, or the failure, to the listener
 * on the main thread.
 */
class ApiRequestTask extends AsyncTask<Void, Void, Object> {
    final String url;
    final Map<String, String> params;
    final String fileKey;
    final byte[] fileData;
    final RequestListener listener;

    ApiRequestTask(String url, Map<String, String> params, String fileKey, byte[] fileData, RequestListener listener) {
        this.url = url;
        this.params = params;
        this.fileKey = fileKey;
        this.fileData = fileData;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        try {
            return WeiboHttp.post(url, params, fileKey, fileData);
        } catch (WeiboException e) {
            // Returning the exception as the result carries it to onPostExecute on the main thread
            // instead of ending the background work with it.
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (listener == null) {
            return;
        }
        if (result instanceof WeiboException) {
            listener.onWeiboException((WeiboException) result);
        } else {
            // Any result that is not an exception is what WeiboHttp.post returned, so the String
            // cast holds.
            listener.onComplete((String) result);
        }
    }
}
