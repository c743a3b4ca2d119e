/*
 * Tests LiveBroadCastDetailsActivity from a student's and from a teacher's side. open starts it
 * with a live id and a source page, then waits for the title. clickAndWait clicks a view and waits
 * until that same view shows the expected label, which changes only after the server answers. The
 * student tests cover following and unfollowing the live and its teacher, and a finished live. The
 * teacher tests cover the follower list and starting, ending, cancelling and deleting lives,
 * including one owned by another teacher, checking stored course state each time.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.teacher.activity.LiveActivity;
import com.quadevan.sevenleafgrass.teacher.activity.myrelease.MyReleaseFollowActivity;

import org.junit.Test;

/** Live course details: the student's follow buttons, and the teacher's live control. */
public class LiveBroadCastDetailsActivityTest extends ServerTestCase {

    /**
     * Both extras are always put, and fromPage decides which side of the screen is built.
     */
    private LiveBroadCastDetailsActivity open(String liveId, String fromPage, String name) {
        Intent intent = new Intent().putExtra("liveId", liveId).putExtra("fromPage", fromPage);
        LiveBroadCastDetailsActivity a = start(LiveBroadCastDetailsActivity.class, intent);
        waitFor(() -> name.equals(text(a, R.id.activity_live_details_title)));
        return a;
    }

    private static String text(LiveBroadCastDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void clickAndWait(LiveBroadCastDetailsActivity a, int id, String expected) {
        a.findViewById(id).performClick();
        // The wait is on the clicked view's own text, so id must be a TextView.
        waitFor(() -> expected.equals(text(a, id)));
    }

    @Test
    public void studentFollowsAndUnfollowsTheLiveAndItsTeacher() {
        loginAs(STUDENT);
        LiveBroadCastDetailsActivity a = open("102", "学生", "流行唱法公开课");
        assertEquals("免费", text(a, R.id.activity_live_details_old_price));
        // The duration and the follower count share one label, so only its start and end are
        // compared.
        assertTrue(text(a, R.id.activity_live_details_spend_time).startsWith("预计时长:1小时30分钟"));
        assertTrue(text(a, R.id.activity_live_details_spend_time).endsWith("2人已关注"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.live_time_layout).getVisibility());

        // The student starts out following: this click unfollows, the count drops from 2 to 1, and
        // one follow row for course 102 remains.
        clickAndWait(a, R.id.activity_live_details_follow_live, "关注直播");
        waitFor(() -> text(a, R.id.activity_live_details_spend_time).endsWith("1人已关注"));
        assertEquals(1, store().count("courseFollows", "courseId", "102"));
        // Clicking again follows again, and the count returns to 2.
        clickAndWait(a, R.id.activity_live_details_follow_live, "取消关注");
        waitFor(() -> text(a, R.id.activity_live_details_spend_time).endsWith("2人已关注"));

        // The teacher is followed the same way at the start: the first click removes user 1's
        // follow row and the second restores it.
        clickAndWait(a, R.id.activity_live_details_follow_teacher, "关注老师");
        assertFalse((store().count("follows", "userId", "1", "targetId", "2") > 0));
        clickAndWait(a, R.id.activity_live_details_follow_teacher, "取消关注");
        assertTrue((store().count("follows", "userId", "1", "targetId", "2") > 0));
        idleFor(100); // ButterKnife takes one click per main-looper turn

        a.findViewById(R.id.activity_live_details_teacher_head).performClick();
        Intent teacher = shadowOf(a).getNextStartedActivity();
        assertEquals(TeacherDetailsActivity.class.getName(), teacher.getComponent().getClassName());
        // The teacher page receives both the teacher's id and name.
        assertEquals("2", teacher.getStringExtra("teacherId"));
        assertEquals("李老师", teacher.getStringExtra("teacherName"));
        idleFor(100);
    }

    @Test
    public void aFinishedLiveIsDisabledForTheStudent() {
        loginAs(STUDENT);
        // Live 105 has ended: the start button is shown but disabled with the ended label, and
        // follow-live is hidden.
        LiveBroadCastDetailsActivity a = open("105", "学生", "乐理复习直播");
        Button state = a.findViewById(R.id.btn_start_live);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals("直播已结束", state.getText().toString());
        assertFalse(state.isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.activity_live_details_follow_live).getVisibility());
    }

