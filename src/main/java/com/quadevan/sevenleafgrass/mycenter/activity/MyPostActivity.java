/*
 * Shows a two-tab screen: a pager holding a TopicFragment and a MyCommentFragment, with a
 * MagicIndicator tab strip above it that both follows and drives the pager. initData sets the
 * title bar and immersive layout, then getPageData builds the fragments, the pager adapter and the
 * navigator in that order, and finally binds the strip to the pager. Tab labels come from
 * mDataList, and the fragment order in list must match them, since tapping tab i selects pager
 * item i. The title bar's left button goes back.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.adapter.CommonPageAdapter;
import com.quadevan.sevenleafgrass.firstpage.fragment.TopicFragment;
import com.quadevan.sevenleafgrass.mycenter.fragment.MyCommentFragment;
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
 * 我的帖子
 */
public class MyPostActivity extends BaseFragmentActivity {
    @BindView(R.id.activity_browse_records_title)
    BaseTitleBar titleBar;//标题栏
    @BindView(R.id.magic)
    MagicIndicator magic;//标题
    @BindView(R.id.vp_list)
    ViewPagerCompat vp_list;//内容
    /**
     * The two labels serve both as the tab titles and as the "page" arguments given to the
     * fragments, in the same order as the fragments added to list.
     */
    private String[] type = {"我的发布", "我参与的"};
    /**
     * Arrays.asList returns a fixed-size view backed by type, so the tab count stays at two and
     * adding to this list would throw.
     */
    private List<String> mDataList = Arrays.asList(type);
    /**
     * Filled only in getPageData; calling that method a second time would append another pair of
     * fragments.
     */
    private List<Fragment> list = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_browse_records;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("我的帖子");
        setImmerseLayout(titleBar.layout_title);
        getPageData();
    }

    /**
     * 填充fragment数据
     */
    private void getPageData() {
        TopicFragment topicFragment = new TopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page", "我的发布");
        topicFragment.setArguments(bundle);
        MyCommentFragment commentFragment = new MyCommentFragment();
        // A fresh Bundle is needed here because topicFragment keeps the Bundle object it was
        // given, so putting the second value into the old one would replace the first fragment's
        // argument.
        bundle = new Bundle();
        bundle.putString("page", "我参与的");
        commentFragment.setArguments(bundle);
        // Adding order fixes the pager positions: 0 is the topic list and 1 is the comment list,
        // matching the labels at the same indexes in mDataList.
        list.add(topicFragment);
        list.add(commentFragment);

        CommonPageAdapter adapter = new CommonPageAdapter(getSupportFragmentManager(), list);
        vp_list.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count equals the label count, two here; it has to equal the fragment count
                // so that every tab maps to a page.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black_txt));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.blue0b));
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                // Each title gets an equal share, using the first value from
                // ScreenUtil.getScreenDisplay divided by the tab count with integer division; for
                // example, 1080 with two tabs gives 540 per title.
                colorTransitionPagerTitleView.setWidth(ScreenUtil.getScreenDisplay(MyPostActivity.this)[0] / mDataList.size());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured as final, so each title switches the pager to its own
                        // page.
                        vp_list.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.blue0b));
                // MODE_WRAP_CONTENT sizes the underline to the title text instead of the whole tab
                // width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setBackgroundColor(Color.WHITE);
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the strip, so swiping moves the
        // underline and blends the title colours; without it only taps would change the page and
        // the strip would not follow swipes.
        ViewPagerHelper.bind(magic, vp_list);
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View v) {
        // Only the title bar's back button is routed here.
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }
}
