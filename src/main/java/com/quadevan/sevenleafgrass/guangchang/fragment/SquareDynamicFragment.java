/*
 * Shows a pager of CourseDynamicFragment pages under a tab strip, reusing the browse-records
 * layout with its title bar hidden. getPageData picks the pages from the static
 * FirstPageFragment.isOpenLive flag and hands them to a pager adapter that uses the child fragment
 * manager. It then binds a CommonNavigator whose titles come from mDataList, so tapping a title
 * moves the pager and swiping moves the indicator.
 */
package com.quadevan.sevenleafgrass.guangchang.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.adapter.CommonPageAdapter;
import com.quadevan.sevenleafgrass.firstpage.FirstPageFragment;
import com.yu.base.BaseFrament;
import com.yu.base.BaseTitleBar;
import com.yu.utils.ScreenUtil;
import com.yu.view.ViewPagerCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 广场动态fragment
 */

public class SquareDynamicFragment extends BaseFrament {
    @BindView(R.id.activity_browse_records_title)
    BaseTitleBar titleBar;
    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.vp_list)
    ViewPagerCompat vp_list;
    /**
     * Tab titles, in the same order as the pages added in getPageData when live is open.
     */
    private String[] type = {"直播", "线下课程"};
    private List<String> mDataList = Arrays.asList(type);
    /**
     * Pages for the pager; getPageData appends to it, and initData calls getPageData once.
     */
    private List<Fragment> list = new ArrayList<>();
    public int findViewByLayout() {
        return R.layout.activity_browse_records;
    }

    public void initData() {
        super.initData();
        titleBar.setVisibility(View.GONE);
        getPageData();
    }

    /**
     * With live open there are two pages: index 0 is the live page and index 1 is the
     * offline-course page, in the same order as the titles. With live closed only the
     * offline-course page is added, and the tab strip is hidden.
     */
    private void getPageData() {

        if (FirstPageFragment.isOpenLive) {
            CourseDynamicFragment vodFragment = new CourseDynamicFragment();
            Bundle vodBundle = new Bundle();
            vodBundle.putString("page", "广场直播");
            vodFragment.setArguments(vodBundle);
            list.add(vodFragment);
        } else {
            magic.setVisibility(View.GONE);
        }
        CourseDynamicFragment liveFragment = new CourseDynamicFragment();
        Bundle liveBundle = new Bundle();
        liveBundle.putString("page", "广场线下课程");
        liveFragment.setArguments(liveBundle);
        list.add(liveFragment);



        // Uses the child fragment manager because the pages live inside this fragment and follow
        // its lifecycle.
        CommonPageAdapter indexCoursePageAdapter = new CommonPageAdapter(getChildFragmentManager(), list);
        vp_list.setAdapter(indexCoursePageAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black_txt));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.blue0b));
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                // Each title takes an equal share of the first value from
                // ScreenUtil.getScreenDisplay; with 1080 and two titles, each is 540 wide.
                colorTransitionPagerTitleView.setWidth(ScreenUtil.getScreenDisplay(getActivity())[0] / mDataList.size());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final and captured, so each title moves the pager to its own
                        // page.
                        vp_list.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.blue0b));
                linePagerIndicator.setMode(1);
                linePagerIndicator.setBackgroundColor(Color.WHITE);
                return linePagerIndicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // Ties the indicator to the pager, so page scrolls and selections move the indicator and
        // the title colours.
        ViewPagerHelper.bind(magic, vp_list);
    }

}