    @Test
    public void teacherSeesFollowersAndStartsTheLiveWithThePushUrl() {
        loginAs(TEACHER);
        LiveBroadCastDetailsActivity a = open("102", "我的直播", "流行唱法公开课");
        // The owner sees the follower count, cannot follow themselves, and gets a cancel button
        // for a live that has not started.
        assertEquals("2人", text(a, R.id.follow_teacher_num));
        assertEquals(View.GONE, a.findViewById(R.id.activity_live_details_follow_teacher).getVisibility());
        assertEquals("取消直播", text(a, R.id.btn_close_live));

        a.findViewById(R.id.follow_teacher_layout).performClick();
        Intent followers = shadowOf(a).getNextStartedActivity();
        assertEquals(MyReleaseFollowActivity.class.getName(), followers.getComponent().getClassName());
        // The follower list is given the live's id.
        assertEquals("102", followers.getStringExtra("id"));
        idleFor(100); // ButterKnife takes one click per main-looper turn

        a.findViewById(R.id.btn_start_live).performClick();
        Intent[] live = new Intent[1];
        // LiveActivity starts only after the server answers, so the test waits for the intent; the
        // array lets the lambda store it.
        waitFor(() -> (live[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(LiveActivity.class.getName(), live[0].getComponent().getClassName());
        assertEquals("102", live[0].getStringExtra("id"));
        assertEquals("rtmp://127.0.0.1/live/course102?publish", live[0].getStringExtra("pushUrl"));
        // Starting the live sets the course state to "2".
        assertEquals("2", store().find("courses", "id", "102").get("state").getAsString());
    }

    @Test
    public void teacherEndsCancelsAndDeletesLives() {
        loginAs(TEACHER);
        LiveBroadCastDetailsActivity live = open("101", "我的直播", "钢琴入门直播课");
        assertEquals(View.VISIBLE, live.findViewById(R.id.start_live_layout).getVisibility());
        live.findViewById(R.id.activity_live_details_end_live).performClick();
        waitFor(live::isFinishing);
        // Ending a running live sets its state to "1".
        assertEquals("1", store().find("courses", "id", "101").get("state").getAsString());

        // A source page other than "我的直播" still gives the owner control.
        LiveBroadCastDetailsActivity planned = open("102", "教师", "流行唱法公开课");
        planned.findViewById(R.id.btn_close_live).performClick();
        waitFor(planned::isFinishing);
        // Cancelling a planned live sets its state to "3".
        assertEquals("3", store().find("courses", "id", "102").get("state").getAsString());

        LiveBroadCastDetailsActivity ended = open("105", "我的直播", "乐理复习直播");
        assertEquals("删除直播", text(ended, R.id.btn_close_live));
        ended.findViewById(R.id.btn_close_live).performClick();
        waitFor(ended::isFinishing);
        // Deleting an ended live sets deleted to "1" and keeps the row.
        assertEquals("1", store().find("courses", "id", "105").get("deleted").getAsString());
    }

    @Test
    public void anotherTeachersLiveCannotBeControlled() {
        // This logs in as a third user who does not own live 102.
        loginAs("13800000003");
        LiveBroadCastDetailsActivity a = open("102", "教师", "流行唱法公开课");
        a.findViewById(R.id.btn_close_live).performClick();
        waitFor(() -> "只能操作自己的课程".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // The refused cancel leaves the state at "0".
        assertEquals("0", store().find("courses", "id", "102").get("state").getAsString());
    }
}
