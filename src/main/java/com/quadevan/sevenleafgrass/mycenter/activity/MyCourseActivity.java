/*
 * Switches between two tabs in R.id.layout_my_course: bought courses (BuyCourseFragment) and
 * followed lives (MyFollowLiveFragment). It hides and shows the fragments rather than replacing
 * them, so each keeps its state once created. initData stores the fragment manager and then
 * selects tab 0; fManager must be set before any setChioceItem call. Taps on the two tab texts
 * call setChioceItem with 0 or 1, and the back view closes the screen.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.mycenter.fragment.BuyCourseFragment;
import com.quadevan.sevenleafgrass.mycenter.fragment.MyFollowLiveFragment;
import com.yu.base.BaseFragmentActivity;

public class MyCourseActivity extends BaseFragmentActivity {
    @BindView(R.id.activity_mycourse_course)
    TextView myCourse;
    @BindView(R.id.activity_mycourse_follow_live)
    TextView followLive;
    @BindView(R.id.course_title)
    FrameLayout course_title;

    /**
     * Both fragments are created lazily on first selection, or recovered from the manager by tag
     * in hideFragments.
     */
    private BuyCourseFragment courseFragment;
    private MyFollowLiveFragment liveFragment;
    private FragmentManager fManager;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_mycourse;
    }

    @Override
    public void initData() {
        super.initData();
        setImmerseLayout(course_title);
        fManager = getSupportFragmentManager();
        setChioceItem(0);
    }

    @OnClick({R.id.activity_mycourse_back, R.id.activity_mycourse_course, R.id.activity_mycourse_follow_live})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.activity_mycourse_back:
                onBackPressed();
                break;
            case R.id.activity_mycourse_course:
                setChioceItem(0);
                break;
            case R.id.activity_mycourse_follow_live:
                setChioceItem(1);
                break;
        }
    }

    /**
     * Both tabs are first reset to the unselected style. Then, in one transaction, every existing
     * fragment is hidden and the chosen one is added or shown, and its tab is highlighted. An
     * index other than 0 or 1 leaves every fragment hidden and both tabs unselected.
     */
    public void setChioceItem(int index) {
        myCourse.setBackgroundDrawable(null);
        followLive.setBackgroundDrawable(null);
        myCourse.setTextColor(getResources().getColor(R.color.black_txt));
        followLive.setTextColor(getResources().getColor(R.color.black_txt));
        FragmentTransaction fTransaction = fManager.beginTransaction();
        hideFragments(fTransaction);
        switch (index) {
            case 0:
                if (courseFragment == null) {
                    courseFragment = new BuyCourseFragment();
                    // The tag "tab0" lets hideFragments find this fragment through the manager
                    // when the field is null.
                    fTransaction.add(R.id.layout_my_course, courseFragment, "tab0");
                } else {
                    fTransaction.show(courseFragment);
                }
                myCourse.setTextColor(getResources().getColor(R.color.white));
                myCourse.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_course_btn_grayc5));
                break;
            case 1:
                if (liveFragment == null) {
                    liveFragment = new MyFollowLiveFragment();
                    fTransaction.add(R.id.layout_my_course, liveFragment, "tab1");
                } else {
                    fTransaction.show(liveFragment);
                }
                followLive.setTextColor(getResources().getColor(R.color.white));
                followLive.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_course_btn_grayc5));
                break;
        }
        // commit only schedules the transaction; the hide, show and add run later on the main
        // thread.
        fTransaction.commit();
    }

    /**
     * A null field is first filled by a tag lookup, so a fragment the manager already holds is
     * hidden too and does not overlap the newly shown one. On the very first selection neither tag
     * exists yet, so nothing is hidden.
     */
    private void hideFragments(FragmentTransaction fTransaction) {
        if (null == courseFragment) {
            courseFragment = (BuyCourseFragment) fManager
                    .findFragmentByTag("tab0");
        }
        if (null != courseFragment) {
            fTransaction.hide(courseFragment);
        }
        if (null == liveFragment) {
            liveFragment = (MyFollowLiveFragment) fManager
                    .findFragmentByTag("tab1");
        }
        if (null != liveFragment) {
            fTransaction.hide(liveFragment);
        }
    }
}
