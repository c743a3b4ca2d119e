/*
 * Checks the teacher home screen: profile counts, tags and the list of upcoming lives with their
 * end and start buttons, the fans and usage-rule tiles, and a frozen account being refused on
 * every tile. open logs the teacher in and returns once the name has loaded, so the other fields
 * can be read without waiting. The tests then compare the screen with the server store, follow the
 * started intents, and start those target activities by hand.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.mycenter.activity.MyFollowActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TeacherHomeActivityTest extends ServerTestCase {

    /**
     * The name appears together with the rest of the profile, so waiting on it makes the counts
     * safe to read straight after.
     */
    private TeacherHomeActivity open() {
        loginAs(TEACHER);
        TeacherHomeActivity home = start(TeacherHomeActivity.class, new Intent());
        waitFor(() -> "李老师".equals(text(home, R.id.activity_teacher_home_name)));
        return home;
    }

    /**
     * Package-visible and static so TeacherCapitalActivityTest can import it.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsProfileCountsLabelsAndUpcomingLivesAndEndsOne() {
        TeacherHomeActivity home = open();
        assertEquals("3", text(home, R.id.activity_teacher_home_live_num));
        assertEquals("10", text(home, R.id.activity_teacher_home_video_num));
        assertEquals("2", text(home, R.id.activity_teacher_home_line_num));
        assertTrue(text(home, R.id.activity_teacher_home_tag).contains("#乐理"));
        assertEquals(View.GONE, home.findViewById(R.id.activity_teacher_home_is_frozen).getVisibility());
        // An account that is not frozen hides the frozen badge (GONE) and leaves the audit label
        // INVISIBLE.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tv_shenhe_state).getVisibility());

        ListView lives = home.findViewById(R.id.activity_teacher_home_is_live);
        // Two upcoming lives; the first row is course 101, which is already running and so reads
        // "继续直播".
        assertEquals(2, lives.getAdapter().getCount());
        View running = lives.getAdapter().getView(0, null, lives);
        assertTrue(((TextView) running.findViewById(R.id.item_browse_records_title)).getText().toString().contains("钢琴入门直播课"));
        assertEquals("继续直播", ((TextView) running.findViewById(R.id.start_live_btn)).getText().toString());
        // Ending course 101 removes its row and sets its state to "1" on the server.
        running.findViewById(R.id.end_live_btn).performClick();
        waitFor(() -> lives.getAdapter().getCount() == 1);
        assertEquals("1", store().find("courses", "id", "101").get("state").getAsString());

        View next = lives.getAdapter().getView(0, null, lives);
        // The remaining course has not started, so it has no end button; starting it sets course
        // 102's state to "2" and opens the live room.
        assertEquals(View.GONE, next.findViewById(R.id.end_live_btn).getVisibility());
        next.findViewById(R.id.start_live_btn).performClick();
        waitFor(() -> "2".equals(store().find("courses", "id", "102").get("state").getAsString()));
        // The live room starts only after the server answers; peek waits without taking the
        // intent, so getNextStartedActivity still finds it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent live = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("102", live.getStringExtra("id"));
        assertTrue(live.getStringExtra("pushUrl").startsWith("rtmp://"));
    }

    @Test
    public void tilesOpenFansAndUsageRules() {
        TeacherHomeActivity home = open();
        home.findViewById(R.id.activity_teacher_home_fans_layout).performClick();
        Intent fans = shadowOf(home).getNextStartedActivity();
        assertEquals(MyFollowActivity.class.getName(), fans.getComponent().getClassName());
        // The fans tile opens the follow list with fromPage "我的粉丝", which loads the teacher's two
        // fans.
        assertEquals("我的粉丝", fans.getStringExtra("fromPage"));
        MyFollowActivity fansPage = start(MyFollowActivity.class, fans);
        ListView fanList = ((PullToRefreshListView) fansPage.findViewById(R.id.activity_refresh_list)).getRefreshableView();
        waitFor(() -> ((HeaderViewListAdapter) fanList.getAdapter()).getWrappedAdapter().getCount() == 2);

        // Idle time before the next tile so its click is accepted.
        idleFor(1000);
        home.findViewById(R.id.activity_teacher_home_instructions_layout).performClick();
        Intent rules = shadowOf(home).getNextStartedActivity();
        assertEquals(UseInstructionsActivity.class.getName(), rules.getComponent().getClassName());
        UseInstructionsActivity page = start(UseInstructionsActivity.class, rules);
        WebView web = page.findViewById(R.id.activity_use_instructions_web);
        // The rules page fills its WebView through loadDataWithBaseURL, so the shadow's record of
        // that call is checked once present.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("教师使用说明"));
    }

    @Test
    public void aFrozenAccountIsRefusedOnEveryTile() {
        // An "available" value of "true" on the teacher's record is what makes the frozen badge
        // show.
        store().find("users", "id", "2").addProperty("available", "true");
        TeacherHomeActivity home = open();
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_teacher_home_is_frozen).getVisibility());
        int[] tiles = {R.id.activity_teacher_home_fans_layout, R.id.activity_teacher_home_publish_layout,
                R.id.activity_teacher_home_money_layout, R.id.video_layout,
                R.id.activity_teacher_home_ziliao_layout, R.id.activity_teacher_home_instructions_layout};
        for (int tile : tiles) {
            // Resetting before each tile means every tile has to raise the frozen toast itself.
            ShadowToast.reset();
            home.findViewById(tile).performClick();
            idleFor(1000);
            assertEquals("您的账户已被冻结，请解冻后再使用老师的功能", ShadowToast.getTextOfLatestToast());
        }
        // None of the six tiles started an activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
