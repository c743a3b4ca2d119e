/*
 * Robolectric tests that drive the square's topic screens against the server that ServerTestCase
 * provides: picking or browsing topic types, a topic's posts, hot posts, and the keyword or tag
 * search with its paging. Tests add or clear forums rows through store() where needed, start a
 * screen, wait for its list to fill, then tap rows and read the intents the screen started.
 * Positions passed to performItemClick count the pull-to-refresh header at position 0, so position
 * 1 is the first data row, and count() removes that offset when sizes are compared.
 */
package com.quadevan.sevenleafgrass.guangchang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Topic types, the posts of one type, hot posts and the topic search. */
public class TopicListsTest extends ServerTestCase {

    /**
     * HotTopicTyeActivity, HotPostActivity and SearchTopicBykeyActivity hold their rows in a
     * PullToRefreshListView with this id, and item clicks and adapter counts need its inner
     * ListView.
     */
    private static ListView rows(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.activity_refresh_list)).getRefreshableView();
    }

    /** Rows of a pull-to-refresh list less its pull header and footer (and the given headers). */
    private static int count(ListView l, int headers) {
        // Returns -1 while no adapter is set, so a wait comparing against an expected count keeps
        // waiting instead of failing on null. Example: an adapter count of 7 with one extra header
        // gives 7 - 2 - 1 = 4 rows.
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount() - 2 - headers;
    }

    /** Adds n posts of 新手提问 with no views. */
    private void addPosts(int n) {
        for (int i = 0; i < n; i++) {
            JsonObject f = new JsonObject();
            // All n posts share forumTypeId 4, a lookNum of 0 and one createDate; only the id (p0,
            // p1, ...) and the title differ.
            for (String[] kv : new String[][]{{"id", "p" + i}, {"title", "提问" + i}, {"content", "请教"},
                    {"img", ""}, {"forumTypeId", "4"}, {"sysUserId", "1"}, {"lookNum", "0"}, {"createDate", "2018-06-01 10:00:00"}}) {
                f.addProperty(kv[0], kv[1]);
            }
            store().rows("forums").add(f);
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so two calls
     * in a row report two different starts, and null means nothing more was started.
     */
    private Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void topicTypesPickATopicForAPostOrOpenItsPosts() {
        HotTopicTyeActivity pick = start(HotTopicTyeActivity.class, new Intent().putExtra("title", "发帖"));
        // Four topic types; with no extra headers, only the pull header and footer are subtracted.
        waitFor(() -> count(rows(pick), 0) == 4);
        // With the title 发帖 the screen acts as a picker: position 2 is the second topic, its name
        // and id come back in a result with code 101, and the screen finishes instead of opening
        // the topic's posts.
        rows(pick).performItemClick(null, 2, 2);
        assertEquals(101, shadowOf(pick).getResultCode());
        assertEquals("画画日常", shadowOf(pick).getResultIntent().getStringExtra("chooseTopic"));
        assertEquals("2", shadowOf(pick).getResultIntent().getStringExtra("chooseTopicId"));
        assertTrue(pick.isFinishing());

        HotTopicTyeActivity hot = start(HotTopicTyeActivity.class, new Intent().putExtra("title", "广场热门话题"));
        waitFor(() -> count(rows(hot), 0) == 4);
        // Any other title makes a tap open the topic's posts; position 1 is the first topic, and
        // the intent caught here is reused to start HotTopicActivity with the same extras.
        rows(hot).performItemClick(null, 1, 1);
        Intent i = next(hot);
        assertEquals(HotTopicActivity.class.getName(), i.getComponent().getClassName());

        HotTopicActivity posts = start(HotTopicActivity.class, i);
        ListView l = ((PullToRefreshListView) posts.findViewById(R.id.activity_hot_topic_list)).getRefreshableView();
        // This list carries one more header, the topic banner at position 1, so count(l, 1)
        // subtracts three in all and the first post sits at position 2.
        waitFor(() -> count(l, 1) == 2); // posts 1 and 2 of 学琴心得
        assertEquals("#学琴心得#", ((TextView) posts.findViewById(R.id.activity_hot_topic_type)).getText().toString());
        l.performItemClick(null, 1, 1); // the topic header opens nothing
        assertNull(shadowOf(posts).getNextStartedActivity());
        l.performItemClick(null, 2, 2);
        assertEquals("2", next(posts).getStringExtra("topicId")); // newest first
    }

    @Test
    public void hotPostsOpenAPost() {
        HotPostActivity a = start(HotPostActivity.class, new Intent());
        waitFor(() -> count(rows(a), 0) == 5);
        rows(a).performItemClick(null, 1, 1);
        assertEquals("2", next(a).getStringExtra("topicId")); // 80 views, the most
    }

    @Test
    public void searchByKeywordOrTag() {
        SearchTopicActivity s = start(SearchTopicActivity.class, new Intent());
        EditText box = s.findViewById(R.id.edit_search);
        // With the box empty, the search action only shows a toast and starts nothing, which is
        // why the next() call below sees the keyword search first.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入查询的关键字", ShadowToast.getTextOfLatestToast());
        box.setText("水彩");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent byKey = next(s);
        assertEquals("水彩", byKey.getStringExtra("content"));
        ViewGroup tags = s.findViewById(R.id.qmui_floatlayout);
        // The tags arrive after the screen starts, so the float layout is waited on until all four
        // tag views exist; the third shows its name wrapped in #.
        waitFor(() -> tags.getChildCount() == 4);
        assertEquals("#考级交流#", ((TextView) tags.getChildAt(2)).getText().toString());
        tags.getChildAt(2).performClick();
        Intent byTag = next(s);

        // The two intents caught above are replayed to start the results screen, once by keyword
        // and once by tag.
        SearchTopicBykeyActivity found = start(SearchTopicBykeyActivity.class, byKey);
        waitFor(() -> count(rows(found), 0) == 1);
        rows(found).performItemClick(null, 1, 1);
        assertEquals("3", next(found).getStringExtra("topicId"));
        EditText again = found.findViewById(R.id.edit_search);
        again.setText("");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入查询的关键字", ShadowToast.getTextOfLatestToast());
        again.setText("没有这样的帖子");
        // An unmatched keyword fills the no_data view with the sorry message; searching a matching
        // word afterwards must bring the row back and set that view to GONE.
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView none = found.findViewById(R.id.no_data);
        waitFor(() -> "抱歉，没有相关搜索内容".equals(none.getText().toString()));
        again.setText("水彩");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(rows(found), 0) == 1);
        assertEquals(View.GONE, none.getVisibility());

        SearchTopicBykeyActivity tagged = start(SearchTopicBykeyActivity.class, byTag);
        waitFor(() -> count(rows(tagged), 0) == 1);
        rows(tagged).performItemClick(null, 1, 1);
        assertEquals("4", next(tagged).getStringExtra("topicId"));
    }

    @Test
    public void anEmptyLaterPageKeepsTheResults() {
        for (int i = 0; i < 19; i++) { // with post 4, twenty posts of 考级交流: one full page
            JsonObject f = new JsonObject();
            for (String[] kv : new String[][]{{"id", "f" + i}, {"title", "考级第" + i + "天"}, {"content", "练习"},
                    {"img", ""}, {"forumTypeId", "3"}, {"sysUserId", "1"}, {"lookNum", "0"}, {"createDate", "2018-06-01 10:00:00"}}) {
                f.addProperty(kv[0], kv[1]);
            }
            store().rows("forums").add(f);
        }
        // Only typeId is set, so the results are this tag's posts. Exactly 20 of them fill page 1,
        // and the pull-up below asks for a page 2 that has none.
        SearchTopicBykeyActivity a = start(SearchTopicBykeyActivity.class, new Intent().putExtra("typeId", "3"));
        waitFor(() -> count(rows(a), 0) == 20);
        pullUp(a.findViewById(R.id.activity_refresh_list));
        // The latest dialog is the loading dialog the pull-up opened; once it closes, the empty
        // page 2 has been handled and all 20 rows must still be there.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing()); // page 2 answered, empty
        assertEquals(20, count(rows(a), 0));
    }

    @Test
    public void hotTopicActivityAPullUpAfterARefreshThatFailedShowsPageOneAgain() {
        addPosts(17); // with the seed's 5, 22 posts of all topics: page 1 holds 20
        HotTopicActivity a = start(HotTopicActivity.class, new Intent());
        PullToRefreshListView list = a.findViewById(R.id.activity_hot_topic_list);
        waitFor(() -> count(list.getRefreshableView(), 1) == 20);
        // The shared helper gets this screen's own row count (one topic header), the size of page
        // 1 and the full total of 22.
        pullUpAfterARefreshThatFailed(list, () -> count(list.getRefreshableView(), 1), 20, 22);
    }

    @Test
    public void hotPostActivityARefreshThatFailsOrComesBackEmptyLeavesNoRowsOfTheOldList() {
        addPosts(17); // with the seed's 5, 22 posts: page 1 holds 20
        HotPostActivity a = start(HotPostActivity.class, new Intent());
        PullToRefreshListView list = a.findViewById(R.id.activity_refresh_list);
        waitFor(() -> count(rows(a), 0) == 20);
        pullUpAfterARefreshThatFailed(list, () -> count(rows(a), 0), 20, 22);

        // With every forum row cleared, the next pull-down answers with nothing, and the list must
        // drop all 20 old rows rather than keep them.
        store().rows("forums").clear();
        pullDown(list);
        waitFor(() -> count(rows(a), 0) == 0);
    }
}
