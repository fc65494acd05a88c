/*
 * Singleton that holds the current Requester and collects the app and device values that a patch
 * query sends.
 */
package com.lorvelia.update2;

import android.content.Context;

import com.lorvelia.update.remote.Requester;

class RequestManager{

    private static final RequestManager instance = new RequestManager();

    private Requester requester;

    public static RequestManager getInstance() {
        return instance;
    }

    /**
     * Does nothing while no requester is set. Otherwise it passes the package name, version code,
     * the appid meta-data value and the IMEI in the order PatchRequester reads them.
     */
    public void queryPatch(QueryCallback listener,Context context){
        if(requester != null){
            String apppackagename = PatchUtils.getPackageName(context);
            String appversioncode = PatchUtils.getVersionCode(context);
            String appid = PatchUtils.getMetaData(context, "appid");
            String imei = PatchUtils.getImei(context);
            requester.request(listener,"",apppackagename,appversioncode,appid,imei);
        }
    }

    public Requester getRequester() {
        return requester;
    }

    public void setRequester(Requester requester) {
        this.requester = requester;
    }
}
