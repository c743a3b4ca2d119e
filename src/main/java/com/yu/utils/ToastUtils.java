/*
 * Keeps the last Toast in a static field so showToast, which needs a thread with a Looper, can
 * cancel it before making the next.
 */
package com.yu.utils;

import android.widget.Toast;

/** Toasts on the application context; a new toast replaces the one still showing. */
public class ToastUtils {

    private static Toast toast;

    /** Shows {@code text}; a duration above 2000 ms shows it long, any other short. */
    public static void showToast(String text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(MyApplication.getContext(), text,
                duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
