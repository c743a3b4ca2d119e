/*
 * Robolectric tests for the two pages of the square's dynamic feed, reached through MainActivity's
 * tab button, the square fragment and its dynamic child fragment. openFeed walks that path and
 * stores the activity and the page's inner ListView in fields that rows, button and next all read,
 * so it has to run first in each test. The tests check sign-up and buy buttons by course state,
 * taps that open course, picture, live and login screens, filtering by date, and paging after a
 * failed refresh.
 */
package com.quadevan.sevenleafgrass.guangchang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.common.activity.MainActivity;
import com.quadevan.sevenleafgrass.common.activity.ZoomImageViewActivity;
import com.quadevan.sevenleafgrass.firstpage.FirstPageFragment;
import com.quadevan.sevenleafgrass.firstpage.activity.BuyTeacherVideoActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.LineCourseDetailsActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.LiveBroadCastDetailsActivity;
import com.quadevan.sevenleafgrass.guangchang.SquareFrament;
import com.quadevan.sevenleafgrass.live.LivePlayActivity;
import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.yu.data.LoopView;
import com.yu.mzbanner.MZBannerView;
import com.yu.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The square's dynamic feed: 直播 (page 0) and 线下课程 (page 1). The home page turns live on from the
 * seed's switch; it is set here before the square builds its pages so the page count never races it.
 */
public class CourseDynamicFragmentTest extends ServerTestCase {
    /**
     * Set by openFeed; next() reads started intents from this activity's shadow.
     */
    private MainActivity main;
    /**
     * The inner ListView of the page that openFeed opened. Position 0 is its header, so row 1 is
     * the first item.
     */
    private ListView list;

    @After
    public void liveOff() {
        // isOpenLive is static, so without this reset a test that turned live on would leave it on
        // for the next test in the same JVM.
        FirstPageFragment.isOpenLive = false;
    }

    private Fragment openFeed(int page) {
        FirstPageFragment.isOpenLive = true;
        main = start(MainActivity.class, new Intent());
        // After each click or pager change, idleFor runs before findFragmentByTag or getFragments
        // looks for the fragment that step should have produced.
        main.findViewById(R.id.btn_main_index_3).performClick();
        idleFor(100);
        SquareFrament square = (SquareFrament) main.getSupportFragmentManager().findFragmentByTag("tab2");
        square.getView().findViewById(R.id.fragment_guangchang_dynamic).performClick();
        idleFor(100);
        Fragment dynamic = square.getChildFragmentManager().findFragmentByTag("tab1");
        ((ViewPager) dynamic.getView().findViewById(R.id.vp_list)).setCurrentItem(page);
        idleFor(100);
        // The child fragment at index page is taken to be that pager page, which holds only while
        // the child manager lists the pages in pager order.
        Fragment f = dynamic.getChildFragmentManager().getFragments().get(page);
        list = ((PullToRefreshListView) f.getView().findViewById(R.id.fragment_browse_records_refresh_list)).getRefreshableView();
        // Starts made while navigating are dropped, so next() sees only intents caused by the
        // test's own taps.
        shadowOf(main).clearNextStartedActivities();
        return f;
    }

    /** Waits for n rows (the list has a header and a footer). */
    private void rows(int n) {
        // getCount includes the header and the footer: n = 4 waits for an adapter count of 6.
        waitFor(() -> list.getAdapter().getCount() == n + 2);
    }

    private TextView button(int row) {
        // getView with a null convertView inflates the row anew from the adapter's data for that
        // position, so text and visibility are read from the current data, not from a recycled
        // view.
        return list.getAdapter().getView(row, null, list).findViewById(R.id.item_browse_records_btn);
    }

