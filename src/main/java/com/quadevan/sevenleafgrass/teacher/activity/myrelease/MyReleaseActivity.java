/*
 * Shows two pages in a ViewPager, one MyReleaseFragment per entry of the type array, with a
 * MagicIndicator tab strip above them. initData sets up the title bar and calls getPageData.
 * getPageData builds the fragments, attaches them through CommonPageAdapter, and gives the
 * indicator a CommonNavigator whose titles come from mDataList in the same order. Tapping a title
 * moves the pager, and ViewPagerHelper.bind keeps the strip following the pager. Every back press
 * sets result code 101 before closing.
 */
package com.quadevan.sevenleafgrass.teacher.activity.myrelease;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.adapter.CommonPageAdapter;
import com.yu.base.BaseFragmentActivity;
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
 * description：我的发布
 */
public class MyReleaseActivity extends BaseFragmentActivity {
    @BindView(R.id.activity_browse_records_title)
    BaseTitleBar titleBar;
    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.vp_list)
    ViewPagerCompat vp_list;

    /**
     * The same array sets the number of fragments, the "page" argument each one receives and,
     * through mDataList, the tab titles, so page i and title i match.
     */
    private String[] type = new String[]{"直播", "线下课程"};
    /**
     * Arrays.asList wraps type without copying, so the list has the same entries and a fixed size.
     */
    private List<String> mDataList = Arrays.asList(type);
    private List<Fragment> list = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_browse_records;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("我的发布");
        setImmerseLayout(titleBar.layout_title);
        getPageData();
    }

    private void getPageData() {
        for (int i = 0; i < type.length; i++) {
            MyReleaseFragment fragment = new MyReleaseFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its tab label under "page", which is the only per-page difference
            // set here.
            bundle.putString("page", type[i]);
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        CommonPageAdapter adapter = new CommonPageAdapter(getSupportFragmentManager(), list);
        vp_list.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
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
                // ScreenUtil.getScreenDisplay. If that value is 1080, each of the two titles is
                // 540 wide.
                colorTransitionPagerTitleView.setWidth(ScreenUtil.getScreenDisplay(MyReleaseActivity.this)[0] / mDataList.size());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title, so tapping the second title selects page 1.
                        vp_list.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.blue0b));
                indicator.setMode(1);
                indicator.setBackgroundColor(Color.WHITE);
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator. The title click
        // listeners above cover the other direction.
        ViewPagerHelper.bind(magic, vp_list);
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Both the system back key and the title-bar back button, which calls this method, set result
     * code 101 with no data.
     */
    @Override
    public void onBackPressed() {
        setResult(101);
        super.onBackPressed();
    }
}
