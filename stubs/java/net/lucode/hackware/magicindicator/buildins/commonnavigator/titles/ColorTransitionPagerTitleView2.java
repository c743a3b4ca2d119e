/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): the home page's variant of
 * ColorTransitionPagerTitleView, whose selected title is also bold (written for this app from its callers).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView2 extends ColorTransitionPagerTitleView {

    public ColorTransitionPagerTitleView2(Context context) {
        super(context);
    }

    @Override
    public void onSelectedFraction(float fraction) {
        super.onSelectedFraction(fraction);
        getPaint().setFakeBoldText(fraction >= 0.5f);
        invalidate();
    }
}
