/*
 * Tests the message centre as a logged-in student who reaches it through the main screen's message
 * button. The helpers find the course-notice fragment by its "page" argument and unwrap its list
 * adapter. They read a row's text colour to tell read from unread, and walk the indicator's view
 * tree to collect the tab badges in order. The info field is shared by those helpers, so each test
 * assigns it before calling courseNotices or badges. The tests cover unread counts, marking all
 * read, opening a live, deleting a message, dropping late answers and retrying page one after a
 * failed refresh.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.activity.MainActivity;
import com.quadevan.sevenleafgrass.firstpage.HomeTestCase;
import com.quadevan.sevenleafgrass.live.LivePlayActivity;
import com.yu.view.SwipeLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitlePointView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Message centre: unread counts per kind, the lists, mark all read, delete, open a live. */
public class InfoTypeActivityTest extends HomeTestCase {

    /**
     * The screen under test. courseNotices and badges read it and fail with a null pointer if it
     * was not set first.
     */
    InfoTypeActivity info;

    /**
     * Logs in first, because a visitor's click only shows a toast and starts nothing.
     */
    InfoTypeActivity open() {
        loginAs(STUDENT);
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.firstpage_message).performClick();
        // next(main) supplies the intent the main screen started, so the message screen opens just
        // as that click would open it.
        return start(InfoTypeActivity.class, next(main));
    }

    /** The list of the course-notice tab (the first, shown at the start). */
    PullToRefreshListView courseNotices() {
        // Searches the attached fragments by argument instead of by pager index. Fragments without
        // arguments are skipped.
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && "课程通知".equals(f.getArguments().getString("page"))) {
                return f.getView().findViewById(R.id.fragment_browse_records_refresh_list);
            }
        }
        // Fails the test when no course tab was attached.
        throw new AssertionError("no course tab");
    }

    static ListAdapter rows(PullToRefreshListView list) {
        ListAdapter a = list.getRefreshableView().getAdapter();
        // Unwraps only when the list added header or footer views; otherwise the adapter is used
        // as it is.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static View row(PullToRefreshListView list, int i) {
        // Builds a fresh view with no convertView on each call, so it always shows the adapter's
        // current data.
        return rows(list).getView(i, null, list.getRefreshableView());
    }

    int color(PullToRefreshListView list, int i) {
        // black_txt marks an unread message and gray_5f a read one, as the first test asserts.
        return ((TextView) row(list, i).findViewById(R.id.tv_content)).getCurrentTextColor();
    }

    /** The badges of the three tabs: the count, or "" when hidden. */
    List<String> badges() {
        List<String> out = new ArrayList<>();
        collect(info.findViewById(R.id.magic), out);
        return out;
    }

    static void collect(View v, List<String> out) {
        // The search is depth first, so badges come out in tab order. The second child of each
        // title view is read as its badge. Any visibility other than VISIBLE is recorded as "".
        if (v instanceof ColorTransitionPagerTitlePointView) {
            TextView point = (TextView) ((ViewGroup) v).getChildAt(1);
            out.add(point.getVisibility() == View.VISIBLE ? point.getText().toString() : "");
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void countsUnreadAndMarksTheShownListRead() {
        // A visitor who is not logged in gets only a login toast from the message button.
        MainActivity visitor = start(MainActivity.class, new Intent());
        visitor.findViewById(R.id.firstpage_message).performClick();
        assertEquals("请登录之后再查看消息", ShadowToast.getTextOfLatestToast());

        info = open();
        // Each of the three kinds starts with 2 unread messages.
        waitFor(() -> badges().equals(java.util.Arrays.asList("2", "2", "2")));
        PullToRefreshListView list = courseNotices();
        // Three course notices: row 0 is unread and row 1 is read.
        waitFor(() -> rows(list).getCount() == 3);
        int unread = info.getResources().getColor(R.color.black_txt);
        int read = info.getResources().getColor(R.color.gray_5f);
        assertEquals(unread, color(list, 0));
        assertEquals(read, color(list, 1));

        // Marking all read acts only on the shown course-notice kind. Its badge hides while the
        // other two stay at 2.
        info.findViewById(R.id.btn_title_right2).performClick();
        waitFor(() -> badges().equals(java.util.Arrays.asList("", "2", "2")));
        assertTrue(ShadowToast.showedToast("已全部标为已读"));
        // The rows are recoloured in place once the server answers.
        waitFor(() -> color(list, 0) == read && color(list, 2) == read);
    }

    @Test
    public void opensALiveFromAMessageAndDeletesOne() {
        info = open();
        PullToRefreshListView list = courseNotices();
        waitFor(() -> rows(list).getCount() == 3);
        ((SwipeLayout) row(list, 0)).getFrontView().performClick(); // course 101 is live
        // awaitNext waits for the next activity the screen starts, since opening one depends on a
        // server answer.
        Intent play = awaitNext(info);
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        // A live course opens the player with its stream address.
        assertEquals("rtmp://127.0.0.1/live/course101", play.getStringExtra("liveUrl"));
        ((SwipeLayout) row(list, 1)).getFrontView().performClick(); // course 102 has not started
        Intent details = awaitNext(info);
        assertEquals(LiveBroadCastDetailsActivity.class.getName(), details.getComponent().getClassName());
        // A course that has not started opens its details page, keyed by liveId.
        assertEquals("102", details.getStringExtra("liveId"));

        row(list, 2).findViewById(R.id.bt_delete).performClick();
        // In this dialog the negative button is the one that confirms the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> rows(list).getCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The deletion is per user: message 5 stays in the store, with user "1" added to its
        // deletedBy array.
        assertTrue(store().find("messages", "id", "5").getAsJsonArray("deletedBy").toString().contains("\"1\""));
    }

    @Test
    public void answersThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        loginAs(STUDENT);
        // showEveryPage makes every tab's fragment start its requests before the screen is left.
        leaveBeforeTheAnswers(InfoTypeActivity.class, new Intent(), a -> showEveryPage(a.findViewById(R.id.vp_list)));
    }

    @Test
    public void aPullUpAfterARefreshThatFailedAsksForPageOneAgain() {
        // Twenty copies of message 5, with ids 10 to 29, join the 3 seeded notices, so page 1
        // holds 20 of the 23.
        for (int i = 10; i < 30; i++) { // 23 course notices
            JsonObject m = store().find("messages", "id", "5").deepCopy();
            m.addProperty("id", String.valueOf(i));
            store().rows("messages").add(m);
        }
        info = open();
        PullToRefreshListView list = courseNotices();
        waitFor(() -> rows(list).getCount() == 20);
        failARefresh(list);
        pullUp(list);
        settle();
        // The pull-up after the failed refresh reloads page one, so the list stays at 20 instead
        // of growing.
        assertEquals(20, rows(list).getCount());
    }
}
