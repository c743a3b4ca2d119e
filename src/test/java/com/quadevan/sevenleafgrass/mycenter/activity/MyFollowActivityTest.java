/*
 * Tests the follow list screen, whose mode comes from the "fromPage" extra: one value lists whom
 * the user follows, the other lists the user's fans. Each test opens the activity through open,
 * reads rows from the inner ListView of the pull-to-refresh list and checks titles, row text, the
 * teacher screen it opens, the unfollow flow, and the store's "follows" table.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.mycenter.CentreTestCase;
import com.yu.view.SwipeLayout;

import org.junit.Test;

public class MyFollowActivityTest extends CentreTestCase {

    /**
     * The fromPage value chooses the mode; the tests use "我的关注" for follows and "我的粉丝" for fans.
     */
    private MyFollowActivity open(String fromPage) {
        return start(MyFollowActivity.class, new Intent().putExtra("fromPage", fromPage));
    }

    private static ListView list(MyFollowActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.activity_refresh_list)).getRefreshableView();
    }

    @Test
    public void listsFollowsOpensATeacherAndUnfollows() {
        loginAs(STUDENT);
        MyFollowActivity a = open("我的关注");
        ListView list = list(a);
        waitFor(() -> rows(list) == 2);
        // The title bar shows the follow count, 2 here.
        assertEquals("我的关注（2）", text(a.findViewById(R.id.activity_refresh_list_title), R.id.title_bar_title));
        View first = row(list, 0);
        assertEquals("李老师", text(first, R.id.item_my_follow_username));
        // Rows are SwipeLayouts. The tap goes to the front view, which is the one that opens the
        // teacher.
        click(((SwipeLayout) first).getFrontView());
        Intent teacher = next(a);
        assertEquals("2", teacher.getStringExtra("teacherId"));

        // Unfollowing takes two steps: the cancel button, then the positive button of the confirm
        // dialog.
        click(first.findViewById(R.id.bt_cancel));
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> rows(list) == 1);
        assertEquals(0, store().count("follows", "userId", "1", "targetId", "2"));
        assertEquals("王老师", text(row(list, 0), R.id.item_my_follow_username));
    }

    @Test
    public void listsFansWithoutCancelOrShowsNone() {
        loginAs(TEACHER);
        MyFollowActivity a = open("我的粉丝");
        ListView list = list(a);
        waitFor(() -> rows(list) == 2);
        // In fan mode the cancel button is hidden on rows.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.bt_cancel).getVisibility());

        // With no follows left, a freshly opened fan screen must show the no-data text.
        store().rows("follows").clear();
        MyFollowActivity none = open("我的粉丝");
        waitFor(() -> "暂无粉丝".equals(text(none.getWindow().getDecorView(), R.id.no_data)));
    }

    @Test
    public void aPullUpAfterARefreshThatFailedShowsPageOneThenPageTwo() {
        loginAs(STUDENT);
        // 20 more follows of target 3 by user 1, added to the two seeded ones, give 22.
        for (int i = 0; i < 20; i++) { // 22 follows: page 1 holds 20
            store().rows("follows").add(JsonParser.parseString("{userId:'1',targetId:'3'}").getAsJsonObject());
        }
        MyFollowActivity a = open("我的关注");
        ListView list = list(a);
        waitFor(() -> rows(list) == 20);
        PullToRefreshListView refreshList = a.findViewById(R.id.activity_refresh_list);
        pullUpAfterARefreshThatFailed(refreshList, () -> rows(list), 20, 22);
    }
}
