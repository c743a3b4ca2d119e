/*
 * Shows the browse-history screen: a title bar, a three-tab MagicIndicator strip and a
 * ViewPagerCompat with one BrowseRecordsFragment per tab. initData sets the title and immersive
 * layout, then getPageData builds the fragments, the pager adapter and the tab navigator. At the
 * end it binds the indicator to the pager so swipes and tab taps stay in step. The number of
 * fragments comes from type, while the number of tabs comes from mDataList, so both must hold the
 * same entries. The title bar's back button returns through onBackPressed.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.adapter.CommonPageAdapter;
import com.quadevan.sevenleafgrass.firstpage.fragment.BrowseRecordsFragment;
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
 * 浏览记录
 */
public class BrowseRecordsActivity extends BaseFragmentActivity {

    /**
     * This field and the two below are filled in by BrowseRecordsActivity_ViewBinding using these
     * ids.
     */
    @BindView(R.id.activity_browse_records_title)
    BaseTitleBar titleBar;

    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.vp_list)
    ViewPagerCompat vp_list;
    /**
     * The tab labels. Label i is both the title of tab i and the "page" argument of fragment i, so
     * the two line up by index.
     */
    private String[] type = {"直播", "视频", "线下课程"};
    /**
     * Arrays.asList returns a fixed-size list backed by type, so the tab titles and the tab count
     * read the same entries as the fragment loop.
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
        titleBar.setTitle("浏览记录");
        setImmerseLayout(titleBar.layout_title);
        getPageData();
    }

    private void getPageData() {
        // Clearing first keeps the list at exactly type.length fragments if getPageData runs
        // again.
        list.clear();
        for (int i = 0; i < type.length; i++) {
            BrowseRecordsFragment quote = new BrowseRecordsFragment();
            Bundle bundle = new Bundle();
            // Each fragment learns which page it shows only from this "page" key. For example, the
            // fragment at index 2 receives the third label.
            bundle.putString("page", type[i]);
            quote.setArguments(bundle);
            list.add(quote);
        }
        CommonPageAdapter adapter = new CommonPageAdapter(getSupportFragmentManager(), list);
        vp_list.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With the null guard, a missing label list shows zero tabs instead of throwing.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black_txt));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.blue0b));
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                // Every tab gets an equal share of the width. If the first value from
                // getScreenDisplay is 1080 and there are three labels, each title is 1080 / 3 =
                // 360 pixels wide, and integer division drops any remainder.
                colorTransitionPagerTitleView.setWidth(ScreenUtil.getScreenDisplay(BrowseRecordsActivity.this)[0] / mDataList.size());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final and captured per title view, so each tab jumps the pager
                        // to its own page.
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
        // ViewPagerHelper.bind passes the pager's scroll and selection events to the indicator, so
        // the colour transition and the line follow swipes as well as taps.
        ViewPagerHelper.bind(magic, vp_list);
    }


    @OnClick(R.id.btn_title_left)
    public void myClick(View view) {
        // Only btn_title_left is handled. A click from any other id falls through the switch with
        // no effect.
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }
}
