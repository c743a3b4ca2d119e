/*
 * Formats byte counts by dividing by 1024 repeatedly, up to TB.
 */
package com.yu.utils;

import java.math.BigDecimal;

public class DataCleanManager {

    /** A size in bytes as text with two decimals: "512.00B", "1.50KB", "2.25MB", "1.00GB". */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        // Stops at TB, so 2^50 bytes shows as "1024.00TB". Example: 5000000 becomes 4882.8, then
        // 4.768, giving "4.77MB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
