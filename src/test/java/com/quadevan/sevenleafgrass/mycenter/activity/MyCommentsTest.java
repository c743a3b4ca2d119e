/*
 * Tests the screens that list a student's own posts, the comments they wrote on posts and courses,
 * and the replies sent from those rows, all against the backing store that CentreTestCase exposes
 * through store(). Each test logs in, often seeds rows into the store's "comments" table, starts
 * an activity and finds the list inside the right fragment, either by scanning the fragment
 * manager into lists[0] or through pageList. It then drives clicks and the reply dialog and checks
 * row text, the next started intent, the latest toast, or reply counts in the store. The paging
 * tests add 21 comments so that page one holds 20 rows and a second page brings the total to 22.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.fragment.TopicFragment;
import com.quadevan.sevenleafgrass.guangchang.activity.TopicDetailsActivity;
import com.quadevan.sevenleafgrass.mycenter.CentreTestCase;
import com.quadevan.sevenleafgrass.mycenter.fragment.MyCommentFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My posts (the posts I commented on) and my course comments, and replying under them. */
public class MyCommentsTest extends CentreTestCase {

    /**
     * A one-slot holder that lets lambdas passed to waitFor keep the ListView they find, because a
     * lambda can only capture effectively final locals. JUnit 4 makes a new test instance for each
     * test method, so the slot starts out null in every test.
     */
    private ListView[] lists = new ListView[1];

