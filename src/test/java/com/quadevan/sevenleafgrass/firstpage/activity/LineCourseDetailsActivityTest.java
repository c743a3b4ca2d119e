/*
 * Tests LineCourseDetailsActivity for offline courses. open starts it with a course id and an
 * optional source page, then waits until the title matches. send types text and fires the
 * keyboard's send action. The tests cover signing up for a free course, the buy and catalog
 * intents of a paid course, adding comments, what a visitor is refused, a teacher replying through
 * a dialog, and deleting a course, checking both the views and the stored rows.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Offline course details: sign-up, comments, the teacher's reply, catalog, buying, deleting. */
public class LineCourseDetailsActivityTest extends ServerTestCase {

    private LineCourseDetailsActivity open(String id, String fromPage, String name) {
        Intent intent = new Intent().putExtra("lineCourseId", id);
        // When fromPage is null the extra is left out rather than stored as null.
        if (fromPage != null) {
            intent.putExtra("fromPage", fromPage);
        }
        LineCourseDetailsActivity a = start(LineCourseDetailsActivity.class, intent);
        // The wait ends only when the title equals the seeded name exactly.
        waitFor(() -> name.equals(text(a, R.id.activity_line_course_title)));
        return a;
    }

    private static String text(LineCourseDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void send(EditText edit, String text) {
        edit.setText(text);
        // This goes through the editor's send action, the same path as the keyboard's send key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void studentSignsUpForAFreeCourse() {
        loginAs(STUDENT);
        LineCourseDetailsActivity a = open("304", null, "硬笔书法公益课");
        assertEquals("共2课时", text(a, R.id.activity_line_course_all_time));
        assertEquals("共2节课", text(a, R.id.activity_line_course_course_mulu));
        assertEquals("人数限制:30人", text(a, R.id.activity_line_course_num_limit));
        assertEquals("四川省-成都市青羊区文翁路3号", text(a, R.id.activity_line_course_address));
        // Course 304 is free, so the button offers sign-up rather than purchase.
        assertEquals("立即报名", text(a, R.id.activity_line_course_baomign_btn));

        a.findViewById(R.id.activity_line_course_baomign_btn).performClick();
        waitFor(() -> "已有1人报名".equals(text(a, R.id.activity_line_course_baoming_num)));
        // After sign-up the count text updates and the button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.activity_line_course_baomign_btn).getVisibility());
        // Exactly one buy row for user 1 and course 304 means the sign-up is stored once.
        assertEquals(1, store().count("buys", "userId", "1", "courseId", "304"));
    }

    @Test
    public void paidCourseOpensBuyingAndCatalogOpensTheCatalog() {
        loginAs(STUDENT);
        LineCourseDetailsActivity a = open("303", null, "声乐集训营");
        // Course 303 has a price, so the button opens buying instead of signing up.
        assertEquals("立即购买", text(a, R.id.activity_line_course_baomign_btn));
        assertEquals("原价:￥1500", text(a, R.id.activity_line_course_old_price));
        a.findViewById(R.id.activity_line_course_baomign_btn).performClick();
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(BuyTeacherVideoActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("303", buy.getStringExtra("courseId"));
        // These are the same extras BuyTeacherVideoActivityTest opens its activity with.
        assertEquals("线下课程", buy.getStringExtra("fromPage"));
        idleFor(100); // ButterKnife takes one click per main-looper turn

        a.findViewById(R.id.course_mulu_layout).performClick();
        Intent catalog = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseMuLuActivity.class.getName(), catalog.getComponent().getClassName());
        assertEquals("303", catalog.getStringExtra("courseId"));
        idleFor(100); // lets ButterKnife take clicks again in the next test (its flag is static)
    }

    @Test
    public void commentsAreStoredAndEmptyOnesRefused() {
        loginAs(STUDENT);
        LineCourseDetailsActivity a = open("301", null, "周末钢琴小班");
        assertEquals("(1)", text(a, R.id.activity_topic_details_comment_num));
        EditText input = a.findViewById(R.id.ed_replay);
        // An empty comment is refused with a toast.
        send(input, "");
        assertEquals("请输入评论的内容", ShadowToast.getTextOfLatestToast());

        send(input, "想再报一期");
        // The comment count in the label goes from 1 to 2 once the server has stored it.
        waitFor(() -> "(2)".equals(text(a, R.id.activity_topic_details_comment_num)));
        assertEquals(1, store().count("comments", "kind", "course", "objId", "301", "msg", "想再报一期", "sysUserId", "1"));
        // The list now shows both comments.
        assertEquals(2, ((ListView) a.findViewById(R.id.activity_topic_details_list)).getAdapter().getCount());

        // a student may not reply to a comment
        ((ListView) a.findViewById(R.id.activity_topic_details_list)).performItemClick(null, 0, 0);
        assertEquals("只有老师或者帖主才能对评论进行回复哦!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void visitorIsSentToLoginBeforeCommenting() {
        LineCourseDetailsActivity a = open("301", null, "周末钢琴小班");
        send(a.findViewById(R.id.ed_replay), "你好");
        // A visitor's comment is not sent: a login toast shows and LoginActivity is started.
        assertEquals("请登录之后再进行评论", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // There is still only one top-level comment (empty parentId) on course 301.
        assertEquals(1, store().count("comments", "kind", "course", "objId", "301", "parentId", ""));

        // following the teacher is refused by the server; the app's not-logged-in notice names it
        a.findViewById(R.id.activity_live_details_follow_teacher).performClick();
        // showedToast checks every toast shown so far, not only the latest.
        waitFor(() -> ShadowToast.showedToast("请先登录后再关注"));
        // The follow label stays unchanged after the refusal.
        assertEquals("关注老师", text(a, R.id.activity_live_details_follow_teacher));
    }

    @Test
    public void teacherRepliesToAComment() {
        loginAs(TEACHER);
        LineCourseDetailsActivity a = open("301", null, "周末钢琴小班");
        ((ListView) a.findViewById(R.id.activity_topic_details_list)).performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText reply = dialog.getWindow().findViewById(R.id.ed_replay);
        // The reply hint names the author of the clicked comment.
        assertEquals("回复小明:", reply.getHint().toString());
        send(reply, "下期见");
        // The reply dialog closes on send, before the server answers.
        assertFalse(dialog.isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the loading dialog: reply and reload answered
        // The reply is stored with parentId "6" under the teacher's user id "2".
        assertEquals(1, store().count("comments", "parentId", "6", "msg", "下期见", "sysUserId", "2"));
    }

    @Test
    public void teacherDeletesOwnCourseButNotAnothers() {
        loginAs(TEACHER);
        // Course 304 belongs to another teacher, so its delete is refused and the activity stays
        // open.
        LineCourseDetailsActivity other = open("304", "我的线下课程", "硬笔书法公益课");
        other.findViewById(R.id.btn_del_course).performClick();
        waitFor(() -> "只能操作自己的课程".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(other.isFinishing());

        LineCourseDetailsActivity own = open("303", "我的线下课程", "声乐集训营");
        assertEquals(View.VISIBLE, own.findViewById(R.id.btn_del_course).getVisibility());
        own.findViewById(R.id.btn_del_course).performClick();
        waitFor(own::isFinishing);
        JsonObject course = store().find("courses", "id", "303");
        // Deleting marks the course row with deleted "1"; the row itself is kept.
        assertEquals("1", course.get("deleted").getAsString());
    }
}
