/*
 * Shows the user's comments on two swipeable pages, each a MyCommentCourseFragment that differs
 * only by the "page" string in its arguments, with a MagicIndicator tab strip kept in step with
 * the ViewPager. initData sets the title, then getPageData builds the fragments, the pager adapter
 * and the tab navigator, and binds the indicator to the pager. Tab labels come from
 * type/mDataList, while the fragments are added to list by hand, so both must keep the same length
 * and order. The title bar's left button closes the screen.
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
import com.quadevan.sevenleafgrass.mycenter.fragment.MyCommentCourseFragment;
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

public class MyCommentActivity extends BaseFragmentActivity {

    @BindView(R.id.activity_browse_records_title)
    BaseTitleBar titleBar;
    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.vp_list)
    ViewPagerCompat vp_list;

    /**
     * Tab labels; the label at index i names the fragment at index i of list.
     */
    private String[] type = {"线下课程", "视频"};
    /**
     * Arrays.asList wraps the array in a fixed-size list; the navigator adapter reads both the tab
     * count and the labels from it.
     */
    private List<String> mDataList = Arrays.asList(type);

    /**
     * Pages for the pager, filled once in getPageData; calling getPageData again would append
     * duplicate pages.
     */
    private List<Fragment> list = new ArrayList<Fragment>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_browse_records;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("我的评论");
        setImmerseLayout(titleBar.layout_title);

        getPageData();


    }

    /**
     * Each fragment gets its own Bundle with the same "page" key; the value repeats the tab label,
     * so label and page key match. The adapter is set on vp_list before ViewPagerHelper.bind, so
     * the indicator is attached to a pager that already has its pages.
     */
    private void getPageData() {
        /**
         * 通过传递不同的参数
         */
        //线下课程
        MyCommentCourseFragment lineCourseFragment = new MyCommentCourseFragment();
        Bundle lineCourseBundle = new Bundle();
        lineCourseBundle.putString("page", "线下课程");
        lineCourseFragment.setArguments(lineCourseBundle);
        //视频
        MyCommentCourseFragment videoFragment = new MyCommentCourseFragment();
        Bundle videoBundle = new Bundle();
        videoBundle.putString("page", "视频");
        videoFragment.setArguments(videoBundle);
        // The order of the adds fixes page order: page 0 is "线下课程" and page 1 is "视频", matching
        // type.
        list.add(lineCourseFragment);
        list.add(videoFragment);
        CommonPageAdapter adapter = new CommonPageAdapter(getSupportFragmentManager(), list);
        vp_list.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count equals the label count, which is 2 here.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black_txt));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.blue0b));
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                // Every tab gets an equal share: the first value from ScreenUtil.getScreenDisplay
                // divided by the label count, so 1080 with 2 labels gives tabs 540 wide.
                colorTransitionPagerTitleView.setWidth(ScreenUtil.getScreenDisplay(MyCommentActivity.this)[0] / mDataList.size());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured as final, so each tab jumps to its own page.
                        vp_list.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.blue0b));
                // MODE_WRAP_CONTENT sizes the underline to the title text rather than to the whole
                // tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setBackgroundColor(Color.WHITE);
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // title colours follow swipes as well as tab taps.
        ViewPagerHelper.bind(magic, vp_list);
    }


    @OnClick({R.id.btn_title_left})
    public void myClick(View view){
        // Only the back button is bound to this handler, so the switch has a single case.
        switch (view.getId()){
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }
}
