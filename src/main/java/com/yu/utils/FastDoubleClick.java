/*
 * One timestamp shared by all callers: a click within 500 ms of the last accepted click is
 * rejected and does not move the window.
 */
package com.yu.utils;

public class FastDoubleClick {

    private static long lastClickTime;

    /** True when called again within 500 ms of the last accepted call. */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
