/*
 * Tests a forum post's details screen and the two comment lists it leads to. open waits until the
 * title is filled, which marks the post as loaded. Two rows overloads count the details list as it
 * is, or a pull-to-refresh list less its header and footer. addComments inserts test comments by
 * user 3 on forum object 1 under a given parent. The tests cover view counts, commenting as a
 * visitor and as a student, replies allowed only to the post owner, and paging by twenty,
 * including a full last page and an empty refresh.
 */
package com.quadevan.sevenleafgrass.guangchang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Post details, commenting, the post owner's reply, all comments and one comment's replies. */
public class TopicDetailsActivityTest extends ServerTestCase {

    private TopicDetailsActivity open(String topicId) {
        TopicDetailsActivity a = start(TopicDetailsActivity.class, new Intent().putExtra("topicId", topicId));
        TextView title = a.findViewById(R.id.item_topic_title);
        // A non-empty title means the post details have arrived.
        waitFor(() -> title.getText().length() > 0);
        return a;
    }

    private static int rows(TopicDetailsActivity a) {
        // Counts the adapter as it is, with no unwrapping.
        return ((ListView) a.findViewById(R.id.activity_topic_details_list)).getAdapter().getCount();
    }

    /** Rows of a pull-to-refresh list less its pull header and footer. */
    private static int rows(PullToRefreshListView list) {
        // Example: a list showing 20 comments has an adapter count of 22, giving 20.
        return list.getRefreshableView().getAdapter().getCount() - 2;
    }

    private void send(EditText box, String text) {
        box.setText(text);
        // IME_ACTION_SEND submits the text as the keyboard's send key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private void addComments(String parentId, int n) {
        for (int i = 0; i < n; i++) {
            JsonObject c = new JsonObject();
            // Ids run c0 to c(n-1), and creation minutes run from 10 upward, so later comments are
            // newer. An empty parentId makes a top-level comment; "1" makes a reply to comment 1.
            for (String[] kv : new String[][]{{"id", "c" + i}, {"kind", "forum"}, {"objId", "1"}, {"parentId", parentId},
                    {"sysUserId", "3"}, {"msg", "第" + i + "条"}, {"createDate", "2018-06-01 10:" + (10 + i) + ":00"}}) {
                c.addProperty(kv[0], kv[1]);
            }
            store().rows("comments").add(c);
        }
    }

    @Test
    public void showsThePostAndCountsTheView() {
        TopicDetailsActivity a = open("1");
        assertEquals("小明", ((TextView) a.findViewById(R.id.item_topic_username)).getText().toString());
        assertEquals("#学琴心得#", ((TextView) a.findViewById(R.id.item_topic_type)).getText().toString());
        assertEquals("练琴一个月的变化", ((TextView) a.findViewById(R.id.item_topic_title)).getText().toString());
        assertEquals("浏览量:36", ((TextView) a.findViewById(R.id.item_topic_browse_num)).getText().toString());
        // Post 1 has two seeded comments, and the details list shows both.
        assertEquals("(2)", ((TextView) a.findViewById(R.id.activity_topic_details_comment_num)).getText().toString());
        assertEquals(2, rows(a));
        a.findViewById(R.id.activity_topic_details_comment_layout).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(AllCommentActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("forumId"));
        // The comment count is passed as the string "2".
        assertEquals("2", i.getStringExtra("comMentsNum"));
    }

