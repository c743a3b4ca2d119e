/*
 * TextView styled in code as a badge: a GradientDrawable with a fixed colour and corner radius,
 * white 11sp centred text and an 18dp minimum size.
 */
package com.yu.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** A small count badge: white text on a red pill. */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes below are dp values multiplied by density; e.g. at density 3 the radius is 27 px
        // and the minimum size 54 px.
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FE4A4A"));
        // A 9dp radius is half the 18dp minimum height, so a one-digit badge is a circle and wider
        // text stretches it into a pill.
        background.setCornerRadius(9 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * density));
        setMinHeight((int) (18 * density));
        // Padding is horizontal only; the height comes from the minimum height.
        setPadding((int) (5 * density), 0, (int) (5 * density), 0);
    }
}
