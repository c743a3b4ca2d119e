/*
 * Exercises the course catalog screen against the test server's store, for course 304. It adds
 * class hours to that course, opens the screen and reads rows from the adapter wrapped inside the
 * pull-to-refresh list's HeaderViewListAdapter. It checks that pages hold twenty rows and that a
 * failed page is asked for again. It checks the toast shown at the end of the list, and that a
 * refresh coming back empty removes the old rows. A failure is forced by pointing the
 * "qssd.server" system property at a closed port and then putting the saved value back.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


/** Course catalog: numbered class hours of a course, 20 a page. */
public class CourseMuLuActivityTest extends ServerTestCase {

    @Test
    public void catalogIsPagedByTwenty() {
        // Sort values run from 2 to 23. The test expects the seeded "笔画" hour first and 练习22 last,
        // at index 23.
        for (int i = 1; i <= 22; i++) { // course 304 has 2 hours in the seed: 24 in all
            JsonObject h = new JsonObject();
            h.addProperty("courseId", "304");
            h.addProperty("name", "练习" + i);
            h.addProperty("couBeginDate", "2030-09-01 09:00");
            h.addProperty("couEndDate", "2030-09-01 11:00");
            h.addProperty("sort", String.valueOf(1 + i));
            store().rows("classHours").add(h);
        }
        CourseMuLuActivity a = start(CourseMuLuActivity.class, new Intent().putExtra("courseId", "304"));
        PullToRefreshListView refresh = a.findViewById(R.id.activity_refresh_list);
        ListView list = refresh.getRefreshableView();
        // The pull header and footer make the ListView's adapter a wrapper, so the data adapter is
        // taken out to count only class-hour rows.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() == 20);
        View first = rows.getView(0, null, list);
        // The number is padded to two digits, so index 0 shows "01".
        assertEquals("01", ((TextView) first.findViewById(R.id.item_mulu_num)).getText().toString());
        assertEquals("笔画", ((TextView) first.findViewById(R.id.item_mulu_title)).getText().toString());
        // The time line is the begin date, a tab, 至, a tab and the end date of the seeded first
        // hour.
        assertEquals("2030-08-15 09:00\t至\t2030-08-15 11:00",
                ((TextView) first.findViewById(R.id.item_mulu_time)).getText().toString());

        // The address is saved so it can be put back before the retry.
        String server = System.getProperty("qssd.server");
        System.setProperty("qssd.server", "http://127.0.0.1:1"); // nothing listens there
        // This asks for page 2, which fails, so the toast appears and the count stays at 20.
        pullUp(refresh);
        waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("qssd.server", server);
        pullUp(refresh); // the page that failed is asked for again
        // Page 2 brings the remaining 4 of the 24 hours: 20 + 4 = 24.
        waitFor(() -> rows.getCount() == 24);
        assertEquals("练习22", ((TextView) rows.getView(23, null, list).findViewById(R.id.item_mulu_title)).getText().toString());

        pullUp(refresh); // past the last page nothing is asked
        // Gives the looper time to run any request, so the unchanged count proves none was made.
        idleFor(200);
        assertEquals("无更多加载内容", ShadowToast.getTextOfLatestToast());
        assertEquals(24, rows.getCount());
    }

    @Test
    public void aPullUpAfterARefreshThatFailedAsksForPageOneAgainAndAnEmptyRefreshTakesTheRowsOff() {
        for (int i = 1; i <= 22; i++) { // 24 hours in all
            JsonObject h = new JsonObject();
            h.addProperty("courseId", "304");
            // Only courseId and sort are set, since this test counts rows and reads no text.
            h.addProperty("sort", String.valueOf(1 + i));
            store().rows("classHours").add(h);
        }
        CourseMuLuActivity a = start(CourseMuLuActivity.class, new Intent().putExtra("courseId", "304"));
        PullToRefreshListView refresh = a.findViewById(R.id.activity_refresh_list);
        ListAdapter rows = ((HeaderViewListAdapter) refresh.getRefreshableView().getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() == 20);
        // After a failed refresh, the next pull-up must ask for page one again. The count
        // therefore stays at 20 instead of growing to 24.
        failARefresh(refresh);
        pullUp(refresh);
        settle();
        assertEquals(20, rows.getCount());

        // Blanking courseId on every hour of course 304, seeded ones included, makes the next
        // refresh return nothing.
        store().where("classHours", "courseId", "304").forEach(h -> h.addProperty("courseId", ""));
        pullDown(refresh);
        settle();
        ListView list = refresh.getRefreshableView(); // the rows it shows, besides its header and footer
        // Only the header and footer are left, so the empty refresh removed all 20 old rows.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());
    }
}
