/*
 * Compares two date strings that are both parsed with one SimpleDateFormat.
 */
package com.yu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /**
     * True when {@code date1} is not later than {@code date2}. Both are read with {@code pattern}
     * ("yyyy-MM-dd" when null); text that can't be read gives false.
     */
    public static boolean compareDate(String date1, String date2, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern == null ? "yyyy-MM-dd" : pattern, Locale.CHINA);
        try {
            // Equal dates give true; the format is lenient by default, so out-of-range fields roll
            // over instead of failing to parse.
            return !format.parse(date1).after(format.parse(date2));
        } catch (ParseException e) {
            return false;
        }
    }
}
