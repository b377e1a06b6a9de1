/*
 * createFile makes the folder but not the file and returns only its path, e.g. one plus .mp4 gives
 * one.mp4 there; deleteFile is false for null or a missing file.
 */
package cn.com.library.utils;

import java.io.File;

import cn.com.library.base.BaseApplication;

/**
 * Files in the app's own external files folder; deleting null or a missing file does nothing.
 */
public class FileUtils {

    public static File createFile(String name, String suffix) {
        File dir = BaseApplication.getContext().getExternalFilesDir(null);
        dir.mkdirs();
        return new File(dir, name + suffix);
    }

    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }
}
