/*
 * Builds a tabbed pager of video lists for one course category. Each time the fragment becomes
 * visible it reads its arguments and rebuilds the tab list: a synthetic first tab carries the
 * parent id, and the category's sub-types follow it. It then creates one VideoListFragment per
 * tab, attaches them to the pager and wires a MagicIndicator title bar to that pager. Finally it
 * jumps to the tab whose index came in the arguments.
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

public class RootVideoListFragment extends BaseFrament {
    @BindView(R.id.vp_content)
    ViewPagerCompat vp_content;
    @BindView(R.id.magic)
    MagicIndicator magic;
    /**
     * Tab index to open once the pager is built; it is set from the "page" argument before
     * initPage runs.
     */
    private int page;
    private List<Fragment> datas = new ArrayList<>();
    /**
     * Tab entries in display order: the synthetic entry at 0, then every entry from the "type"
     * argument, so argument index i appears at tab i+1.
     */
    private List<CourseTypeBean.CourseTypeAEntity> types = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.layout_type_list;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Runs on every visibility change to visible, so the tabs and child fragments are rebuilt
        // each time rather than kept from the last showing.
        if (isVisible) {
            Bundle bundle=getArguments();
            if (bundle!=null) {
                types.clear();
                // shifted by one because of the leading "all" tab
                page=bundle.getInt("page",-1)+1;
                CourseTypeBean.CourseTypeAEntity courseTypeAEntity=new CourseTypeBean.CourseTypeAEntity();
                // The first tab reuses the parent "id" argument, so its list is queried with the
                // parent category rather than a sub-type.
                courseTypeAEntity.setId(bundle.getString("id"));
                courseTypeAEntity.setName("全部");
                types.add(courseTypeAEntity);
                types.addAll((List<CourseTypeBean.CourseTypeAEntity>) bundle.getSerializable("type"));
                initPage();
            }
        }
    }

    private void initPage() {
        // Cleared first so repeated rebuilds do not pile up stale fragments next to the new ones.
        datas.clear();
        for (int i=0;i<types.size();i++){
            Bundle bundle=new Bundle();
            // Every child gets the parent's "tag" (default "0") plus its own entry under "data".
            // getArguments is non-null here because initPage is only reached after the bundle
            // check.
            bundle.putString("tag",getArguments().getString("tag","0"));
            bundle.putSerializable("data",types.get(i));
            Fragment fragment=new VideoListFragment();
            fragment.setArguments(bundle);
            datas.add(fragment);
        }
        ViewpageAdapter viewpageAdapter=new ViewpageAdapter(getChildFragmentManager(),datas);
        vp_content.setAdapter(viewpageAdapter);
        CommonNavigator commonNavigator=new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return types==null?0:types.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView=new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black_66));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.blue0b));
                colorTransitionPagerTitleView.setText(types.get(index).getName());
                int []screen= ScreenUtil.getScreenDisplay(getActivity());
                // Up to five tabs share the screen width evenly, e.g. 1080 over 4 tabs gives 270
                // each; with six or more the titles keep their own width.
                if (types.size()<=5){
                    colorTransitionPagerTitleView.setWidth(screen[0]/types.size());
                }
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp_content.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator=new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.blue0b));
                linePagerIndicator.setMode(1);
                linePagerIndicator.setBackgroundColor(Color.WHITE);
                return linePagerIndicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // Binding after setNavigator lets pager scrolls drive the title colours and the indicator
        // line.
        ViewPagerHelper.bind(magic,vp_content);
        // Done last so that the adapter and the indicator are both in place before the jump.
        vp_content.setCurrentItem(page);
    }
}
