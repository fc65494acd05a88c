/*
 * Asks the update server for a patch description off the main thread. request unpacks four strings
 * from args and starts a PatchQueryTask. The task adds fixed model, action and version fields to
 * those strings and posts them through HttpUtil. It parses the first entry of the reply's data
 * array into a PatchInfo and hands that, or null, to the callback on the main thread.
 */
package com.lorvelia.update.remote;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorvelia.update2.PatchInfo;
import com.lorvelia.update2.QueryCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatchRequester implements Requester {

    @Override
    public void request(QueryCallback listener, String method, Object ... args) {
        // args must hold, in this order, the package name, version code, app id and IMEI as
        // Strings; a non-String throws ClassCastException. The method argument is not read.
        String apppackagename = (String)args[0];
        String appversioncode = (String)args[1];
        String appid = (String)args[2];
        String imei = (String)args[3];
        // AsyncTask takes a single Object array, so the listener travels as the fifth element and
        // queryPatch reads it back.
        new PatchQueryTask().execute(apppackagename, appversioncode, appid, imei, listener);
    }

    class PatchQueryTask extends AsyncTask<Object,Integer,PatchInfo>{

        /**
         * Set in queryPatch on the worker thread and read in deliverResult after the task
         * finishes.
         */
        QueryCallback listener;

        @Override
        protected PatchInfo doInBackground(Object[] params) {
            return queryPatch(params);
        }

        @Override
        protected void onPostExecute(PatchInfo patchInfo) {
            deliverResult(patchInfo);
        }


        protected PatchInfo queryPatch(Object[] params){
            PatchInfo info = null;
            Map<String,String> param = new HashMap<String,String>();
            param.put("apppackagename",(String)params[0]);
            param.put("model","Update");
            param.put("action","AndroidPackage");
            param.put("version","2.5");
            param.put("appid",(String)params[2]);
            param.put("imei",(String)params[3]);
            // Reports the device manufacturer as devicetype.
            param.put("devicetype", Build.MANUFACTURER);
            param.put("appversioncode",(String)params[1]);
            listener = (QueryCallback)params[4];
            String data = HttpUtil.post(ApiConfig.baseUrl,param);
            // A null or empty body, from a failed or non-200 POST, skips parsing and returns null.
            if(!TextUtils.isEmpty(data)){
                try {
                    JSONObject object = new JSONObject(data);
                    // getJSONArray throws JSONException when "data" is missing or is not an array;
                    // the catch below then leaves info null.
                    JSONArray array = object.getJSONArray("data");
                    if(array != null){
                        List<PatchInfo> patchInfos = new Gson().fromJson(array.toString(),new PatchListTypeToken(this).getType());
                        // Only the first entry is used; an empty array yields null.
                        info = patchInfos.size() > 0 ? patchInfos.get(0):null;
                    }
                }catch (JSONException je){
                    je.printStackTrace();
                }
            }
            return info;
        }

        protected void deliverResult(PatchInfo info){
            super.onPostExecute(info);
            // Runs on the main thread and may pass null when no patch was found.
            listener.onResult(info);
        }

    }

}
