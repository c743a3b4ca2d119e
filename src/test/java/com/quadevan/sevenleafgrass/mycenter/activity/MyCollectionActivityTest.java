/*
 * Tests the collections list of a logged-in user. Rows show each course's title, duration and
 * member price, and a tap opens the video. The title-bar button toggles manage mode. Ticking rows
 * and pressing it again asks for confirmation, then deletes only the ticked courses, on the server
 * and in the list. Without a session the server refuses, and the app logs out and goes to login.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.yu.utils.SharedPreferencesUtils;
import com.quadevan.sevenleafgrass.mycenter.CentreTestCase;
import com.quadevan.sevenleafgrass.teacher.activity.VideoDetailsActiviy;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyCollectionActivityTest extends CentreTestCase {

    @Test
    public void listsCollectionsOpensOneAndCancelsTheChosen() {
        loginAs(STUDENT);
        MyCollectionActivity a = start(MyCollectionActivity.class, new Intent());
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.activity_refresh_list)).getRefreshableView();
        // Three collected courses for user 1 must load before any row is read.
        waitFor(() -> rows(list) == 3);
        assertEquals("水彩视频课 第1讲", text(row(list, 0), R.id.item_collection_title));
        assertEquals("时长:24分钟", text(row(list, 0), R.id.item_collection_time_length));
        assertEquals("会员价：￥9.9", text(row(list, 0), R.id.item_collection_member_price));
        // The second row's tap opens video details with that course's video id.
        tapRow(list, 1);
        Intent video = next(a);
        assertEquals(VideoDetailsActiviy.class.getName(), video.getComponent().getClassName());
        assertEquals("202", video.getStringExtra("videoId"));

        // Entering and leaving manage mode with nothing ticked deletes nothing: the button label
        // comes back and all three collections stay.
        click(a.findViewById(R.id.btn_title_right2));
        click(a.findViewById(R.id.btn_title_right2));
        assertEquals("管理", text(a.findViewById(R.id.activity_refresh_list_title), R.id.title_bar_right_txt));
        assertEquals(3, store().count("collects", "userId", "1"));

        click(a.findViewById(R.id.btn_title_right2));
        // The tick is made on row 0, whose course is 205.
        click(row(list, 0).findViewById(R.id.item_collection_ischoose));
        click(a.findViewById(R.id.btn_title_right2));
        // The second press with a row ticked asks first; only the positive button deletes.
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> store().count("collects", "userId", "1") == 2);
        // Only the ticked course is gone; the other two collections remain, and the list shrinks
        // to two rows.
        assertEquals(0, store().count("collects", "userId", "1", "courseId", "205"));
        waitFor(() -> rows(list) == 2);
    }

    @Test
    public void withoutASessionTheAppLogsOut() {
        // A user id is stored without logging in, so the app believes it has a user while the
        // server knows of no session.
        SharedPreferencesUtils.setParam("userId", "1");
        MyCollectionActivity a = start(MyCollectionActivity.class, new Intent());
        waitFor(() -> "未登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal clears the stored user id, so the app has no user until the next login.
        assertEquals("", SharedPreferencesUtils.getParam("userId", ""));
        assertEquals(LoginActivity.class.getName(), nextName(a));
    }
}
