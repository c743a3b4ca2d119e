/*
 * Tests the browse history screen, whose pager holds three fragments told apart by a "page"
 * argument: live, video and offline courses. tab(index) selects a page and returns the list of the
 * fragment whose argument matches and whose view exists. rows, button and title read that list
 * through its adapter, unwrapping a HeaderViewListAdapter so that indexes count data rows only.
 * Each test sets up login and store rows first, then starts BrowseRecordsActivity. It checks
 * button labels, visibility, store rows and started Intents.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.activity.MainActivity;
import com.quadevan.sevenleafgrass.firstpage.HomeTestCase;
import com.quadevan.sevenleafgrass.live.LivePlayActivity;
import com.quadevan.sevenleafgrass.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Browse history: the three tabs, follow / unfollow a live, sign up, buy, paging. */
public class BrowseRecordsActivityTest extends HomeTestCase {

    /**
     * Set by each test before tab() is used.
     */
    BrowseRecordsActivity records;

    PullToRefreshListView tab(int index) {
        ((ViewPager) records.findViewById(R.id.vp_list)).setCurrentItem(index);
        String page = new String[]{"直播", "视频", "线下课程"}[index];
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            // Fragments without a view yet are skipped, so the page must have been created by the
            // pager before this is called.
            if (f.getArguments() != null && page.equals(f.getArguments().getString("page")) && f.getView() != null) {
                return f.getView().findViewById(R.id.fragment_browse_records_refresh_list);
            }
        }
        throw new AssertionError("no tab " + page);
    }

    static ListAdapter rows(PullToRefreshListView list) {
        ListAdapter a = list.getRefreshableView().getAdapter();
        // Without unwrapping, header rows would shift the positions that button and title use.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static TextView button(PullToRefreshListView list, int i) {
        return rows(list).getView(i, null, list.getRefreshableView()).findViewById(R.id.item_browse_records_btn);
    }

    static String title(PullToRefreshListView list, int i) {
        View row = rows(list).getView(i, null, list.getRefreshableView());
        return ((TextView) row.findViewById(R.id.item_browse_records_title)).getText().toString();
    }

    @Test
    public void homeAsksForLoginThenListsLivesWithTheFollowToggle() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.firstpage_look_history).performClick();
        // Without login the history button only shows a toast and starts the login screen.
        assertEquals("请登录之后再查看浏览记录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextName(main));

        loginAs(STUDENT);
        main.findViewById(R.id.firstpage_look_history).performClick();
        records = start(BrowseRecordsActivity.class, next(main));
        PullToRefreshListView lives = tab(0);
        // The student's history holds two lives. Row 0 is live and offers entry, and row 1 carries
        // the follow toggle in its followed state.
        waitFor(() -> rows(lives).getCount() == 2);
        assertTrue(title(lives, 0).endsWith("钢琴入门直播课"));
        assertEquals("进入直播", button(lives, 0).getText().toString());
        assertEquals("取消关注", button(lives, 1).getText().toString());

        // Each tap toggles the follow on the server and the list reloads. Waiting for two rows
        // plus the new label covers that reload, and unfollowing removes the follow row for user 1
        // and course 102.
        button(lives, 1).performClick();
        waitFor(() -> rows(lives).getCount() == 2 && "关注直播".equals(button(lives, 1).getText().toString()));
        assertNull(store().find("courseFollows", "userId", "1", "courseId", "102"));
        button(lives, 1).performClick();
        waitFor(() -> rows(lives).getCount() == 2 && "取消关注".equals(button(lives, 1).getText().toString()));

        // Position 1 of the inner list opens the live course 101 in the player.
        lives.getRefreshableView().performItemClick(null, 1, 1);
        Intent play = next(records);
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("rtmp://127.0.0.1/live/course101", play.getStringExtra("liveUrl"));
    }

    @Test
    public void anOpenedFreeOfflineCourseCanBeSignedUpForAndAPaidOneBought() {
        loginAs(STUDENT);
        // Opening course 304's details records a browse row for it; the test waits for that row
        // before leaving.
        LineCourseDetailsActivity details = start(LineCourseDetailsActivity.class, new Intent().putExtra("lineCourseId", "304"));
        waitFor(() -> store().find("browse", "userId", "1", "courseId", "304") != null);
        details.finish();

        records = start(BrowseRecordsActivity.class, new Intent());
        PullToRefreshListView lines = tab(2);
        waitFor(() -> rows(lines).getCount() == 3); // 304 just now, then 301 (bought) and 303
        // A free unbought course offers sign-up, a paid unbought one offers buying, and the bought
        // one shows no button.
        assertEquals("立即报名", button(lines, 0).getText().toString());
        assertEquals("立即购买", button(lines, 1).getText().toString());
        assertEquals(View.GONE, button(lines, 2).getVisibility());

        // Signing up for 304 adds a buy row for user 1, and after the reload its button is gone.
        button(lines, 0).performClick();
        waitFor(() -> store().find("buys", "userId", "1", "courseId", "304") != null);
        waitFor(() -> rows(lines).getCount() == 3 && button(lines, 0).getVisibility() == View.GONE);

        button(lines, 1).performClick();
        // Buying opens BuyTeacherVideoActivity with the course id, and with the tab name as
        // "fromPage".
        Intent buy = next(records);
        assertEquals(BuyTeacherVideoActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("303", buy.getStringExtra("courseId"));
        assertEquals("线下课程", buy.getStringExtra("fromPage"));
    }

    @Test
    public void videosPageOnAndUnboughtPaidOnesOfferBuying() {
        loginAs(STUDENT);
        // History is rebuilt from every type "1" course. The seconds of each date are the id after
        // its first character, so "222" gives "00:00:22", and higher ids are newer and listed
        // first.
        store().rows("browse").clear();
        for (JsonObject c : store().where("courses", "type", "1")) {
            JsonObject seen = new JsonObject();
            seen.addProperty("userId", "1");
            seen.addProperty("courseId", c.get("id").getAsString());
            seen.addProperty("date", "2019-01-01 00:00:" + c.get("id").getAsString().substring(1));
            store().rows("browse").add(seen);
        }
        records = start(BrowseRecordsActivity.class, new Intent());
        PullToRefreshListView videos = tab(1);
        waitFor(() -> rows(videos).getCount() == 20);
        // Pulling up loads page 2, adding the remaining 2 of the 22 courses.
        pullUp(videos);
        waitFor(() -> rows(videos).getCount() > 20);
        assertEquals(22, rows(videos).getCount());

        assertTrue(title(videos, 0).endsWith("钢琴视频课 第4讲")); // 222: free
        assertEquals(View.GONE, button(videos, 0).getVisibility());
        assertTrue(title(videos, 1).endsWith("英语口语视频课 第3讲")); // 221: paid, not bought
        assertEquals("立即购买", button(videos, 1).getText().toString());
        button(videos, 1).performClick();
        Intent buy = next(records);
        assertEquals("221", buy.getStringExtra("courseId"));
        assertEquals("视频", buy.getStringExtra("fromPage"));

        // exactly one full page: the empty page 2 keeps its rows
        store().rows("browse").removeIf(b -> b.get("courseId").getAsString().compareTo("203") < 0);
        pullDown(videos);
        waitFor(() -> rows(videos).getCount() == 20);
        pullUp(videos);
        // Page 2 now comes back empty, and the 20 rows already shown must stay instead of being
        // cleared.
        settle();
        assertEquals(20, rows(videos).getCount());
    }
}
