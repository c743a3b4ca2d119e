/*
 * Reads screen size and status bar height from the given context's resources.
 */
package com.yu.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /** {width, height} of the screen in px. */
    public static int[] getScreenDisplay(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** Height of the status bar in px (0 when the system names none). */
    public static int getStatusBarHeight(Context context) {
        // Looks the system dimension up by name in the android package; getIdentifier returns 0
        // when no such resource exists, which the next line turns into a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
