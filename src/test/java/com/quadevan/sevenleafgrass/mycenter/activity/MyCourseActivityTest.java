/*
 * Tests the "my courses" screen: bought video and offline courses on the first tab's pager,
 * followed live courses behind a separate button, and paging in each list. The course tab is found
 * by its "tab0" tag. Its pager fragments live in that tab's child fragment manager, while the
 * followed-live fragment is in the activity's own manager, so the tests call listOf with the
 * matching manager. Tapping a row is checked through the extras of the next started intent. The
 * paging tests add buys or follows through the store until each list holds 22 rows, 20 of them on
 * page one.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.activity.LiveBroadCastDetailsActivity;
import com.quadevan.sevenleafgrass.live.LivePlayActivity;
import com.quadevan.sevenleafgrass.mycenter.CentreTestCase;
import com.quadevan.sevenleafgrass.mycenter.fragment.BuyCourseUnlineclassFragment;
import com.quadevan.sevenleafgrass.mycenter.fragment.BuyCourseVideoFragment;
import com.quadevan.sevenleafgrass.mycenter.fragment.MyFollowLiveFragment;

import org.junit.Test;

/** My courses: bought video and offline courses, and followed live courses. */
public class MyCourseActivityTest extends CentreTestCase {

    /**
     * A one-slot holder that lets waitFor lambdas assign the list they find, since captured locals
     * must be effectively final.
     */
    private final ListView[] found = new ListView[1];

    @Test
    public void listsBoughtVideoAndOfflineCourses() {
        loginAs(STUDENT);
        MyCourseActivity a = start(MyCourseActivity.class, new Intent());
        // The course tab fragment; the video and offline lists are nested inside its child
        // fragment manager.
        Fragment courses = a.getSupportFragmentManager().findFragmentByTag("tab0");
        waitFor(() -> (found[0] = listOf(courses.getChildFragmentManager(), BuyCourseVideoFragment.class,
                R.id.activity_refresh_list)) != null && rows(found[0]) == 1);
        // The video row shows the amount actually paid, formatted with a currency sign.
        assertEquals("实际付款：￥10.9", text(row(found[0], 0), R.id.item_buy_course_video_payment));
        tapRow(found[0], 0);
        // Tapping the video row has to start the next screen with videoId 202.
        assertEquals("202", next(a).getStringExtra("videoId"));

        ((ViewPager) courses.getView().findViewById(R.id.mycourse_viewpager)).setCurrentItem(1);
        waitFor(() -> (found[0] = listOf(courses.getChildFragmentManager(), BuyCourseUnlineclassFragment.class,
                R.id.activity_refresh_list)) != null && rows(found[0]) == 2);
        // A row with no charge shows the free label instead of an amount, while the paid row shows
        // 800.
        assertEquals("免费", text(row(found[0], 0), R.id.item_buy_course_video_payment));
        assertEquals("实际付款：￥800", text(row(found[0], 1), R.id.item_buy_course_video_payment));
        tapRow(found[0], 1);
        assertEquals("301", next(a).getStringExtra("lineCourseId"));
    }

