/*
 * Sums the internal and external cache folders recursively and formats the total; clearing empties
 * both folders but keeps the folders themselves.
 */
package cn.com.library.widgets;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class CacheManager {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    public static String getTotalCacheSize(Context context) {
        double size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Under 1 KB the bytes print whole, e.g. 0B. 12288 bytes divides once to 12.0KB, 1536
        // gives 1.5KB, and units stop growing at GB.
        if (size < 1024) {
            return (long) size + UNITS[0];
        }
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, UNITS[unit]);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // A missing external cache counts as zero; a file, or a folder that can't be listed,
        // counts as its own length.
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are cleared first so each folder is empty when it is deleted.
            deleteContents(child);
            child.delete();
        }
    }
}
