/*
 * Hosts two tabs, community and dynamic, as child fragments in one container and switches between
 * them with tab buttons. setChioceItem hides every child, then adds the chosen one on first use or
 * shows it afterwards, so each tab keeps its state instead of being rebuilt. When the fields are
 * null, hideFragments also recovers the children by the tags "tab0" and "tab1", which lets
 * setChioceItem show an existing child rather than add a second one. The search icon opens the
 * topic search screen; it is hidden when the dynamic tab is picked and shown again for community.
 */
package com.quadevan.sevenleafgrass.guangchang;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.guangchang.activity.SearchTopicActivity;
import com.quadevan.sevenleafgrass.guangchang.fragment.SquareCommunityFragment;
import com.quadevan.sevenleafgrass.guangchang.fragment.SquareDynamicFragment;
import com.yu.base.BaseFrament;

/***
 * 广场fragment
 */
public class SquareFrament extends BaseFrament {
    @BindView(R.id.fragment_guangchang_community)
    TextView tvCommunity;
    @BindView(R.id.fragment_guangchang_dynamic)
    TextView tvDynamic;
    @BindView(R.id.fragment_guangchang_search)
    ImageView search;
    @BindView(R.id.square_title)
    FrameLayout square_title;//顶层布局
    private SquareCommunityFragment communityFragment;//社区
    private SquareDynamicFragment dynamicFragment;//动态
    private FragmentManager fManager;

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_square;
    }

    @Override
    public void initData() {
        super.initData();
        setImmerseLayout(square_title);//沉浸式布局
        // fManager must be set before setChioceItem runs, because that method begins a transaction
        // on it. The child manager keeps the tabs inside this fragment's own view.
        fManager = getChildFragmentManager();
        // Starts on the community tab.
        setChioceItem(0);//默认显示社区

    }

    @OnClick({R.id.fragment_guangchang_community, R.id.fragment_guangchang_dynamic, R.id.fragment_guangchang_search})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_guangchang_community:
                setChioceItem(0);
                search.setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_guangchang_dynamic:
                setChioceItem(1);
                search.setVisibility(View.GONE);//隐藏搜索
                break;
            case R.id.fragment_guangchang_search:
                mystartActivity(SearchTopicActivity.class);
                break;
            default:
                break;
        }

    }

    /**
     * 根据点击的item，进行fragment的切换
     */
    public void setChioceItem(int index) {
        // 重置所有的图片和文字
        tvCommunity.setBackgroundDrawable(null);
        tvDynamic.setBackgroundDrawable(null);

        tvCommunity.setTextColor(getResources().getColor(R.color.black_txt));
        tvDynamic.setTextColor(getResources().getColor(R.color.black_txt));
        // One transaction per switch: both tabs are hidden, then the chosen one is added or shown,
        // and all of this is committed together at the end.
        FragmentTransaction fTransaction = fManager.beginTransaction();
        // 隐藏所有的fragemnt
        hideFragments(fTransaction);
        // An index other than 0 or 1 leaves both tabs hidden and neither highlighted, and the
        // transaction is still committed.
        switch (index) {
            case 0:
                // A field that is still null after the tag lookup means no such child exists yet,
                // so it is added under its tag for hideFragments to find later.
                if (communityFragment == null) {
                    communityFragment = new SquareCommunityFragment();
                    // 将fragment give to 该容器
                    fTransaction.add(R.id.fragment_square, communityFragment, "tab0");
                } else {
                    fTransaction.show(communityFragment);
                }
                tvCommunity.setTextColor(getResources().getColor(R.color.white));
                tvCommunity.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_course_btn_grayc5));
                break;
            case 1:
                if (dynamicFragment == null) {
                    dynamicFragment = new SquareDynamicFragment();
                    // 将fragment give to 该容器
                    fTransaction.add(R.id.fragment_square, dynamicFragment, "tab1");
                } else {
                    fTransaction.show(dynamicFragment);
                }
                tvDynamic.setTextColor(getResources().getColor(R.color.white));
                tvDynamic.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_course_btn_grayc5));
                break;

            default:
                break;
        }

        // 一定要记住提交
        fTransaction.commit();
    }

    /**
     * 隐藏所有的fragemnt
     */

    private void hideFragments(FragmentTransaction transaction) {
        // Runs before the switch in setChioceItem, so the tag lookup fills a null field first. For
        // example, with "tab0" already in the manager but communityFragment null, the child is
        // found and hidden, and case 0 then shows it instead of adding a copy.
        if (communityFragment != null) {
            transaction.hide(communityFragment);
        } else {
            communityFragment = (SquareCommunityFragment) fManager.findFragmentByTag("tab0");
            if (communityFragment != null) {
                transaction.hide(communityFragment);
            }
        }
        if (dynamicFragment != null) {
            transaction.hide(dynamicFragment);
        } else {
            dynamicFragment = (SquareDynamicFragment) fManager.findFragmentByTag("tab1");
            if (dynamicFragment != null) {
                transaction.hide(dynamicFragment);
            }

        }
    }
}
