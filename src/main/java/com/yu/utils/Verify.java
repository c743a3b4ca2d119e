/*
 * Checks phone numbers against one precompiled pattern.
 */
package com.yu.utils;

import java.util.regex.Pattern;

public class Verify {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** True for a mainland China mobile number: 11 digits starting 13-19. */
    public static boolean isMobileNum(String mobile) {
        // Null gives false instead of throwing; the anchored pattern rejects spaces, dashes or a
        // +86 prefix.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
