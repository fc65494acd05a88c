package com.lorvelia.update2;

import android.content.Context;
import android.text.TextUtils;

import com.lorvelia.update.util.AppUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Facts about the app for the hot-patch query, and where a downloaded patch is kept.
 */
public class PatchUtils {

    private static final String PATCH_DIR = "patch";

    /**
     * The local file for the patch at {@code url}: under the app's files dir, in "patch", named
     * by the MD5 of the URL with the extension ".apatch". Null when the URL is empty.
     */
    public static String getPatchPath(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File dir = new File(context.getFilesDir(), PATCH_DIR);
        dir.mkdirs();
        return new File(dir, md5(url) + ".apatch").getPath();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The versionCode of the app as a string. */
    public static String getVersionCode(Context context) {
        return String.valueOf(AppUtil.getAppVersionCode(context));
    }

    /** The application's {@code <meta-data>} named {@code key}, "" when there is none. */
    public static String getMetaData(Context context, String key) {
        try {
            String value = AppUtil.getMetaDataValue(context, key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    /** The device id, "" when it cannot be had. */
    public static String getImei(Context context) {
        return AppUtil.getDeviceId(context);
    }

    /** The versionName of the app, the version the patches are kept for. */
    public static String getAppVersion(Context context) {
        return AppUtil.getAppVersionName(context);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text.hashCode());
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(text.hashCode());
        }
    }
}