    /** Types a reply into the reply dialog of a row and sends it from the keyboard. */
    private void reply(View row, String msg) {
        // Opens the row's reply dialog. The next line reads the edit box from whatever dialog()
        // returns, so this click has to come first.
        click(row.findViewById(R.id.item_my_comment_replay));
        EditText ed = dialog().findViewById(R.id.ed_replay);
        ed.setText(msg);
        // Sends through the keyboard's send action, so the editor-action path is what gets tested,
        // not a button.
        ed.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private int replies(String parentId) {
        // The number of comments in the store whose parentId is the given id, which is how the
        // tests count the replies under one comment.
        return store().count("comments", "parentId", parentId);
    }

    @Test
    public void listsMyOwnPosts() {
        loginAs(STUDENT);
        MyPostActivity a = start(MyPostActivity.class, new Intent());
        waitFor(() -> {
            // The fragments are rescanned on every poll because the TopicFragment's view may not
            // exist yet on the first passes.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof TopicFragment && f.getView() != null) {
                    lists[0] = f.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
                }
            }
            return lists[0] != null && rows(lists[0]) == 3;
        });
    }

    @Test
    public void repliesUnderMyPostComments() {
        loginAs(STUDENT);
        // Builds a top-level forum comment (empty parentId) with id 900 and no replies, so the
        // tests can reply under a comment that starts with zero children.
        JsonObject bare = new JsonObject();
        for (String[] kv : new String[][]{{"kind", "forum"}, {"objId", "1"}, {"parentId", ""}, {"sysUserId", "1"},
                {"msg", "还没有人回复"}, {"createDate", "2030-01-01 10:00:00"}}) {
            bare.addProperty(kv[0], kv[1]);
        }
        bare.addProperty("id", "900");
        store().rows("comments").add(bare);
        MyPostActivity a = start(MyPostActivity.class, new Intent());
        ((ViewPager) a.findViewById(R.id.vp_list)).setCurrentItem(1);
        // Two rows are expected: the seeded comment plus comment 900 added above.
        waitFor(() -> (lists[0] = listOf(a.getSupportFragmentManager(), MyCommentFragment.class,
                R.id.fragment_browse_records_refresh_list)) != null && rows(lists[0]) == 2);
        ListView list = lists[0];
        assertEquals("还没有人回复", text(row(list, 0), R.id.item_my_comment_latest_replay));
        // Tapping the course area of row 1 must open TopicDetailsActivity for topic 2.
        click(row(list, 1).findViewById(R.id.layout_keceng));
        Intent topic = next(a);
        assertEquals(TopicDetailsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("2", topic.getStringExtra("topicId"));

        // An empty reply has to be refused with the prompt toast before any request is made.
        reply(row(list, 1), "");
        assertEquals("请输入评论的内容", ShadowToast.getTextOfLatestToast());
        reply(row(list, 1), "谢谢老师");
        // Comment 4 already has one reply in the seeded data, so this reply raises the count to 2.
        waitFor(() -> replies("4") == 2);
        reply(row(list, 0), "自己先回一句");
        // Comment 900 started with no replies, so one reply gives a count of 1.
        waitFor(() -> replies("900") == 1);
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefreshThatFailsOrComesBackEmptyLeavesNoRowsOfTheOldList() {
        loginAs(STUDENT);
        // i runs from 10 to 30, which adds 21 comments (ids 910 to 930) to the one already seeded.
        // The dates differ by minute.
        for (int i = 10; i < 31; i++) { // 22 rows: page 1 holds 20
            store().rows("comments").add(JsonParser.parseString("{id:'9" + i + "',kind:'forum',objId:'1',parentId:'',"
                    + "sysUserId:'1',msg:'第" + i + "条',createDate:'2030-01-01 10:" + i + ":00'}").getAsJsonObject());
        }
        MyPostActivity a = start(MyPostActivity.class, new Intent());
        ((ViewPager) a.findViewById(R.id.vp_list)).setCurrentItem(1);
        waitFor(() -> (lists[0] = listOf(a.getSupportFragmentManager(), MyCommentFragment.class,
                R.id.fragment_browse_records_refresh_list)) != null && rows(lists[0]) == 20);
        // The list's grandparent is the PullToRefreshListView that owns it, and that is the widget
        // the pull gestures act on.
        PullToRefreshListView refreshList = (PullToRefreshListView) lists[0].getParent().getParent();
        // Passes a live row count, the expected size of page one (20) and the full total (22).
        pullUpAfterARefreshThatFailed(refreshList, () -> rows(lists[0]), 20, 22);

        // Clears sysUserId on every comment of user 1, so the next refresh finds none of theirs.
        store().where("comments", "sysUserId", "1").forEach(c -> c.addProperty("sysUserId", ""));
        pullDown(refreshList);
        // After a refresh that comes back empty, the old 22 rows must all be gone, not kept.
        waitFor(() -> rows(lists[0]) == 0);
    }

    @Test
    public void repliesUnderMyCourseComments() {
        loginAs(STUDENT);
        MyCommentActivity a = start(MyCommentActivity.class, new Intent());
        // Finds the fragment whose "page" argument is the offline-course page.
        ListView offlineList = pageList(a, "线下课程");
        waitFor(() -> rows(offlineList) == 1);
        View offline = row(offlineList, 0);
        // Offline-course rows show total class hours, so the text must start with that label.
        assertTrue(text(offline, R.id.item_my_comment_post_all_time).startsWith("总课时："));
        reply(offline, "周末见");
        // Comment 6 already had one reply, so the count goes to 2.
        waitFor(() -> replies("6") == 2);

        // Removes comment 10 from the store before the video page loads. The video page is then
        // expected to show exactly one row.
        store().rows("comments").removeIf(c -> "10".equals(c.get("id").getAsString()));
        ((ViewPager) a.findViewById(R.id.vp_list)).setCurrentItem(1);
        ListView videoList = pageList(a, "视频");
        waitFor(() -> rows(videoList) == 1);
        // The video row shows its total duration, which is 0 for this course.
        assertEquals("总时长：0", text(row(videoList, 0), R.id.item_my_comment_post_all_time));
        reply(row(videoList, 0), "第一讲很好");
        waitFor(() -> replies("8") == 1);
    }

    @Test
    public void myCommentCourseFragmentShowsPageOneOnAPullUpAfterARefreshThatFailed() {
        loginAs(STUDENT);
        // 21 comments on course 301 plus the one seeded offline comment make 22.
        for (int i = 10; i < 31; i++) { // 22 offline course comments: page 1 holds 20
            store().rows("comments").add(JsonParser.parseString("{id:'9" + i + "',kind:'course',objId:'301',parentId:'',"
                    + "sysUserId:'1',msg:'第" + i + "条',createDate:'2030-01-01 10:" + i + ":00'}").getAsJsonObject());
        }
        MyCommentActivity a = start(MyCommentActivity.class, new Intent());
        ListView list = pageList(a, "线下课程");
        waitFor(() -> rows(list) == 20);
        PullToRefreshListView refreshList = (PullToRefreshListView) list.getParent().getParent();
        pullUpAfterARefreshThatFailed(refreshList, () -> rows(list), 20, 22);
    }

    /**
     * Returns the refreshable inner ListView of the first fragment that has a view and whose
     * "page" argument equals page, or null if none matches. Fragments without a view are skipped
     * before their arguments are read.
     */
    private static ListView pageList(MyCommentActivity a, String page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && page.equals(f.getArguments().getString("page"))) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.fragment_browse_records_refresh_list)).getRefreshableView();
            }
        }
        return null;
    }

    @Test
    public void answersThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        loginAs("13800000003");
        // Blanks the user-3 owner in both tables, so every request made by these screens returns
        // nothing for this login.
        for (String table : new String[] {"forums", "comments"}) { // no posts or comments of theirs
            store().where(table, "sysUserId", "3").forEach(row -> row.addProperty("sysUserId", ""));
        }
        // The callback shows every pager page so each fragment sends its request before the screen
        // is left.
        leaveBeforeTheAnswers(MyPostActivity.class, new Intent(), a -> showEveryPage(a.findViewById(R.id.vp_list)));
        leaveBeforeTheAnswers(MyCommentActivity.class, new Intent(), a -> showEveryPage(a.findViewById(R.id.vp_list)));
    }
}
