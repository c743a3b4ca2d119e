/*
 * Tests the category browser and the course lists opened from it. openGuitarFromTheBrowser goes
 * from the left-hand categories to a category page, whose rows each hold a grid of sub-types, taps
 * the second tile of the second row and returns the intent it fires. Both tests start
 * VideoListActivity with that intent. Which tabs it shows depends on the static
 * FirstPageFragment.isOpenLive, so each test sets it first.
 */
package com.quadevan.sevenleafgrass.type;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.firstpage.FirstPageFragment;
import com.yu.view.ViewPagerCompat;

import org.junit.Test;

/** The full category browser, and a category's course lists (video and live) opened from it. */
public class ClassifyActivityTest extends ServerTestCase {

    private Intent openGuitarFromTheBrowser() {
        ClassifyActivity a = start(ClassifyActivity.class, new Intent());
        LinearLayout left = a.findViewById(R.id.layout_type);
        // Four categories are expected once the types load; child 1 is checked by its text to
        // confirm the order.
        waitFor(() -> left.getChildCount() == 4);
        assertEquals("美术", ((TextView) left.getChildAt(1).findViewById(R.id.tv_item)).getText());
        ViewPagerCompat pager = a.findViewById(R.id.type_pager);
        // The first fragment the manager holds is taken as the first category's page, the one the
        // rows below belong to.
        Fragment music = a.getSupportFragmentManager().getFragments().get(0);
        ListView rows = ((PullToRefreshListView) music.getView().findViewById(R.id.fragment_browse_records_refresh_list)).getRefreshableView();
        // A count above 2 covers the pull header plus at least two real rows, so index 1 exists.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        View row = rows.getAdapter().getView(1, null, rows); // 乐器, after the pull header
        assertEquals("乐器", ((TextView) row.findViewById(R.id.tv_type_name)).getText());
        assertEquals("2个", ((TextView) row.findViewById(R.id.tv_type_number)).getText());
        GridView grid = row.findViewById(R.id.gv_classify_list);
        // With a null view, the position and id are both 1. The intent carries the category id and
        // page 1 as the tab to open.
        grid.performItemClick(null, 1, 1); // 吉他
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("id"));
        assertEquals(1, i.getIntExtra("page", -1));
        return i;
    }

    private ListAdapter listOf(Fragment page, int id) {
        ListView l = page.getView().findViewById(id);
        // Polls until the list has an adapter with at least one row, then returns it so the caller
        // can count or build rows.
        waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        return l.getAdapter();
    }

    @Test
    public void aSubTypeOpensTheVideoListAtItsTab() {
        // With the switch off, the sub-type tabs sit on the activity itself. With it on, they are
        // inside the live fragment on page 1 of vp_list.
        FirstPageFragment.isOpenLive = false;
        VideoListActivity list = start(VideoListActivity.class, openGuitarFromTheBrowser());
        ViewPagerCompat tabs = list.findViewById(R.id.vp_content);
        waitFor(() -> tabs.getAdapter() != null);
        assertEquals(5, tabs.getAdapter().getCount()); // 全部 + 4 sub-types
        // The grid asked for page 1, the second sub-type. Tab 0 is the all tab, so that sub-type
        // lands at tab 2.
        assertEquals(2, tabs.getCurrentItem());
        Fragment guitar = ((ViewpageAdapter) tabs.getAdapter()).getItem(2);
        ListAdapter videos = listOf(guitar, R.id.id_stickynavlayout_innerscrollview);
        // Polled rather than asserted, since the videos can still be loading after the adapter
        // appears.
        waitFor(() -> videos.getCount() == 3); // 202, 209, 216
    }

    @Test
    public void theLiveTabListsCoursesAndUpcomingLives() {
        FirstPageFragment.isOpenLive = true;
        try {
            VideoListActivity list = start(VideoListActivity.class, openGuitarFromTheBrowser());
            ViewPagerCompat pages = list.findViewById(R.id.vp_list);
            pages.setCurrentItem(1);
            // Idling lets page 1 be built, so live.getView() below has a view to search.
            idleFor(100);
            RootLiveListFragment live = (RootLiveListFragment) ((com.quadevan.sevenleafgrass.common.adapter.CommonPageAdapter) pages.getAdapter()).getItem(1);
            ViewPagerCompat tabs = live.getView().findViewById(R.id.vp_content);
            Fragment all = ((ViewpageAdapter) tabs.getAdapter()).getItem(0);
            ListAdapter courses = listOf(all, R.id.gv_list);
            ListAdapter upcoming = listOf(all, R.id.gv_yugao_list);
            assertEquals(2, courses.getCount()); // lives 101, 102, 105 under 音乐, two a row
            assertEquals(1, upcoming.getCount()); // 102
            ListView u = all.getView().findViewById(R.id.gv_yugao_list);
            View row = upcoming.getView(0, null, u);
            assertEquals("【流行唱法】流行唱法公开课", ((TextView) row.findViewById(R.id.item_browse_records_title)).getText().toString());
            // The upcoming row offers to follow the live (关注直播) rather than enter it.
            assertEquals("关注直播", ((TextView) row.findViewById(R.id.start_live_btn)).getText().toString());
        } finally {
            // The reset sits in finally so a failed assertion cannot leave the static switch on
            // for later tests.
            FirstPageFragment.isOpenLive = false;
        }
    }
}
