/*
 * Drives MainActivity through the ServerTestCase helpers. Each test starts the screen with
 * start(), presses tab buttons, sends back keys or connectivity broadcasts, and runs the main
 * looper with idleFor so that posted work such as fragment commits and receiver callbacks has run
 * before the asserts. Fragments are looked up by tag: tab0 belongs to the first bottom button and
 * tab3 to the fourth. The last test uses leaveBeforeTheAnswers so the server answers only after
 * the screen is destroyed.
 */
package com.quadevan.sevenleafgrass.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.CheckedTextView;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.yu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The main screen: tabs made on first choice then shown / hidden, back twice to leave, the network receiver. */
public class MainActivityTest extends ServerTestCase {

    @Test
    public void tabsAreMadeOnFirstChoiceThenShownAndHidden() {
        // At start only the first tab is chosen and made; tab3 does not exist until its button is
        // pressed.
        MainActivity main = start(MainActivity.class, new Intent());
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(((CheckedTextView) main.findViewById(R.id.btn_main_index_1)).isChecked());
        assertNull(fm.findFragmentByTag("tab3"));
        Fragment home = fm.findFragmentByTag("tab0");

        // Pressing the fourth button creates tab3; idleFor(100) runs the posted fragment
        // transaction before its hidden state is read.
        main.findViewById(R.id.btn_main_index_4).performClick();
        idleFor(100);
        Fragment personal = fm.findFragmentByTag("tab3");
        assertFalse(personal.isHidden());
        assertTrue(home.isHidden());
        assertTrue(((CheckedTextView) main.findViewById(R.id.btn_main_index_4)).isChecked());
        assertFalse(((CheckedTextView) main.findViewById(R.id.btn_main_index_1)).isChecked());

        main.findViewById(R.id.btn_main_index_1).performClick();
        idleFor(100);
        // Going back to the first tab reuses the same fragment instance instead of making a new
        // one, and tab1, never chosen, is still not made.
        assertSame(home, fm.findFragmentByTag("tab0"));
        assertFalse(home.isHidden());
        assertTrue(personal.isHidden());
        assertNull(fm.findFragmentByTag("tab1"));
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = start(MainActivity.class, new Intent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed (returns true) and only shows the hint toast, so the
        // activity keeps running.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次回到桌面", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press straight after, with no clock advance in between, finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void networkChangeTellsOnlyWhenTheSettingIsOn() {
        start(MainActivity.class, new Intent());
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi connected and mobile disconnected, so the receiver's message should be the Wi-Fi
        // one.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // With the is3g4g setting not yet on, a connectivity change yields neither a toast nor a
        // notification.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idleFor(10);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(nm).size());

        // Once the setting is on, the same broadcast shows a toast and posts notification id 0
        // carrying the same text.
        SharedPreferencesUtils.setParam("is3g4g", true);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idleFor(10);
        assertEquals("wifi连接中!", ShadowToast.getTextOfLatestToast());
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("wifi连接中!", n.extras.getString(Notification.EXTRA_TEXT));

        // Dropping Wi-Fi too leaves no network: the toast changes, and notification id 0 now
        // carries the unavailable message.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idleFor(10);
        assertEquals("网络不可用!", ShadowToast.getTextOfLatestToast());
        assertEquals("当前网络不可用!", shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void answersThatComeAfterTheTabsAreLeftAreDropped() throws Exception {
        // There are no asserts: the server holds the tab requests until the activity is destroyed,
        // so the test passes when the late answers for tabs two to four are handled without
        // throwing.
        loginAs(STUDENT);
        leaveBeforeTheAnswers(MainActivity.class, new Intent(), main -> {
            for (int tab : new int[] {R.id.btn_main_index_2, R.id.btn_main_index_3, R.id.btn_main_index_4}) {
                main.findViewById(tab).performClick();
                idleFor(100);
            }
        });
    }
}
