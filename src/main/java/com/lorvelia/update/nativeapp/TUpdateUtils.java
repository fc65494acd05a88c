package com.lorvelia.update.nativeapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Helpers of the native update: installing the downloaded APK and showing sizes.
 */
public class TUpdateUtils {

    /** The MIME type of an APK. */
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Opens the system installer on {@code file}. From Android 7 on the file is handed over
     * through the app's FileProvider (authority: package name + ".fileprovider") when the
     * manifest declares one; otherwise as a file URI.
     */
    public static void installApk(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        String authority = context.getPackageName() + ".fileprovider";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && context.getPackageManager().resolveContentProvider(authority, 0) != null) {
            uri = FileProvider.getUriForFile(context, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (uri == null) {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        context.startActivity(intent);
    }

    /**
     * Formats a size in bytes for display, e.g. "512B", "12.50KB", "3.20MB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
