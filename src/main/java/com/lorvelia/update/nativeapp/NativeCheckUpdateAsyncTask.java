/*
 * Asks the update server for a newer APK in the background. doInBackground takes a Handler and a
 * Context as params[0] and params[1], POSTs the app's version, system, device and channel data,
 * and parses the reply's "data" object into a TApkInfo with Gson. onPostExecute hands that result
 * to the stored Handler as message what 1, relying on doInBackground having set the field.
 */
package com.lorvelia.update.nativeapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.update.net.HttpRequest;
import com.lorvelia.update.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeCheckUpdateAsyncTask extends AsyncTask {

    String URL = com.lorvelia.update.remote.ApiConfig.baseUrl;
    Handler handler;

    @Override
    protected Object doInBackground(Object[] params) {

        handler = (Handler) params[0];
        Context context = (Context) params[1];
        Map<String, String> args = new HashMap<String, String>();
        args.put("apkTargetVersionId", "" + AppUtil.getAppVersionCode(context));
        args.put("apkTargetVersionName", AppUtil.getAppVersionName(context));
        args.put("model", "update");
        args.put("action", "android");
        args.put("version", "2.5");
        args.put("appversion", "" + AppUtil.getAppVersionCode(context));
        args.put("systemversion", "" + Build.VERSION.SDK_INT);
        args.put("imei", AppUtil.getDeviceId(context));
        // If reading channelName throws, appid is not read either, and the request is sent without
        // the missing keys.
        try {
            args.put("channelName", AppUtil.getMetaDataValue(context, "UMENG_CHANNEL"));
            args.put("appid", AppUtil.getMetaDataValue(context, "appid"));
        } catch (Exception e1) {

        }
        args.put("apkPackageName", context.getPackageName());
        String resp = HttpRequest.sendPost(URL, args);
        Log.i("osmd", "" + resp);
        // Stays null when the reply is not JSON or lacks a "data" object, so the Handler can
        // receive a null obj.
        TApkInfo apkInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(resp);
            JSONObject data = jsonObject.getJSONObject("data");
            apkInfo = new Gson().fromJson(data.toString(), new TypeToken<TApkInfo>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return apkInfo;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        Message msg = handler.obtainMessage();
        // what 1 is the code the Handler gets for a finished check.
        msg.what = 1;
        msg.obj = o;
        handler.sendMessage(msg);
    }
}
