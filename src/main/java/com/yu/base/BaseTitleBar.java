/*
 * Inflates the shared title-bar layout into itself and keeps the title row, both button areas and
 * both text views found there, so screens change text, colour, visibility and click handling
 * through setters instead of looking views up themselves.
 */
package com.yu.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quadevan.sevenleafgrass.R;

/**
 * The screens' title bar: a back button on the left ({@code btn_title_left}), the title, and a
 * text button on the right ({@code btn_title_right2}, hidden until asked for).
 */
public class BaseTitleBar extends FrameLayout {

    /** The bar's row; screens pad it below a translucent status bar. */
    public View layout_title;
    private final View leftLayout;
    private final View rightLayout;
    private final TextView tvTitle;
    private final TextView tvRight;

    public BaseTitleBar(Context context) {
        this(context, null);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated views inside this FrameLayout, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.base_title_bar, this, true);
        layout_title = findViewById(R.id.title_bar_layout);
        leftLayout = findViewById(R.id.btn_title_left);
        rightLayout = findViewById(R.id.btn_title_right2);
        tvTitle = (TextView) findViewById(R.id.title_bar_title);
        tvRight = (TextView) findViewById(R.id.title_bar_right_txt);
        // A background given in XML is kept; only a bar without one gets white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    public void setRightTxt(String text) {
        tvRight.setText(text);
    }

    /**
     * Returns the text currently shown as a plain String.
     */
    public String getRightTxt() {
        return tvRight.getText().toString();
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setRightLayoutVisibility2(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    public void setRightLayoutClickListener2(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }
}
