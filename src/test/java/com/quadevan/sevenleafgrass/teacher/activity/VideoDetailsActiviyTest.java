/*
 * Tests the video details screen in its student and teacher modes, chosen by the "fromPage" extra,
 * together with the teacher's own video list and its paging. open waits until the title has
 * loaded, because later checks read views filled in from the details response. Every click goes
 * through the local click, which runs the main looper afterwards. The student test toggles follow,
 * collect and like, comments, shares and reaches the buy screen for a paid video, checking the
 * store after each action. The teacher test checks that teacher mode hides the follow button and
 * opens a reply dialog for a comment.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.firstpage.activity.BuyTeacherVideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Its click helper shadows the base class's, so every click in these tests runs the looper
 * afterwards.
 */
public class VideoDetailsActiviyTest extends ServerTestCase {

    /** ButterKnife takes the next click only once the main looper has run after the last one. */
    private VideoDetailsActiviy open(String fromPage, String videoId) {
        // open waits until the title text is non-empty, so callers can rely on the details being
        // loaded.
        Intent intent = new Intent();
        intent.putExtra("fromPage", fromPage);
        intent.putExtra("videoId", videoId);
        VideoDetailsActiviy v = start(VideoDetailsActiviy.class, intent);
        TextView title = v.findViewById(R.id.activity_live_details_title);
        waitFor(() -> title.getText().length() > 0);
        return v;
    }

    private void click(View v) {
        v.performClick();
        // Running the looper after each click lets back-to-back toggles, such as unfollow then
        // follow, each register.
        idleFor(0);
    }

    /**
     * Posts a comment through the comment dialog's edit box and the keyboard's send action.
     */
    private void comment(VideoDetailsActiviy v, String text) {
        click(v.findViewById(R.id.item_video_comment));
        EditText input = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.ed_replay);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void studentFollowsCollectsLikesCommentsSharesAndBuys() {
        loginAs(STUDENT);
        VideoDetailsActiviy v = open("首页", "201");
        assertTrue(((TextView) v.findViewById(R.id.activity_live_details_title)).getText().toString().contains("钢琴视频课 第1讲"));
        TextView follow = v.findViewById(R.id.activity_live_details_follow_teacher);
        // Student 1 already follows the teacher of video 201, so the button starts out offering to
        // cancel.
        assertEquals("取消关注", follow.getText().toString());
        click(follow);
        waitFor(() -> !"取消关注".equals(follow.getText().toString()));
        assertEquals(0, store().count("follows", "userId", "1", "targetId", "2"));
        click(follow);
        waitFor(() -> "取消关注".equals(follow.getText().toString()));
        assertEquals(1, store().count("follows", "userId", "1", "targetId", "2"));

        CheckedTextView collect = v.findViewById(R.id.item_video_collection);
        // The starting collect state is read rather than assumed. The expected store count follows
        // from it: if it was checked the count becomes 0, otherwise 1.
        boolean was = collect.isChecked();
        click(collect);
        waitFor(() -> collect.isChecked() != was);
        assertEquals(was ? 0 : 1, store().count("collects", "userId", "1", "courseId", "201"));
        CheckedTextView like = v.findViewById(R.id.item_video_like);
        // The same toggle check for likes, based on the state read here.
        boolean liked = like.isChecked();
        click(like);
        waitFor(() -> like.isChecked() != liked);
        assertEquals(liked ? 0 : 1, store().count("likes", "userId", "1", "courseId", "201"));

        comment(v, "");
        assertEquals("请输入评论的内容", ShadowToast.getTextOfLatestToast());
        comment(v, "讲得清楚");
        waitFor(() -> store().count("comments", "objId", "201", "msg", "讲得清楚") == 1);
        ListView comments = v.findViewById(R.id.activity_topic_details_list);
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > 0);
        comments.performItemClick(comments.getAdapter().getView(0, null, comments), 0, 0);
        // A student tapping a comment gets the toast saying only the teacher or the post owner may
        // reply.
        assertEquals("只有老师或者帖主才能对评论进行回复哦!", ShadowToast.getTextOfLatestToast());

