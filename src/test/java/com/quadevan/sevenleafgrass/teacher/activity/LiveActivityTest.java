/*
 * Tests the teacher's live room against the test server: room info and member count, chat in both
 * directions through an OtherUser acting as the student, refusal of an empty message, the link-mic
 * flow from application to hang-up, and the room closing when the live is ended. startLive logs in
 * as the teacher over MainActivity and opens the room for course 101. The student side sends
 * requests with OtherUser.call and reads its message queue through "rong/poll". Robolectric does
 * not launch activities that are started for a result, so the test starts RtcconnectListActivity
 * itself and feeds its result back with receiveResult.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.common.activity.MainActivity;
import com.quadevan.sevenleafgrass.live.OtherUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * rows and voiceIcon are package-visible so other tests in this package can strip list headers and
 * read the voice icon.
 */
public class LiveActivityTest extends ServerTestCase {

    /** ButterKnife takes the next click only once the main looper has run after the last one. */
    /** The teacher's live room, opened over MainActivity (whose receiver gives RongIM the user's info). */
    private LiveActivity startLive() {
        start(MainActivity.class, new Intent());
        loginAs(TEACHER);
        Intent intent = new Intent();
        intent.putExtra("id", "101");
        // The publish URL for course 101 that the room pushes its stream to.
        intent.putExtra("pushUrl", "rtmp://127.0.0.1/live/course101?publish");
        LiveActivity live = start(LiveActivity.class, intent);
        // the manifest's portrait, which Robolectric does not apply by itself
        live.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return live;
    }

    /**
     * Polls until the given TextView shows exactly the given text.
     */
    private void waitText(Activity a, int id, String text) {
        TextView v = a.findViewById(id);
        waitFor(() -> text.equals(v.getText().toString()));
    }

    @Test
    public void broadcastShowsLiveInfoMembersAndCarriesChatBothWays() throws Exception {
        LiveActivity live = startLive();
        TextView rest = live.findViewById(R.id.tv_live_syutime);
        // The remaining-time label fills in once the room info has arrived.
        waitFor(() -> rest.getText().toString().startsWith("剩余"));
        assertEquals("李老师", ((TextView) live.findViewById(R.id.tv_live_username)).getText().toString());
        OtherUser student = new OtherUser(STUDENT);
        // The student joins room 101 as user 1, which the member count below has to include.
        student.call("rong/join", "roomId", "101", "userId", "1");
        // the first member list may be asked before the joins land; it is asked again every 30 s
        waitForPolledText(live.findViewById(R.id.tv_live_linenum), "2人在线", 30_000);

        // a student's message reaches the teacher's chat list
        student.call("rong/send", "roomId", "101", "senderId", "1", "senderName", "小明", "portraitUri", "", "text", "老师好");
        ListView chat = live.findViewById(R.id.chat_listview);
        // Only the student's message is in the chat so far.
        waitFor(() -> chat.getAdapter().getCount() == 1);
        TextView line = chat.getAdapter().getView(0, null, chat).findViewById(R.id.user_content);
        // Chat lines are formatted as sender name, a colon, then the text.
        assertEquals("小明:老师好", line.getText().toString());

        // the teacher's message reaches the student's queue
        live.findViewById(R.id.live_sendmsg).performClick();
        // The send button opens an input dialog, and that dialog is the latest one shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getWindow().findViewById(R.id.ed_input_msg)).setText("同学们好");
        ((Button) dialog.getWindow().findViewById(R.id.btn_send_msg)).performClick();
        // The teacher's own message is appended locally, making two lines.
        waitFor(() -> chat.getAdapter().getCount() == 2);
        JSONArray got = student.call("rong/poll", "userId", "1").getJSONArray("data");
        assertEquals("同学们好", got.getJSONObject(0).getString("text"));
        // The message in the student's queue carries sender id 2, the teacher.
        assertEquals("2", got.getJSONObject(0).getString("senderId"));
    }