    @Test
    public void commentOnAPost() {
        TopicDetailsActivity visitor = open("2");
        // A visitor sees a login toast and is sent to the login screen.
        send(visitor.findViewById(R.id.ed_replay), "想学");
        assertEquals("请登录之后再进行评论", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());

        loginAs(STUDENT);
        TopicDetailsActivity a = open("2");
        EditText box = a.findViewById(R.id.ed_replay);
        // Empty text only shows a toast and sends nothing.
        send(box, "");
        assertEquals("请输入评论的内容", ShadowToast.getTextOfLatestToast());
        send(box, "谢谢分享");
        // Post 2 now shows two comments, and the input box is cleared after success.
        waitFor(() -> rows(a) == 2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", box.getText().toString());
        assertEquals(1, store().count("comments", "objId", "2", "msg", "谢谢分享", "sysUserId", "1"));
    }

    @Test
    public void onlyThePostOwnerReplies() {
        loginAs("13800000003"); // 王老师, not the owner of post 1
        TopicDetailsActivity other = open("1");
        ListView list = other.findViewById(R.id.activity_topic_details_list);
        // Position 1 is 李老师's comment. Only the post owner may reply to it.
        list.performItemClick(null, 1, 1); // 李老师's comment
        assertEquals("只有帖主才能对评论进行回复哦!", ShadowToast.getTextOfLatestToast());

        loginAs(STUDENT); // 小明 wrote post 1
        TopicDetailsActivity a = open("1");
        ListView comments = a.findViewById(R.id.activity_topic_details_list);
        comments.performItemClick(null, 1, 1);
        // For the owner, the click opens a dialog whose hint names the commenter.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText box = dialog.findViewById(R.id.ed_replay);
        assertEquals("回复：李老师", box.getHint().toString());
        send(box, "好的老师");
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reply is stored as a child of comment 1, written by user 1.
        assertEquals(1, store().count("comments", "parentId", "1", "msg", "好的老师", "sysUserId", "1"));
    }

    @Test
    public void allCommentsPageOnPullUp() {
        // 25 added plus 2 seeded makes 27 top-level comments on post 1.
        addComments("", 25);
        AllCommentActivity a = start(AllCommentActivity.class, new Intent().putExtra("forumId", "1").putExtra("comMentsNum", "27"));
        PullToRefreshListView list = a.findViewById(R.id.activity_refresh_list);
        waitFor(() -> list.getRefreshableView().getAdapter().getCount() > 2);
        // The first page holds 20 rows plus the pull header and footer.
        waitFor(() -> list.getRefreshableView().getAdapter().getCount() == 20 + 2);
        pullUp(list);
        // Page 2 brings the remaining 7, appended to the first page.
        waitFor(() -> list.getRefreshableView().getAdapter().getCount() == 27 + 2);

        // Course 304 has no comments, so the no_data text reads "暂无评价".
        AllCommentActivity course = start(AllCommentActivity.class,
                new Intent().putExtra("forumId", "304").putExtra("fromPage", "课程"));
        TextView none = course.findViewById(R.id.no_data);
        waitFor(() -> "暂无评价".equals(none.getText().toString()));

        // exactly one full page: the empty page 2 keeps its rows
        store().rows("comments").removeIf(c -> c.get("id").getAsString().matches("c(1[89]|2.)"));
        // Removing c18 to c24 leaves c0 to c17, which with the 2 seeded makes exactly 20, one full
        // page.
        AllCommentActivity full = start(AllCommentActivity.class, new Intent().putExtra("forumId", "1"));
        PullToRefreshListView fullList = full.findViewById(R.id.activity_refresh_list);
        waitFor(() -> fullList.getRefreshableView().getAdapter().getCount() == 20 + 2);
        pullUp(fullList);
        settle();
        // Page 2 comes back empty, and the 20 rows stay.
        assertEquals(20 + 2, fullList.getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void oneCommentWithItsRepliesPagesOnPullUp() {
        // 21 added replies to comment 1, plus the seeded one, make 22.
        addComments("1", 21);
        AllReplayActivity a = start(AllReplayActivity.class, new Intent().putExtra("commId", "1"));
        TextView count = a.findViewById(R.id.item_my_comment_num);
        // The label shows the size of the last page loaded, not the total: 20 now and 2 after page
        // 2.
        waitFor(() -> "共20条回复".equals(count.getText().toString()));
        assertEquals("坚持得很好，继续加油！", ((TextView) a.findViewById(R.id.item_my_comment_latest_replay)).getText().toString());
        PullToRefreshListView list = a.findViewById(R.id.activity_refresh_list);
        pullUp(list);
        waitFor(() -> "共2条回复".equals(count.getText().toString())); // the size of page 2
        // Both pages are listed together: 22 replies plus header and footer.
        assertEquals(22 + 2, list.getRefreshableView().getAdapter().getCount());

        // exactly one full page: the empty page 2 keeps its count
        store().rows("comments").removeIf(c -> c.get("id").getAsString().matches("c(19|20)"));
        // Removing c19 and c20 leaves c0 to c18, which with the seeded reply makes exactly 20.
        AllReplayActivity full = start(AllReplayActivity.class, new Intent().putExtra("commId", "1"));
        TextView fullCount = full.findViewById(R.id.item_my_comment_num);
        waitFor(() -> "共20条回复".equals(fullCount.getText().toString()));
        pullUp(full.findViewById(R.id.activity_refresh_list));
        settle();
        // An empty page 2 leaves the label at 20.
        assertEquals("共20条回复", fullCount.getText().toString());
    }

    @Test
    public void allCommentActivityAPullUpAfterARefreshThatFailedShowsPageOneAgain() {
        addComments("", 25); // with comments 1 and 3, 27: page 1 holds 20
        AllCommentActivity a = start(AllCommentActivity.class, new Intent().putExtra("forumId", "1"));
        PullToRefreshListView list = a.findViewById(R.id.activity_refresh_list);
        waitFor(() -> rows(list) == 20);
        // Passes the row counter and the expected counts for page one and for all 27 comments.
        pullUpAfterARefreshThatFailed(list, () -> rows(list), 20, 27);
    }

    @Test
    public void allReplayActivityARefreshThatFailsOrComesBackEmptyLeavesNoRowsOfTheOldList() {
        addComments("1", 21); // with comment 2, 22 replies: page 1 holds 20
        AllReplayActivity a = start(AllReplayActivity.class, new Intent().putExtra("commId", "1"));
        PullToRefreshListView list = a.findViewById(R.id.activity_refresh_list);
        waitFor(() -> rows(list) == 20);
        // 22 replies in all: page one holds 20.
        pullUpAfterARefreshThatFailed(list, () -> rows(list), 20, 22);

        // Removes every reply to comment 1, the seeded one included, so the next refresh returns
        // nothing.
        store().rows("comments").removeIf(c -> "1".equals(c.get("parentId").getAsString()));
        pullDown(list);
        // The empty refresh must remove all the old rows.
        waitFor(() -> rows(list) == 0);
    }
}