    /**
     * Fails unless a start is pending and it targets type; the intent is consumed.
     */
    private Intent next(Class<?> type) {
        Intent i = shadowOf(main).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void offlineFeedSignsUpBuysAndOpensACourseOrAPicture() {
        loginAs(STUDENT); // has bought 301 and signed up for 302
        openFeed(1);
        rows(4); // newest first: 304 (free), 303 (paid), 302, 301
        assertEquals("立即报名", button(1).getText().toString());
        assertEquals("立即购买", button(2).getText().toString());
        // 302 is already signed up for, so its row shows no button at all.
        assertEquals(View.GONE, button(3).getVisibility());

        button(1).performClick();
        waitFor(() -> ShadowToast.showedToast("报名成功"));
        assertEquals(1, store().count("buys", "userId", "1", "courseId", "304"));
        // After signing up, the list still holds 4 rows, and row 1 (304) now hides its button as
        // 302 does.
        waitFor(() -> list.getAdapter().getCount() == 4 + 2 && button(1).getVisibility() == View.GONE);

        button(2).performClick();
        Intent buy = next(BuyTeacherVideoActivity.class);
        assertEquals("303", buy.getStringExtra("courseId"));
        assertEquals("线下课程", buy.getStringExtra("fromPage"));

        // Position 3 is 302; a tap on the row body opens its details with lineCourseId.
        list.performItemClick(null, 3, 3);
        assertEquals("302", next(LineCourseDetailsActivity.class).getStringExtra("lineCourseId"));

        // getChildAt(1) is the first row view on screen, since child 0 is the header; the first
        // page of its banner pager is 304's only picture.
        ViewPager pics = ((MZBannerView) list.getChildAt(1).findViewById(R.id.id_viewpager)).getViewPager();
        pics.getChildAt(0).performClick(); // 304 has one picture
        Intent zoom = next(ZoomImageViewActivity.class);
        assertEquals(1, zoom.getStringArrayExtra("image").length);
        assertEquals(0, zoom.getIntExtra("index", -1));
    }

    @Test
    public void aVisitorSeesTheCoursesOfHisCityAndCannotSignUp() {
        SharedPreferencesUtils.setParam("city", "重庆市");
        openFeed(1);
        rows(1); // 302, the only one in 重庆
        assertEquals("立即报名", button(1).getText().toString());
        button(1).performClick();
        waitFor(() -> ShadowToast.showedToast("未登录"));
        // The seed's single buys row for 302 is still the only one, so the visitor's tap added
        // nothing.
        assertEquals(1, store().count("buys", "courseId", "302"));
    }

    @Test
    public void liveFeedFiltersByTheChosenDate() {
        Fragment live = openFeed(0);
        rows(5);
        live.getView().findViewById(R.id.choose_time_img).performClick();
        // The date picker is a popup window. Its year wheel index is the year minus 1950, while
        // the month and day wheels take plain indexes.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((LoopView) pop.findViewById(R.id.loopView1)).setCurrentItem(2018 - 1950);
        ((LoopView) pop.findViewById(R.id.loopView2)).setCurrentItem(5);
        ((LoopView) pop.findViewById(R.id.loopView3)).setCurrentItem(1);
        pop.findViewById(R.id.btnOK).performClick();
        rows(1); // 104 starts on 2018-06-02
        assertEquals("进入直播", button(1).getText().toString());
        button(1).performClick(); // a visitor is sent to log in
        next(LoginActivity.class);
    }

    @Test
    public void aTapOnALiveOpensItOrItsDetailsByItsState() {
        loginAs(STUDENT);
        openFeed(0);
        rows(5); // 104 (on), 103, 102 (upcoming), 101 (on), 105 (ended)
        // Position 1 is 104, which is on air, so the tap goes straight to LivePlayActivity with
        // its id and stream URL.
        list.performItemClick(null, 1, 1);
        Intent play = next(LivePlayActivity.class);
        assertEquals("104", play.getStringExtra("id"));
        assertEquals("rtmp://127.0.0.1/live/course104", play.getStringExtra("liveUrl"));
        // The row's own button works too: row 4 is 101, which is also on air.
        button(4).performClick();
        assertEquals("101", next(LivePlayActivity.class).getStringExtra("id"));

        // Row 5 is 105, which has ended, so it opens the details screen instead, with the student
        // page as fromPage.
        list.performItemClick(null, 5, 5);
        Intent details = next(LiveBroadCastDetailsActivity.class);
        assertEquals("105", details.getStringExtra("liveId"));
        assertEquals("学生", details.getStringExtra("fromPage"));
    }

    @Test
    public void aPullUpAfterARefreshThatFailedShowsPageOneAgain() {
        for (int i = 0; i < 17; i++) { // with the seed's 5, 22 lives: page 1 holds 20
            // deepCopy leaves the seed's 103 untouched while each copy gets a new id, 90 through
            // 916.
            JsonObject c = store().find("courses", "id", "103").deepCopy();
            c.addProperty("id", "9" + i);
            store().rows("courses").add(c);
        }
        Fragment live = openFeed(0);
        rows(20);
        PullToRefreshListView refreshList = live.getView().findViewById(R.id.fragment_browse_records_refresh_list);
        // After a failed refresh, the first pull-up reloads page 1 (20 rows plus header and
        // footer) rather than appending. Only the second pull-up fetches page 2, for 22 rows.
        failARefresh(refreshList);
        pullUp(refreshList);
        settle();
        assertEquals(20 + 2, list.getAdapter().getCount());
        pullUp(refreshList);
        rows(22);
    }
}
