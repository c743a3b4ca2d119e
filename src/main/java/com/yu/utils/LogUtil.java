/*
 * Forwards each tag and message straight to android.util.Log at error or verbose level.
 */
package com.yu.utils;

import android.util.Log;

/** Log lines; a null message is logged as "null". */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
