/*
 * Formats a duration as Chinese hour and minute text.
 */
package com.yu.utils;

public class TimeChange {

    /** A duration in ms as hours and minutes, e.g. 5400000 gives "1小时30分" and 7200000 "2小时". */
    public static String setTime2(long millis) {
        // Integer division drops leftover seconds, so 90000 ms gives "1分" and anything under a
        // minute gives "0分".
        long minutes = millis / 60000;
        long hours = minutes / 60;
        minutes %= 60;
        if (hours == 0) {
            return minutes + "分";
        }
        return hours + "小时" + (minutes > 0 ? minutes + "分" : "");
    }
}
