/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a colour-blending title with a
 * round badge beside it showing a count, hidden until set visible (written for this app from its callers).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Lays out a single-line title and, to its right, a red badge of white 10sp text, hidden (GONE)
 * until setIsVisibility shows it. The title's colour blends from the normal to the selected colour
 * by the last selection fraction, recomputed when either colour changes; content edges follow the
 * title only.
 */
public class ColorTransitionPagerTitlePointView extends LinearLayout implements IPagerTitleView {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    private final TextView mTitle;
    private final TextView mPoint;
    private int mNormalColor;
    private int mSelectedColor;
    private float mFraction;

    public ColorTransitionPagerTitlePointView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding((int) (10 * density), 0, (int) (10 * density), 0);
        mTitle = new TextView(context);
        mTitle.setSingleLine();
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mPoint = new TextView(context);
        mPoint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mPoint.setTextColor(Color.WHITE);
        mPoint.setGravity(Gravity.CENTER);
        mPoint.setMinWidth((int) (16 * density));
        mPoint.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        badge.setCornerRadius(8 * density);
        mPoint.setBackground(badge);
        mPoint.setVisibility(View.GONE);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * density));
        pointParams.gravity = Gravity.TOP;
        pointParams.leftMargin = (int) (2 * density);
        addView(mPoint, pointParams);
    }

    public void setText(CharSequence text) {
        mTitle.setText(text);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        onSelectedFraction(mFraction);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        onSelectedFraction(mFraction);
    }

    /** Shows (View.VISIBLE) or hides (View.GONE) the badge. */
    public void setIsVisibility(int visibility) {
        mPoint.setVisibility(visibility);
    }

    public void setPointNum(String num) {
        mPoint.setText(num);
    }

    @Override
    public void onSelectedFraction(float fraction) {
        mFraction = fraction;
        mTitle.setTextColor((Integer) EVALUATOR.evaluate(fraction, mNormalColor, mSelectedColor));
    }

    @Override
    public int getContentLeft() {
        return getLeft() + mTitle.getLeft();
    }

    @Override
    public int getContentRight() {
        return getLeft() + mTitle.getRight();
    }
}
