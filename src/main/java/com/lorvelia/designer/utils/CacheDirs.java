/*
 * Collects the app's cache directories: the external cache first, when storage is mounted, then
 * the internal cache. The list therefore holds one or two entries.
 */
package com.lorvelia.designer.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Class used to get application cache dirs
 */
public class CacheDirs {

    public static List<File> getCacheDirs(Context context) {
        List<File> ret = new ArrayList<File>();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can return null, and that value is added as it is.
            ret.add(context.getExternalCacheDir());
        }
        ret.add(context.getCacheDir());
        return ret;
    }
}
