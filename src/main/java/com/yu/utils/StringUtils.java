/*
 * Wraps a string in a SpannableString so that one range of it responds to taps through the given
 * ClickableSpan.
 */
package com.yu.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;

public class StringUtils {

    /**
     * {@code text} with {@code span} on the characters [start, end); the TextView needs a
     * LinkMovementMethod for the click.
     */
    public static CharSequence changePartClickText(Context context, String text, int start, int end, ClickableSpan span) {
        SpannableString spannable = new SpannableString(text);
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its edges; start
        // and end must lie within the text or setSpan throws.
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
