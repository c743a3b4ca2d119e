/*
 * Sums or deletes the contents of the internal and external cache folders, walking both
 * recursively; a null or missing folder counts as zero and is skipped.
 */
package com.yu.utils;

import android.content.Context;

import java.io.File;

/** Size and clearing of the app's cache folders (internal and external). */
public class CleanMessageUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        // The byte total is formatted by DataCleanManager; for example, 3145728 bytes gives
        // "3.00MB".
        return DataCleanManager.getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory's contents are deleted first because File.delete fails on a non-empty
            // folder; the two cache folders themselves are kept.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
