/*
 * Button that shifts its whole drawing right so the left compound drawable and the text sit
 * centred together instead of the icon staying at the left padding.
 */
package com.yu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/** A Button whose left icon stays next to its text, the two centred together. */
public class IconButton extends Button {

    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // Width of the icon and text group: text width plus drawable padding plus icon width,
            // with the text measured as one line.
            float content = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding()
                    + left.getIntrinsicWidth();
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - content;
            canvas.save();
            // Half the free space moves everything right; e.g. a 300 px content area with 120 px
            // of content shifts by 90 px. Negative free space is clamped to 0 so wide content is
            // never pushed left.
            canvas.translate(Math.max(0, free / 2), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
