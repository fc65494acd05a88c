/*
 * Stand-in for the AMap location SDK's AMapLocationClient. No location service can be reached
 * here, so it never gets a fix: each startLocation() reports one result with error code 12 (no
 * location) on the main thread, unless the client is stopped before that.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** AMap's error code for "no location could be had" (missing location permission or service). */
    static final int ERROR_CODE_NO_LOCATION = 12;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Reports one "no location" result to the listener, after the caller returns.
     */
    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    AMapLocation location = new AMapLocation("lbs");
                    location.setErrorCode(ERROR_CODE_NO_LOCATION);
                    location.setErrorInfo("缺少定位权限");
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
