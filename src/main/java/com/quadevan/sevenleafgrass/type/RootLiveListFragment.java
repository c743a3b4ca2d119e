/*
 * Builds a tabbed pager of course-type lists: one leading tab plus one tab for each type passed in
 * the arguments. Each page is a LiveListFragment given its type and the shared tag. A
 * MagicIndicator strip shows the tab names, ViewPagerHelper keeps it in step with page swipes, and
 * title taps move the pager. Pages are built only when arguments exist.
 */
package com.quadevan.sevenleafgrass.type;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.bean.CourseTypeBean;
import com.quadevan.sevenleafgrass.R;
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

public class RootLiveListFragment extends BaseFrament {
    @BindView(R.id.vp_content)ViewPagerCompat vp_content;
    @BindView(R.id.magic)MagicIndicator magic;
    /**
     * Holds one page per entry of types, in the same order, so pager index i matches title i.
     */
    private List<Fragment> datas = new ArrayList<>();
    private List<CourseTypeBean.CourseTypeAEntity> types = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.layout_type_list;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null){
            // The leading entry takes its id from the "id" argument, so its page queries that id
            // like any other type.
            CourseTypeBean.CourseTypeAEntity course = new CourseTypeBean.CourseTypeAEntity();
            course.setId(bundle.getString("id"));
            course.setName("全部");
            types.add(course);
            // Types from the "type" argument follow the leading entry; with 3 of them, the pager
            // has 4 pages.
            types.addAll((List<CourseTypeBean.CourseTypeAEntity>) bundle.getSerializable("type"));
             initPage();
        }
    }

    private void initPage(){
        for (int i=0;i<types.size();i++) {
            Bundle bundle = new Bundle();
            // Every page receives the same tag from this fragment's arguments, defaulting to "0".
            bundle.putString("tag",getArguments().getString("tag","0"));
            bundle.putSerializable("data", types.get(i));
            Fragment fragment = new LiveListFragment();
            fragment.setArguments(bundle);
            datas.add(fragment);
        }
        // The child fragment manager ties the pages' lifecycle to this fragment.
        ViewpageAdapter adapter = new ViewpageAdapter(getChildFragmentManager(), datas);
        vp_content.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return types == null ? 0 :types.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView  colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black_66));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.blue0b));
                colorTransitionPagerTitleView.setText(types.get(index).getName());
                int[] screen = ScreenUtil.getScreenDisplay(getActivity());
                // With five or fewer tabs, each title gets an equal share of screen[0], for
                // example 1080 / 4 = 270 for four tabs. With six or more tabs, the titles keep
                // their own width.
                if (types.size() <= 5){
                    colorTransitionPagerTitleView.setWidth(screen[0]/types.size());
                }
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final and captured per title, so each tap selects its own page.
                        vp_content.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.blue0b));
                // MODE_WRAP_CONTENT sizes the underline to the title text rather than to the full
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setBackgroundColor(Color.WHITE);
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic, vp_content);
    }
}