    @Test
    public void emptyMessageIsRefused() {
        LiveActivity live = startLive();
        live.findViewById(R.id.live_sendmsg).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Button) dialog.getWindow().findViewById(R.id.btn_send_msg)).performClick();
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refusal so the teacher can type again.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void linkMicApplyConnectAndHangUp() throws Exception {
        LiveActivity live = startLive();
        waitText(live, R.id.tv_live_username, "李老师");
        OtherUser student = new OtherUser(STUDENT);
        student.call("rong/join", "roomId", "101", "userId", "1");
        // The student's link-mic application must come back with flag "200" before the teacher's
        // side raises its toast.
        assertEquals("200", student.call("api/auth/course/noTourist/saveConnectApply", "courseId", "101").getString("flag"));
        waitFor(() -> "当前有人申请与您连麦！".equals(ShadowToast.getTextOfLatestToast()));

        // With an application pending, the voice button starts the applicant list for a result,
        // passing the course id.
        live.findViewById(R.id.live_voice).performClick();
        ShadowActivity.IntentForResult list = shadowOf(live).getNextStartedActivityForResult();
        assertEquals("101", list.intent.getStringExtra("id"));
        // Started here by hand with the same intent, because Robolectric only records the start.
        RtcconnectListActivity rtc = start(RtcconnectListActivity.class, list.intent);
        ListView rows = ((PullToRefreshListView) rtc.findViewById(R.id.activity_refresh_list)).getRefreshableView();
        waitFor(() -> rows(rows).getCount() == 1);
        // The first row of the unwrapped adapter, which excludes the pull-to-refresh header.
        android.view.View row = rows(rows).getView(0, null, rows);
        assertEquals("小明", ((TextView) row.findViewById(R.id.item_my_follow_username)).getText().toString());
        // Accepting the applicant has to finish the list with result code 101 and send the student
        // a "user" message whose extra names user 1.
        row.findViewById(R.id.btn_trc).performClick();
        waitFor(rtc::isFinishing);
        ShadowActivity rtcShadow = shadowOf(rtc);
        assertEquals(101, rtcShadow.getResultCode());
        JSONObject user = student.call("rong/poll", "userId", "1").getJSONArray("data").getJSONObject(0);
        assertEquals("user", user.getString("text"));
        assertEquals("1", new JSONObject(user.getString("extra")).getString("userId"));

        // Hands the list's result back to the live room, as the framework would.
        shadowOf(live).receiveResult(list.intent, 101, rtcShadow.getResultIntent());
        waitFor(() -> "连接成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.icon_live_voice_true, voiceIcon(live));
        live.onBackPressed();
        // Back is refused while a link is active.
        assertEquals("当前还在与人连麦哦!", ShadowToast.getTextOfLatestToast());
        live.findViewById(R.id.live_voice).performClick();   // hang up
        waitFor(() -> voiceIcon(live) == R.drawable.icon_live_voice_false);
        // Hanging up must reset the applicant's "living" flag to "0" in the store.
        assertEquals("0", store().find("connectApplies", "userId", "1").get("living").getAsString());
        live.onBackPressed();
        // With no link active, back now closes the room.
        assertTrue(live.isFinishing());
    }

    @Test
    public void endingTheLiveClosesTheRoom() throws Exception {
        LiveActivity live = startLive();
        waitText(live, R.id.tv_live_username, "李老师");
        // Ends the live through the teacher's API, so the room gets the close notice.
        new OtherUser(TEACHER).call("api/auth/course/noTourist/updateEndLive", "courseId", "101");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "当前直播已被管理员关闭".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The dialog's negative button is what leaves the room.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(live::isFinishing);
    }

    static int voiceIcon(Activity a) {
        // Reads, through Robolectric's drawable shadow, the resource id the voice button's
        // drawable was created from.
        return shadowOf(((ImageButton) a.findViewById(R.id.live_voice)).getDrawable()).getCreatedFromResId();
    }

    /** The rows of a list, without the header and footer views a pull-to-refresh list adds. */
    public static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // Unwraps the HeaderViewListAdapter so counts and positions refer only to data rows; any
        // other adapter is returned as it is.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }
}
