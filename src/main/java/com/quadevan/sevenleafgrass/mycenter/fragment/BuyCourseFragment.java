/*
 * Shows purchased courses in two tabs, video and offline class, with a MagicIndicator title bar
 * over a ViewPagerCompat. initData first builds the navigator and binds it to the pager. It then
 * gives the pager an adapter with two child fragments in the same order as lables, so tab i opens
 * page i. Tapping a title moves the pager, and ViewPagerHelper feeds pager scrolling back into the
 * indicator.
 */
package com.quadevan.sevenleafgrass.mycenter.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.type.ViewpageAdapter;
import com.yu.base.BaseFrament;
import com.yu.utils.ScreenUtil;
import com.yu.view.ViewPagerCompat;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class BuyCourseFragment extends BaseFrament {
    /**
     * Order must match the fragments added in initData, since titles and pages are matched by
     * index.
     */
    private String[] lables = {"视频", "线下课程"};
    @BindView(R.id.magic_course)
    MagicIndicator magic_course;
    @BindView(R.id.mycourse_viewpager)
    ViewPagerCompat cour_vp;

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_buy_course;
    }

    @Override
    public void initData() {
        super.initData();
        // Binds the indicator to cour_vp before the pager has its adapter, so cour_vp must already
        // be injected when initData runs.
        initPageNavigator();
        List<Fragment> frags = new ArrayList<>();
        frags.add(new BuyCourseVideoFragment());
        frags.add(new BuyCourseUnlineclassFragment());
        // The child fragment manager is used because these pages live inside this fragment.
        ViewpageAdapter vpadapter = new ViewpageAdapter(getChildFragmentManager(), frags);
        cour_vp.setAdapter(vpadapter);
    }

    /**
     * 初始化导航条
     */
    private void initPageNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One title per label, so adding a tab means adding both a label and a fragment.
                return lables == null ? 0 : lables.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.blue0b));
                colorTransitionPagerTitleView.setText(lables[index]);
                // Each title takes an equal share of the screen width from element 0; for example,
                // 1080 px over 2 labels gives 540 px per title.
                colorTransitionPagerTitleView.setWidth(ScreenUtil.getScreenDisplay(getActivity())[0] / lables.length);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title, so each tap jumps straight to its own page.
                        cour_vp.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.blue0b));
                // MODE_WRAP_CONTENT sizes the underline to the title's content rather than the
                // full 540 px-style tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setBackgroundColor(Color.WHITE);
                return indicator;
            }
        });
        magic_course.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the colors and
        // underline follow swipes.
        ViewPagerHelper.bind(magic_course, cour_vp);
    }


    /**
     * Adds nothing beyond the base class's handling of visibility changes.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);

    }
}
