package com.lorvelia.design.netsdk.basenet;

import android.os.Build;

/**
 * 公共参数(TNetPublicParamterUtil)
 * <p>
 * The public parameters appended to the web pages' URLs: the interface version and the
 * system's SDK level, the same values the update check sends.
 */
public class TNetPublicParamterUtil {

    /** The interface version sent with the public parameters. */
    public static final String VERSION = "2.5";

    /**
     * Returns the public parameters as a query fragment "version=2.5&amp;systemversion=N", with no
     * leading "?" or "&amp;".
     */
    public static String getPublicParamterString() {
        return "version=" + VERSION + "&systemversion=" + Build.VERSION.SDK_INT;
    }
}
