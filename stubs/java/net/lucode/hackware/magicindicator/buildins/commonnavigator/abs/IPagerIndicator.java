/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): the View drawn under the titles
 * of a CommonNavigator strip (written for this app from its callers).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import java.util.List;

public interface IPagerIndicator {

    /** One entry per title: {left, right, contentLeft, contentRight} in the strip's coordinates. */
    void onPositionDataProvide(List<int[]> positions);

    /**
     * The library's version also takes positionOffsetPixels and has onPageSelected and
     * onPageScrollStateChanged.
     */
    void onPageScrolled(int position, float positionOffset);
}
