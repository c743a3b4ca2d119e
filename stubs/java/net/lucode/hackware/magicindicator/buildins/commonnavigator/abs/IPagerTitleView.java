/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): one title View of a
 * CommonNavigator strip (written for this app from its callers).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The library's has onSelected, onDeselected, onEnter and onLeave instead.
 */
public interface IPagerTitleView {

    /** 1 when this title's page is selected, 0 when it is not, in between while the pager scrolls. */
    void onSelectedFraction(float fraction);

    /** Left edge of the title's text, in the coordinates of the title's parent. */
    int getContentLeft();

    /** Right edge of the title's text, in the coordinates of the title's parent. */
    int getContentRight();
}
