/*
 * Robolectric tests for LivePlayActivity as a logged-in student watching a live: room info and
 * chat in both directions, the paid-course preview limit with buying, and link-mic with hang-up
 * and the end of the live. watch() opens the screen with the extras the feed sends and calls the
 * player's prepared listener by hand; later checks read the playing state from that same
 * VideoView. A second account, OtherUser, drives the teacher side through server calls.
 */
package com.quadevan.sevenleafgrass.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.common.activity.MainActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.BuyTeacherVideoActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LivePlayActivityTest extends ServerTestCase {

    /** ButterKnife takes the next click only once the main looper has run after the last one. */
    /** A student watching a live as DynamicFragment opens it, once the stream has started playing. */
    private LivePlayActivity watch(String courseId) {
        // MainActivity is started and the student logged in before the live screen is started on
        // top with id, stream URL and title.
        start(MainActivity.class, new Intent());
        loginAs(STUDENT);
        Intent intent = new Intent();
        intent.putExtra("id", courseId);
        intent.putExtra("liveUrl", "rtmp://127.0.0.1/live/course" + courseId);
        intent.putExtra("title", "直播");
        LivePlayActivity play = start(LivePlayActivity.class, intent);
        // Invokes the VideoView's registered prepared listener directly, passing null as the
        // MediaPlayer.
        shadowOf(videoView(play.findViewById(R.id.player))).getOnPreparedListener().onPrepared(null);
        return play;
    }

    /**
     * Depth-first search of v's subtree. It returns the first VideoView met, v itself included, or
     * null when there is none. For a view that is not a group, the loop runs zero times.
     */
    private static VideoView videoView(View v) {
        if (v instanceof VideoView) {
            return (VideoView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            VideoView found = videoView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void waitText(LivePlayActivity a, int id, String text) {
        TextView v = a.findViewById(id);
        waitFor(() -> text.equals(v.getText().toString()));
    }

    @Test
    public void watchShowsLiveInfoAndCarriesChatBothWays() throws Exception {
        OtherUser teacher = new OtherUser("13800000003");
        // The other account joins room 104 first, so once the viewer joins, the member count reads
        // two.
        teacher.call("rong/join", "roomId", "104", "userId", "3");
        LivePlayActivity play = watch("104");
        waitText(play, R.id.tv_live_username, "王老师");
        // the first member list may be asked before this viewer's join lands; it is asked again every 30 s
        waitForPolledText(play.findViewById(R.id.tv_live_linenum), "2人在线", 30_000);

        // A message from the other side must appear as one chat row, shown as sender name, colon,
        // text.
        teacher.call("rong/send", "roomId", "104", "senderId", "3", "senderName", "王老师", "portraitUri", "", "text", "欢迎");
        ListView chat = play.findViewById(R.id.chat_listview);
        waitFor(() -> chat.getAdapter().getCount() == 1);
        TextView line = chat.getAdapter().getView(0, null, chat).findViewById(R.id.user_content);
        assertEquals("王老师:欢迎", line.getText().toString());

        // Sending with an empty input only shows a toast and leaves the dialog open, so the same
        // dialog's button is pressed again after typing.
        play.findViewById(R.id.live_sendmsg).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Button) dialog.getWindow().findViewById(R.id.btn_send_msg)).performClick();
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.getWindow().findViewById(R.id.ed_input_msg)).setText("老师好");
        ((Button) dialog.getWindow().findViewById(R.id.btn_send_msg)).performClick();
        waitFor(() -> chat.getAdapter().getCount() == 2);
        // The other account's poll returns what the viewer sent, with the student's display name
        // as the sender.
        JSONArray got = teacher.call("rong/poll", "userId", "3").getJSONArray("data");
        assertEquals("老师好", got.getJSONObject(0).getString("text"));
        assertEquals("小明", got.getJSONObject(0).getString("senderName"));
    }

    @Test
    public void freePreviewEndsAfter180SecondsThenBuyingPlaysOn() {
        // 179 seconds are stored as already watched, one below the 180-second limit, so one more
        // counted second reaches it.
        RuntimeEnvironment.getApplication().getSharedPreferences("liveInfo", Context.MODE_PRIVATE)
                .edit().putInt("time", 179).commit();
        LivePlayActivity play = watch("101");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_agreen) != null);
        AlertDialog tips = (AlertDialog) ShadowDialog.getLatestDialog();
        // The stored time has reached at least 180 and playback has stopped while the buy dialog
        // is up.
        assertTrue(play.getSharedPreferences("liveInfo", Context.MODE_PRIVATE).getInt("time", 0) >= 180);
        assertFalse(videoView(play.findViewById(R.id.player)).isPlaying());

        tips.findViewById(R.id.btn_agreen).performClick();
        // The buy screen is opened for a result, with the course id and 直播 as fromPage.
        ShadowActivity.IntentForResult buy = shadowOf(play).getNextStartedActivityForResult();
        assertEquals(BuyTeacherVideoActivity.class.getName(), buy.intent.getComponent().getClassName());
        assertEquals("101", buy.intent.getStringExtra("courseId"));
        assertEquals("直播", buy.intent.getStringExtra("fromPage"));

        JsonObject paid = new JsonObject();   // the payment provider's notice, as the buy screen's payment ends
        paid.addProperty("userId", "1");
        paid.addProperty("courseId", "101");
        store().rows("buys").add(paid);
        // The buys row is added before result 101 is delivered, and playback must then resume.
        shadowOf(play).receiveResult(buy.intent, 101, null);
        waitFor(() -> videoView(play.findViewById(R.id.player)).isPlaying());
    }

    @Test
    public void unpaidViewerOverThePreviewIsStoppedAtOnce() {
        // At exactly 180 the limit is already used up, so the dialog appears without further
        // playback, and its cancel button closes the screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("liveInfo", Context.MODE_PRIVATE)
                .edit().putInt("time", 180).commit();
        LivePlayActivity play = watch("101");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(play.isFinishing());
    }

    @Test
    public void linkMicApplyConnectHangUpAndLiveEnd() throws Exception {
        LivePlayActivity play = watch("104");
        waitText(play, R.id.tv_live_username, "王老师");
        // Tapping the voice button sends a link-mic apply; the teacher account's poll then finds
        // it as the message text master.
        play.findViewById(R.id.live_voice).performClick();
        waitFor(() -> "连麦申请发送成功，请耐心等待教师同意！".equals(ShadowToast.getTextOfLatestToast()));
        OtherUser teacher = new OtherUser("13800000003");
        JSONObject master = teacher.call("rong/poll", "userId", "3").getJSONArray("data").getJSONObject(0);
        assertEquals("master", master.getString("text"));

        // Once the teacher connects user 1, the voice icon switches to its true drawable.
        teacher.call("api/auth/course/noTourist/masterConnect", "courseId", "104", "targetUserId", "1");
        waitFor(() -> voiceIcon(play) == R.drawable.icon_live_voice_true);
        // Back is refused with a toast while the link is on.
        play.onBackPressed();
        assertEquals("当前还在与人连麦哦!", ShadowToast.getTextOfLatestToast());
        play.findViewById(R.id.live_voice).performClick();   // hang up
        waitFor(() -> voiceIcon(play) == R.drawable.icon_live_voice_false);
        // Hanging up leaves no connectApplies row for user 1.
        assertEquals(0, store().count("connectApplies", "userId", "1"));

        // Ending the live from the teacher side must bring up an alert with the end message and
        // stop the player.
        teacher.call("api/auth/course/noTourist/updateEndLive", "courseId", "104");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "当前直播已经结束".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertFalse(videoView(play.findViewById(R.id.player)).isPlaying());
    }

    /**
     * Reads, through the drawable's shadow, which resource the voice button's current image was
     * built from, so the connected and idle icons can be told apart.
     */
    static int voiceIcon(LivePlayActivity a) {
        return shadowOf(((ImageButton) a.findViewById(R.id.live_voice)).getDrawable()).getCreatedFromResId();
    }
}
