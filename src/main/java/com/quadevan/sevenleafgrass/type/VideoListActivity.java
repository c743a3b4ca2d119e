/*
 * initView finds the title bar, tab strip and pager, and initData relies on those views, so it
 * must run after initView. initData builds the pages first and then a tab strip over the same
 * titles list. The two stay in step by index. Each page gets its own copy of the launching
 * intent's extras plus its tag. The pager and strip are then linked, so a swipe moves the tab and
 * a tab tap moves the pager. When live is closed, only one page is built and the strip is hidden.
 * addListener wires the back arrow.
 */
package com.quadevan.sevenleafgrass.type;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.adapter.CommonPageAdapter;
import com.quadevan.sevenleafgrass.firstpage.FirstPageFragment;
import com.yu.base.BaseFragmentActivity;
import com.yu.base.BaseTitleBar;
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

/**
 * Courses of one category, opened from a category tile or the full category browser with the
 * extras "id" (the category id), "type" (its sub-types) and, optionally, "page" (the sub-type to
 * open at). Tabs 视频 (RootVideoListFragment) and, when live is open, 直播 (RootLiveListFragment);
 * each gets the extras plus its course type as "tag" ("1" video, "0" live).
 */
public class VideoListActivity extends BaseFragmentActivity {
    private BaseTitleBar titleBar;
    private MagicIndicator magic;
    private ViewPagerCompat vp_list;
    /**
     * titles and list run in parallel: entry i of titles names page i of list. Both are filled
     * only by addPage.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> list = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_browse_records;
    }

    @Override
    public void initView() {
        titleBar = (BaseTitleBar) findViewById(R.id.activity_browse_records_title);
        magic = (MagicIndicator) findViewById(R.id.magic);
        vp_list = (ViewPagerCompat) findViewById(R.id.vp_list);
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("课程");
        setImmerseLayout(titleBar.layout_title);
        addPage("视频", new RootVideoListFragment(), "1");
        // isOpenLive is a static flag of FirstPageFragment, read once here. Changing it later does
        // not add or remove the live tab.
        if (FirstPageFragment.isOpenLive) {
            addPage("直播", new RootLiveListFragment(), "0");
        } else {
            magic.setVisibility(View.GONE);
        }
        // Set only after every page is added, so the pager sees the full list from the start.
        vp_list.setAdapter(new CommonPageAdapter(getSupportFragmentManager(), list));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts the same titles list that addPage fills, so the strip has exactly as many
                // tabs as the pager has pages.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.black_txt));
                titleView.setSelectedColor(getResources().getColor(R.color.blue0b));
                titleView.setText(titles.get(index));
                // Each tab gets an equal share of index 0 of getScreenDisplay divided by the tab
                // count. With two tabs, each takes half.
                titleView.setWidth(ScreenUtil.getScreenDisplay(VideoListActivity.this)[0] / titles.size());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final, so each tab's listener keeps its own position and jumps
                        // the pager straight to it.
                        vp_list.setCurrentItem(index);
                    }
                });
                return titleView;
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
        // Linking the strip to the pager makes swipes move the highlight as well as taps.
        ViewPagerHelper.bind(magic, vp_list);
    }

    private void addPage(String title, Fragment fragment, String tag) {
        // Copying the extras gives each page its own bundle, so the tag put on one page never
        // shows up on the other. The launching intent is expected to carry extras to copy.
        Bundle bundle = new Bundle(getIntent().getExtras());
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        // The title and the fragment are appended together, which keeps both lists the same
        // length.
        titles.add(title);
        list.add(fragment);
    }

    @Override
    public void addListener() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow runs the same path as the system back key.
                onBackPressed();
            }
        });
    }
}
