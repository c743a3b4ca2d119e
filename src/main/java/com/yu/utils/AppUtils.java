/*
 * Reads the app's label and versionName from the PackageManager, using the given context's own
 * package.
 */
package com.yu.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** versionName of the app ("" when it can't be read). */
    public static String getVersionName(Context context) {
        try {
            // versionName is null when the manifest sets none; both that case and a missing
            // package give an empty string instead of null.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
