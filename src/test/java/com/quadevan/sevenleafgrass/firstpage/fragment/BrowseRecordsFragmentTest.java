/*
 * Tests the browse-history screen's tabs, which are reached by moving its pager and taking the
 * fragment from the pager adapter. Position 2 is the offline tab: its rows show a course's class
 * hours instead of video time. Position 1 is the video tab, which is seeded past one page to check
 * that a pull-up after a failed refresh reloads page one. A third test leaves the screen before
 * the server answers, as a user who has browsed nothing.
 */
package com.quadevan.sevenleafgrass.firstpage.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.firstpage.activity.BrowseRecordsActivity;

import org.junit.Test;

/** Browse history, offline tab: an offline course's class hours are shown (they have no video time). */
public class BrowseRecordsFragmentTest extends ServerTestCase {

    @Test
    public void offlineRowsShowTheirClassHours() {
        loginAs(STUDENT);
        BrowseRecordsActivity a = start(BrowseRecordsActivity.class, new Intent());
        ViewPager pager = a.findViewById(R.id.vp_list);
        // Position 2 is the offline tab.
        pager.setCurrentItem(2);
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        ListView list = ((PullToRefreshListView) f.getView().findViewById(R.id.fragment_browse_records_refresh_list)).getRefreshableView();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() == 2); // 303 and 301, last seen first
        TextView hours = rows.getView(1, null, list).findViewById(R.id.item_browse_records_spend_time);
        // Course 301's three hours run from the first one's begin to the last one's end.
        assertEquals("总课时：3(2030-08-01 09:00至2030-08-03 11:00)", hours.getText().toString());
    }

    @Test
    public void answersThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        loginAs("13800000003"); // nothing browsed
        // showEveryPage makes each tab start its requests before the screen is left.
        leaveBeforeTheAnswers(BrowseRecordsActivity.class, new Intent(), a -> showEveryPage(a.findViewById(R.id.vp_list)));
    }

    @Test
    public void aPullUpAfterARefreshThatFailedAsksForPageOneAgain() {
        // Twenty records, courses 203 to 222, join the student's seeded video history to make 22,
        // so page 1 holds 20.
        for (int i = 203; i <= 222; i++) { // 22 videos seen
            JsonObject b = new JsonObject();
            b.addProperty("userId", "1");
            b.addProperty("courseId", String.valueOf(i));
            // All share one date, so only the count matters here, not the order.
            b.addProperty("date", "2018-05-22 10:00:00");
            store().rows("browse").add(b);
        }
        loginAs(STUDENT);
        BrowseRecordsActivity a = start(BrowseRecordsActivity.class, new Intent());
        ViewPager pager = a.findViewById(R.id.vp_list);
        // Position 1 is the video tab.
        pager.setCurrentItem(1);
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        PullToRefreshListView refresh = f.getView().findViewById(R.id.fragment_browse_records_refresh_list);
        ListAdapter rows = ((HeaderViewListAdapter) refresh.getRefreshableView().getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() == 20);
        failARefresh(refresh);
        pullUp(refresh);
        settle();
        // The pull-up after the failed refresh reloads page one and does not add page 2, so 20
        // rows stay.
        assertEquals(20, rows.getCount());
    }
}
