/*
 * Tests a teacher's homepage, opened with teacherName and teacherId extras. open waits until the
 * header shows the given name, which marks the teacher's data as loaded. tab moves the pager to a
 * page and reads that fragment's inner list. It depends on getItem returning the fragment whose
 * view is attached. The tests check the header figures, following and unfollowing through store
 * counts, the achievements link, and the rows and buttons of the four tabs, including following a
 * live and signing up for an offline course.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;

import org.junit.Test;

import java.time.LocalDate;
import java.time.Period;

/** Teacher homepage: header, follow / unfollow, achievements link and the four tabs. */
public class TeacherDetailsActivityTest extends ServerTestCase {

    private TeacherDetailsActivity open(String name, String id) {
        // Both extras are sent, and the test waits for the header to show the name.
        Intent intent = new Intent().putExtra("teacherName", name).putExtra("teacherId", id);
        TeacherDetailsActivity a = start(TeacherDetailsActivity.class, intent);
        waitFor(() -> name.equals(text(a, R.id.activity_live_details_teacher_name)));
        return a;
    }

    private static String text(TeacherDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The rows of tab i, shown by moving the pager there as a tab title tap does. */
    private static ListAdapter tab(TeacherDetailsActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.id_stickynavlayout_viewpager);
        pager.setCurrentItem(i);
        // f.getView() must be non-null, so this relies on getItem giving the fragment the pager
        // already created.
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        ListAdapter rows = ((ListView) f.getView().findViewById(R.id.id_stickynavlayout_innerscrollview)).getAdapter();
        // Strips any header or footer wrapper so counts and positions refer to data rows only.
        return rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
    }

    private static String rowText(ListAdapter rows, int position, int id) {
        // Inflates a new row view each time, so the text reflects the adapter's current data.
        return ((TextView) rows.getView(position, null, null).findViewById(id)).getText().toString();
    }

    @Test
    public void studentSeesTheHeaderAndFollowsAndUnfollows() {
        loginAs(STUDENT);
        TeacherDetailsActivity a = open("李老师", "2");
        // Fans, follows and achievement counts come from the seeded store for teacher 2.
        assertEquals("2", text(a, R.id.activity_teacher_details_fans_num));
        assertEquals("0", text(a, R.id.activity_teacher_details_follow_num));
        assertEquals("2", text(a, R.id.teacher_achieve_num));
        // Period counts whole years only, so the expected figure rises only once a full year since
        // the start date has passed.
        int years = Period.between(LocalDate.parse("2010-09-01"), LocalDate.now()).getYears();
        assertEquals(years + "年", text(a, R.id.activity_teacher_details_length_of_teach));
        assertTrue(text(a, R.id.activity_live_details_teacher_tag).contains("#钢琴"));

        // In the seed the student already follows teacher 2. The first click therefore unfollows
        // and removes the follows row, and the second click adds it back.
        a.findViewById(R.id.activity_live_details_follow_teacher).performClick();
        waitFor(() -> "关注老师".equals(text(a, R.id.activity_live_details_follow_teacher)));
        assertEquals(0, store().count("follows", "userId", "1", "targetId", "2"));
        a.findViewById(R.id.activity_live_details_follow_teacher).performClick();
        waitFor(() -> "取消关注".equals(text(a, R.id.activity_live_details_follow_teacher)));
        assertEquals(1, store().count("follows", "userId", "1", "targetId", "2"));
        idleFor(100); // ButterKnife takes one click per main-looper turn

        a.findViewById(R.id.teacher_achieve_layout).performClick();
        // Read at once, without waiting, because this click starts the activity directly.
        Intent achieve = shadowOf(a).getNextStartedActivity();
        assertEquals(TeacherHistoryAchieveActivity.class.getName(), achieve.getComponent().getClassName());
        assertEquals("2", achieve.getStringExtra("teacherId"));
        assertEquals("李老师", achieve.getStringExtra("teacherName"));
        // Again lets one looper turn pass after the click, as the earlier pause does.
        idleFor(100);
    }

