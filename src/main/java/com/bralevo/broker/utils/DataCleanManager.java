/*
 * Sums and clears the files under the internal and external cache directories. Sizes are added up
 * recursively and formatted in binary units, from KB up to TB.
 */
package com.bralevo.broker.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部和外部缓存目录）的大小与清理
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can be null when external storage is unavailable, and getFolderSize
        // counts that as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        // Only the contents are deleted; the cache directories themselves stay.
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a directory that cannot be read, and such a directory counts as
        // 0.
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // A directory is emptied first because File.delete does not remove a directory
                // that still has entries.
                deleteContents(f);
            }
            f.delete();
        }
    }

    /** 如 "0.0KB"、"12.3KB"、"1.5MB" */
    public static String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // The value starts in KB, so sizes under 1024 bytes show as fractions such as "0.5KB". For
        // 1572864 bytes: 1536 KB, then 1.5, giving "1.5MB".
        double value = size / 1024;
        int i = 0;
        // Stops at TB, so larger sizes are shown as a TB count of 1024 or more.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // new BigDecimal(double) takes the exact binary value, which is then rounded half-up to
        // one decimal.
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
