/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): what a CommonNavigator asks of
 * the screen: how many titles, each title view, and the indicator (written for this app from its callers).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * No notifyDataSetChanged here, unlike the library's adapter; call
 * CommonNavigator.notifyDataSetChanged instead.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
