package com.lorvelia.update.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

/**
 * Facts about the app and the device that the update check sends.
 */
public class AppUtil {

    /** The versionCode of the app, 0 when it cannot be read. */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** The versionName of the app, "" when it cannot be read. */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The device id (IMEI). Never throws: "" when the permission is not granted or the system
     * does not give it out (as from Android 10 on).
     */
    public static String getDeviceId(Context context) {
        try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The value of the application's {@code <meta-data>} named {@code key}, as a string; null
     * when there is none.
     */
    public static String getMetaDataValue(Context context, String key)
            throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle metaData = info.metaData;
        if (metaData == null || metaData.get(key) == null) {
            return null;
        }
        return String.valueOf(metaData.get(key));
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