        click(v.findViewById(R.id.item_video_share));
        // Walks a copy of the shown dialogs and clicks the WeChat share in each one that is still
        // showing and has that button.
        for (android.app.Dialog d : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d.isShowing() && d.getWindow().findViewById(R.id.share_wechat) != null) {
                click(d.getWindow().findViewById(R.id.share_wechat));
            }
        }
        // One share must raise the course's shareNum to "1".
        waitFor(() -> "1".equals(store().find("courses", "id", "201").get("shareNum").getAsString()));

        VideoDetailsActiviy paid = open("首页", "203");
        // Video 203 is paid, so this button starts the buy screen for a result with the course id
        // and the "视频" fromPage.
        click(paid.findViewById(R.id.activity_live_details_follow_live));
        Intent buy = shadowOf(paid).getNextStartedActivityForResult().intent;
        assertEquals(BuyTeacherVideoActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("203", buy.getStringExtra("courseId"));
        assertEquals("视频", buy.getStringExtra("fromPage"));
    }

    @Test
    public void teacherListsOwnVideosAndRepliesToAComment() {
        loginAs(STUDENT);
        // A student comment is posted first so that the teacher has a comment to reply to.
        comment(open("首页", "201"), "第二段没听懂");
        waitFor(() -> store().count("comments", "objId", "201", "msg", "第二段没听懂") == 1);
        loginAs(TEACHER);
        TeacherVideoActivity videos = start(TeacherVideoActivity.class, new Intent());
        ListView rows = ((PullToRefreshListView) videos.findViewById(R.id.activity_refresh_list)).getRefreshableView();
        // Teacher 2 owns 10 videos in the seeded data.
        waitFor(() -> LiveActivityTest.rows(rows).getCount() == 10);
        // Clicks child view 1 at adapter position 1; the test only checks that this opens the
        // details screen in teacher mode.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        Intent details = shadowOf(videos).getNextStartedActivity();
        assertEquals("老师", details.getStringExtra("fromPage"));

        // The opened video belongs to teacher 2.
        assertEquals("2", store().find("courses", "id", details.getStringExtra("videoId")).get("sysUserId").getAsString());

        VideoDetailsActiviy v = open("老师", "201");
        // In teacher mode the follow-teacher button is hidden.
        assertEquals(View.GONE, v.findViewById(R.id.activity_live_details_follow_teacher).getVisibility());
        ListView comments = v.findViewById(R.id.activity_topic_details_list);
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > 0);
        // A tap by the teacher opens the reply dialog instead of refusing.
        comments.performItemClick(comments.getAdapter().getView(0, null, comments), 0, 0);
        EditText input = ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().findViewById(R.id.ed_replay);
        input.setText("下次课再讲一遍");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> store().count("comments", "objId", "201", "msg", "下次课再讲一遍") == 1);
        assertFalse(v.isFinishing());
    }

    @Test
    public void teacherVideosShowPageOneOnAPullUpAfterARefreshThatFailed() {
        // Moves user 3's type-1 courses to teacher 2, giving 22 videos, 20 of them on page one.
        store().where("courses", "sysUserId", "3", "type", "1").forEach(c -> c.addProperty("sysUserId", "2")); // 22 videos
        loginAs(TEACHER);
        TeacherVideoActivity videos = start(TeacherVideoActivity.class, new Intent());
        PullToRefreshListView refreshList = videos.findViewById(R.id.activity_refresh_list);
        ListView rows = refreshList.getRefreshableView();
        waitFor(() -> LiveActivityTest.rows(rows).getCount() == 20);
        pullUpAfterARefreshThatFailed(refreshList, () -> LiveActivityTest.rows(rows).getCount(), 20, 22);
    }
}