    @Test
    public void fourTabsListTheTeachersDynamicTopicsVideosAndOfflineCourses() {
        // No login: the tabs list public data.
        TeacherDetailsActivity a = open("李老师", "2");
        ListAdapter dynamic = tab(a, 0);
        waitFor(() -> dynamic.getCount() == 5); // lives 101, 102, 105 and offline 301, 303
        assertEquals("【流行唱法】声乐集训营", rowText(dynamic, 2, R.id.item_browse_records_title));
        // The total shows the hour count and the span from the first begin to the last end.
        assertEquals("总课时：4(2030-08-10 09:00至2030-08-13 11:00)", rowText(dynamic, 2, R.id.item_browse_records_spend_time));

        ListAdapter topics = tab(a, 1);
        waitFor(() -> topics.getCount() == 1);
        assertEquals("老师示范：哈农第一条", rowText(topics, 0, R.id.item_topic_title));

        ListAdapter videos = tab(a, 2);
        waitFor(() -> videos.getCount() > 0);
        // The video tab lists every course of type "1" taught by user 2, so its size must match
        // the store.
        assertEquals(store().where("courses", "type", "1", "sysUserId", "2").size(), videos.getCount());
        assertEquals("【钢琴】钢琴视频课 第4讲", rowText(videos, 0, R.id.item_browse_records_title));
        assertEquals(View.GONE, videos.getView(0, null, null).findViewById(R.id.item_browse_records_btn).getVisibility()); // free
        // A paid video shows a buy button, and tapping it opens the purchase screen with the
        // course id and fromPage "视频".
        assertEquals("立即购买", rowText(videos, 1, R.id.item_browse_records_btn));
        videos.getView(1, null, null).findViewById(R.id.item_browse_records_btn).performClick();
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(BuyTeacherVideoActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("217", buy.getStringExtra("courseId"));
        assertEquals("视频", buy.getStringExtra("fromPage"));

        ListAdapter offline = tab(a, 3);
        waitFor(() -> offline.getCount() == 2);
        assertEquals("【钢琴】周末钢琴小班", rowText(offline, 1, R.id.item_browse_records_title));
        assertEquals("总课时：3(2030-08-01 09:00至2030-08-03 11:00)", rowText(offline, 1, R.id.item_browse_records_spend_time));
    }

    @Test
    public void studentFollowsALiveAndSignsUpFromTheDynamicTab() {
        loginAs(STUDENT);
        // The follow and sign-up buttons act for the logged-in student on teacher 3's course rows.
        ListAdapter dynamic = tab(open("王老师", "3"), 0);
        waitFor(() -> dynamic.getCount() == 4); // lives 104 and 103, offline 304 and 302 (302 taken)
        assertEquals("进入直播", rowText(dynamic, 0, R.id.item_browse_records_btn));
        // Course 302 is already taken, so its row shows no button.
        assertEquals(View.GONE, dynamic.getView(3, null, null).findViewById(R.id.item_browse_records_btn).getVisibility());

        assertEquals("关注直播", rowText(dynamic, 1, R.id.item_browse_records_btn));
        dynamic.getView(1, null, null).findViewById(R.id.item_browse_records_btn).performClick();
        // Waits until both the count is still 4 and the text has flipped, so the reload kept the
        // same rows in the same order.
        waitFor(() -> dynamic.getCount() == 4 && "取消关注".equals(rowText(dynamic, 1, R.id.item_browse_records_btn)));
        // Following a live writes a courseFollows row for user 1, and unfollowing removes it.
        assertEquals(1, store().count("courseFollows", "userId", "1", "courseId", "103"));
        dynamic.getView(1, null, null).findViewById(R.id.item_browse_records_btn).performClick();
        waitFor(() -> dynamic.getCount() == 4 && "关注直播".equals(rowText(dynamic, 1, R.id.item_browse_records_btn)));
        assertEquals(0, store().count("courseFollows", "userId", "1", "courseId", "103"));

        assertEquals("立即报名", rowText(dynamic, 2, R.id.item_browse_records_btn));
        dynamic.getView(2, null, null).findViewById(R.id.item_browse_records_btn).performClick();
        // Signing up hides the button, and the store gains a buys row for course 304.
        waitFor(() -> dynamic.getCount() == 4
                && dynamic.getView(2, null, null).findViewById(R.id.item_browse_records_btn).getVisibility() == View.GONE);
        assertEquals(1, store().count("buys", "userId", "1", "courseId", "304"));
    }

    @Test
    public void answersThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        // showEveryPage makes all four tab fragments send their requests before the screen is
        // left.
        leaveBeforeTheAnswers(TeacherDetailsActivity.class, new Intent().putExtra("teacherName", "李老师").putExtra("teacherId", "2"),
                a -> showEveryPage(a.findViewById(R.id.id_stickynavlayout_viewpager)));
    }
}
