/*
 * Tests the follower list of a live and the screen for messaging that course's students, against
 * the store from ServerTestCase. The first test goes from the followers of course 102 to the
 * message screen. It checks that an empty send is refused and that a real send shows up in the
 * list and is stored. The second test checks that a refresh which returns no followers leaves only
 * the list's header and footer.
 */
package com.quadevan.sevenleafgrass.teacher.activity.myrelease;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.teacher.activity.LiveActivityTest;
import com.yu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SendInfoActivityTest extends ServerTestCase {

    /** ButterKnife takes the next click only once the main looper has run after the last one. */
    @Test
    public void followersOfALiveThenMessageTheCourseStudents() {
        loginAs(TEACHER);
        Intent intent = new Intent();
        intent.putExtra("id", "102");
        MyReleaseFollowActivity followers = start(MyReleaseFollowActivity.class, intent);
        // The refreshable view is the inner ListView that holds the follower rows.
        ListView rows = ((PullToRefreshListView) followers.findViewById(R.id.activity_refresh_list)).getRefreshableView();
        // Course 102 has two followers in the seed, loaded asynchronously.
        waitFor(() -> LiveActivityTest.rows(rows).getCount() == 2);
        TextView name = LiveActivityTest.rows(rows).getView(0, null, rows).findViewById(R.id.item_my_follow_username);
        assertEquals("小明", name.getText().toString());
        followers.findViewById(R.id.btn_title_right2).performClick();
        // The intent that the title button started is taken from the follower screen's shadow and
        // reused to launch SendInfoActivity.
        Intent next = shadowOf(followers).getNextStartedActivity();
        assertEquals(SendInfoActivity.class.getName(), next.getComponent().getClassName());

        // The course id is read from shared preferences here, not from the intent, so the test
        // sets it to 101 before starting.
        SharedPreferencesUtils.setParam("courseId", "101");   // as LiveBroadCastDetailsActivity keeps it
        SendInfoActivity send = start(SendInfoActivity.class, next);
        ListView sent = send.findViewById(R.id.activity_send_info_listview);
        // The adapter is set only once the messages arrive, hence the null check before the count
        // of two.
        waitFor(() -> sent.getAdapter() != null && sent.getAdapter().getCount() == 2);
        assertEquals(1, ((ViewGroup) send.findViewById(R.id.pile_layout)).getChildCount());

        EditText input = send.findViewById(R.id.ed_replay);
        // Sending with an empty field only shows a toast; no message is added.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("发送的内容不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("明晚改到八点");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A successful send grows the list from two to three and clears the input.
        waitFor(() -> sent.getAdapter().getCount() == 3);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        // Exactly one stored message with this text confirms that a single request was made for
        // user 1.
        assertEquals(1, store().count("messages", "userId", "1", "describe", "明晚改到八点"));
    }

    @Test
    public void anEmptyRefreshOfTheFollowersTakesTheOldRowsOffTheList() {
        loginAs(TEACHER);
        Intent intent = new Intent();
        intent.putExtra("id", "102");
        MyReleaseFollowActivity followers = start(MyReleaseFollowActivity.class, intent);
        PullToRefreshListView refreshList = followers.findViewById(R.id.activity_refresh_list);
        ListView rows = refreshList.getRefreshableView();
        waitFor(() -> LiveActivityTest.rows(rows).getCount() == 2);
        // All follows of course 102 are removed from the store so the next refresh comes back
        // empty.
        store().rows("courseFollows").removeIf(f -> "102".equals(f.get("courseId").getAsString()));
        pullDown(refreshList);
        // settle lets the refresh's answer and the list update run before the count is checked.
        settle();
        // The list view's own count: the rows it shows, besides its header and footer.
        assertEquals(rows.getHeaderViewsCount() + rows.getFooterViewsCount(), rows.getCount());
    }
}