    @Test
    public void listsFollowedLivesOpensThemAndUnfollows() {
        loginAs(STUDENT);
        MyCourseActivity a = start(MyCourseActivity.class, new Intent());
        // The followed-live list is opened from a button and lands in the activity's own fragment
        // manager, not the tab's.
        click(a.findViewById(R.id.activity_mycourse_follow_live));
        waitFor(() -> (found[0] = listOf(a.getSupportFragmentManager(), MyFollowLiveFragment.class,
                R.id.fragment_browse_records_refresh_list)) != null && rows(found[0]) == 2);
        ListView list = found[0];
        // Row 0 (live 102) opens the live details screen.
        tapRow(list, 0);
        Intent details = next(a);
        assertEquals(LiveBroadCastDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("102", details.getStringExtra("liveId"));
        // Row 1 (course 101) opens the player with the stream's rtmp URL, so the target screen
        // depends on each row's data.
        tapRow(list, 1);
        Intent play = next(a);
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("rtmp://127.0.0.1/live/course101", play.getStringExtra("liveUrl"));

        // The unfollow button must remove the row from the list and also delete the follow record
        // from the store.
        click(row(list, 0).findViewById(R.id.item_browse_records_btn));
        waitFor(() -> rows(list) == 1);
        assertEquals(0, store().count("courseFollows", "userId", "1", "courseId", "102"));
    }

    /**
     * Adds the given number of buy rows by user 1 for one course. Every row uses the same course,
     * so the bought list grows by that number.
     */
    private void buy(String courseId, int times) {
        for (int i = 0; i < times; i++) {
            store().rows("buys").add(JsonParser.parseString("{userId:'1',courseId:'" + courseId
                    + "',buyDate:'2018-05-01 10:00:00',price:'1'}").getAsJsonObject());
        }
    }

    @Test
    public void buyCourseVideoFragmentShowsPageOneOnAPullUpAfterARefreshThatFailed() {
        loginAs(STUDENT);
        // 21 buys of video 202 plus the one seeded bought video give 22.
        buy("202", 21); // 22 bought videos: page 1 holds 20
        MyCourseActivity a = start(MyCourseActivity.class, new Intent());
        Fragment courses = a.getSupportFragmentManager().findFragmentByTag("tab0");
        waitFor(() -> (found[0] = listOf(courses.getChildFragmentManager(), BuyCourseVideoFragment.class,
                R.id.activity_refresh_list)) != null && rows(found[0]) == 20);
        pullUpAfterARefreshThatFailed((PullToRefreshListView) found[0].getParent().getParent(), () -> rows(found[0]), 20, 22);
    }

    @Test
    public void buyCourseUnlineclassFragmentShowsPageOneOnAPullUpAfterARefreshThatFailed() {
        loginAs(STUDENT);
        // 20 buys of course 301 plus the two seeded offline rows give 22.
        buy("301", 20); // 22 bought offline courses: page 1 holds 20
        MyCourseActivity a = start(MyCourseActivity.class, new Intent());
        Fragment courses = a.getSupportFragmentManager().findFragmentByTag("tab0");
        ((ViewPager) courses.getView().findViewById(R.id.mycourse_viewpager)).setCurrentItem(1);
        waitFor(() -> (found[0] = listOf(courses.getChildFragmentManager(), BuyCourseUnlineclassFragment.class,
                R.id.activity_refresh_list)) != null && rows(found[0]) == 20);
        pullUpAfterARefreshThatFailed((PullToRefreshListView) found[0].getParent().getParent(), () -> rows(found[0]), 20, 22);
    }

    @Test
    public void myFollowLiveFragmentShowsPageOneOnAPullUpAfterARefreshThatFailed() {
        loginAs(STUDENT);
        // i from 10 to 29 adds 20 lives (ids 910 to 929) to the two already followed, for 22.
        for (int i = 10; i < 30; i++) { // 22 followed lives: page 1 holds 20
            // A deep copy of course 101, so changing the id does not change the seeded course
            // itself.
            JsonObject live = store().find("courses", "id", "101").deepCopy();
            live.addProperty("id", "9" + i);
            store().rows("courses").add(live);
            store().rows("courseFollows").add(JsonParser.parseString("{userId:'1',courseId:'9" + i + "'}").getAsJsonObject());
        }
        MyCourseActivity a = start(MyCourseActivity.class, new Intent());
        click(a.findViewById(R.id.activity_mycourse_follow_live));
        waitFor(() -> (found[0] = listOf(a.getSupportFragmentManager(), MyFollowLiveFragment.class,
                R.id.fragment_browse_records_refresh_list)) != null && rows(found[0]) == 20);
        pullUpAfterARefreshThatFailed((PullToRefreshListView) found[0].getParent().getParent(), () -> rows(found[0]), 20, 22);
    }

    @Test
    public void answersThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        loginAs("13800000003"); // nothing bought or followed
        // The callback opens every pager page and the followed-live list, then idles 100 ms so
        // their requests go out before the screen is left.
        leaveBeforeTheAnswers(MyCourseActivity.class, new Intent(), a -> {
            showEveryPage(a.findViewById(R.id.mycourse_viewpager));
            a.findViewById(R.id.activity_mycourse_follow_live).performClick();
            idleFor(100);
        });
    }
}
