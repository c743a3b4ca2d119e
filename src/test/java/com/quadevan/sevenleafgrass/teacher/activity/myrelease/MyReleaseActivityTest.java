/*
 * Robolectric tests of the teacher's release screen, run against the fake server store that
 * ServerTestCase provides. The screen holds a pager whose first page lists lives and whose second
 * lists offline courses. Each page is a pull-to-refresh list, and the tests find a row in it by
 * the end of its title. Starting a live from a row, ending one, the empty text and answers that
 * arrive after leaving are each checked through both the store and the visible views.
 */
package com.quadevan.sevenleafgrass.teacher.activity.myrelease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.common.activity.MainActivity;
import com.quadevan.sevenleafgrass.teacher.activity.LiveActivity;
import com.quadevan.sevenleafgrass.teacher.activity.LiveActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyReleaseActivityTest extends ServerTestCase {

    /** ButterKnife takes the next click only once the main looper has run after the last one. */
    private ListView list(View page) {
        // The pull-to-refresh widget wraps the real ListView, so rows and the adapter are read
        // from the refreshable view inside it.
        return ((PullToRefreshListView) page.findViewById(R.id.fragment_browse_records_refresh_list)).getRefreshableView();
    }

    private View row(ListView list, String title) {
        // This uses the shared LiveActivityTest helper, so rows here are counted the same way as
        // in that test.
        ListAdapter rows = LiveActivityTest.rows(list);
        for (int i = 0; i < rows.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for position i each call, so
            // the returned view is bound to current data but is not the view attached to the list.
            View row = rows.getView(i, null, list);
            // The match uses endsWith, so a title carrying a prefix still matches its course name.
            if (((TextView) row.findViewById(R.id.item_browse_records_title)).getText().toString().endsWith(title)) {
                return row;
            }
        }
        // With no match the result is null, so callers that dereference it fail with a
        // NullPointerException. The offline check tests for null explicitly instead.
        return null;
    }

    @Test
    public void listsLivesAndOfflineCoursesAndStartsAndEndsALiveFromARow() {
        start(MainActivity.class, new Intent());
        loginAs(TEACHER);
        MyReleaseActivity releases = start(MyReleaseActivity.class, new Intent());
        ViewPager pager = releases.findViewById(R.id.vp_list);
        ListView lives = list(pager.getChildAt(0));
        // The seed gives the teacher exactly three lives, and the list fills asynchronously, so
        // the test waits before reading rows.
        waitFor(() -> LiveActivityTest.rows(lives).getCount() == 3);

        View next = row(lives, "流行唱法公开课");
        assertEquals("开始直播", ((TextView) next.findViewById(R.id.item_browse_records_btn)).getText().toString());
        next.findViewById(R.id.item_browse_records_btn).performClick();
        // Starting the live is confirmed in the store first: course 102 moves to state "2".
        waitFor(() -> "2".equals(store().find("courses", "id", "102").get("state").getAsString()));
        Intent[] opened = new Intent[1];
        // The test polls started activities until one targets LiveActivity. The one-element array
        // lets the lambda hand the matching intent out, since a lambda cannot assign a local.
        waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && opened[0].getComponent() != null
                && LiveActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        assertEquals("102", opened[0].getStringExtra("id"));
        // The push URL carries the course id, here 102, and is opened for publishing.
        assertEquals("rtmp://127.0.0.1/live/course102?publish", opened[0].getStringExtra("pushUrl"));

        View onAir = row(lives, "钢琴入门直播课");
        assertEquals("继续直播", ((TextView) onAir.findViewById(R.id.item_browse_records_btn)).getText().toString());
        onAir.findViewById(R.id.end_live_btn).performClick();
        // Ending the on-air course 101 sets its state to "1".
        waitFor(() -> "1".equals(store().find("courses", "id", "101").get("state").getAsString()));
        // The row is looked up again on each poll because a fresh row view is needed to read the
        // new button text.
        waitFor(() -> "直播结束".equals(((TextView) row(lives, "钢琴入门直播课")
                .findViewById(R.id.item_browse_records_btn)).getText().toString()));

        pager.setCurrentItem(1);
        // The offline list is read only after switching pages, from the pager's second child.
        ListView offline = list(pager.getChildAt(1));
        waitFor(() -> LiveActivityTest.rows(offline).getCount() == 2);
        assertTrue(row(offline, "周末钢琴小班") != null && row(offline, "声乐集训营") != null);
    }

    @Test
    public void aTeacherWithoutLivesSeesTheEmptyText() {
        // Courses of type "0" are removed before login so the teacher has no lives and the first
        // page shows its empty text.
        store().rows("courses").removeIf(c -> "0".equals(c.get("type").getAsString()));
        loginAs(TEACHER);
        MyReleaseActivity releases = start(MyReleaseActivity.class, new Intent());
        View page = ((ViewPager) releases.findViewById(R.id.vp_list)).getChildAt(0);
        TextView empty = page.findViewById(R.id.no_data);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无直播", empty.getText().toString());
    }

    @Test
    public void answersThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        loginAs("13800000003");
        // Blanking sysUserId on user 3's courses leaves that teacher with nothing released, so
        // every list answer is empty.
        store().where("courses", "sysUserId", "3").forEach(c -> c.addProperty("sysUserId", "")); // nothing released
        leaveBeforeTheAnswers(MyReleaseActivity.class, new Intent(), a -> showEveryPage(a.findViewById(R.id.vp_list)));
    }
}
