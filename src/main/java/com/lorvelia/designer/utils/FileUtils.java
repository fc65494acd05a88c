/*
 * Manages cache files. It empties the internal or external cache directory, sums the file sizes
 * under a folder, and formats a byte count as KB, MB, GB or TB with two decimals.
 */
package com.lorvelia.designer.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理
 */
public class FileUtils {

    /**
     * 清除应用内部缓存(/data/data/com.xxx.xxx/cache)
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
    }

    /**
     * 清除 SD 卡缓存(/mnt/sdcard/android/data/com.xxx.xxx/cache 目录)
     */
    public static void clearExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes files and recurses into subfolders, but leaves every directory itself in place, so
     * the folder tree survives.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;

        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDir(file); // 递规的方式删除文件夹
        }

    }

    /**
     * 取得文件夹大小
     *
     * @param file
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // For a non-directory, listFiles gives null; the resulting exception is caught and the
            // size counted so far, here 0, is returned.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size
     */
    public static String formatSize(double size) {

        double kiloByte = size / 1024;
        // Below 1024 bytes the value is not rounded, e.g. 512 becomes "0.5KB".
        if (kiloByte < 1) {
            return size / 1024 + "KB";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString keeps the decimal value exact, e.g. 1536 bytes gives kiloByte 1.5,
            // which becomes "1.50KB".
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(megaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result = new BigDecimal(Double.toString(gigaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Reached at 1024 GB or more, e.g. 2^40 bytes gives "1.00TB".
        BigDecimal result = new BigDecimal(teraBytes);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
