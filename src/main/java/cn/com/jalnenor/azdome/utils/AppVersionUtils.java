/*
 * Reads versionName from the package manager for the context's own package; if that lookup fails
 * it returns an empty string instead.
 */
package cn.com.jalnenor.azdome.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version as the manifest gives it.
 */
public class AppVersionUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
