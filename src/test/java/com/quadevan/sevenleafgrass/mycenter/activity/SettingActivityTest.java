/*
 * Exercises the settings screen against the test server: the Wi-Fi and mobile-data switches
 * written to shared preferences, clearing the cache through a confirmation dialog, fetching and
 * dialling the service number, and logging out. Each test opens a fresh SettingActivity through
 * the base class's start helper. It then reads the outcome back from preferences, the cache
 * directory, the shadow's started-activity queue or the push alias field.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.mycenter.CentreTestCase;
import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.suke.widget.SwitchButton;
import com.yu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;

public class SettingActivityTest extends CentreTestCase {

    @Test
    public void switchesAreStoredAndCacheIsCleared() throws Exception {
        // A 3 MiB file (3 * 1024 * 1024 = 3,145,728 bytes) is written before the activity starts,
        // so the cache size label shows a real amount and must change once the cache is cleared.
        File junk = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity a = start(SettingActivity.class, new Intent());
        TextView cache = a.findViewById(R.id.activity_setting_cache);
        // Captured before any clearing so the last assertion can check that the label was
        // recomputed.
        String before = cache.getText().toString();
        ((SwitchButton) a.findViewById(R.id.switch_wifi_button)).toggle();
        // Gives the toggle's handling a second of looper time before the preference is read back.
        idleFor(1000);
        assertEquals(true, SharedPreferencesUtils.getParam("isWifi", false));
        ((SwitchButton) a.findViewById(R.id.switch_3g4g_button)).toggle();
        idleFor(1000);
        assertEquals(true, SharedPreferencesUtils.getParam("is3g4g", false));
        ((SwitchButton) a.findViewById(R.id.switch_3g4g_button)).toggle();
        idleFor(1000);
        // Each default given to getParam is the opposite of the expected value, so the assertion
        // fails if the key was never written; the second toggle must store false explicitly.
        assertEquals(false, SharedPreferencesUtils.getParam("is3g4g", true));

        click(a.findViewById(R.id.activity_setting_clear_cache_layout));
        // Only the positive button of the confirmation dialog clears the cache, after which the
        // junk file must be gone.
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(junk.exists());
        assertFalse(before.equals(cache.getText().toString()));
    }

    @Test
    public void servicePhoneIsFetchedThenCalled() {
        SettingActivity a = start(SettingActivity.class, new Intent());
        click(a.findViewById(R.id.activity_setting_touch_kf));
        // The dialog appears only once the service number has been fetched, so the test waits for
        // it rather than clicking at once.
        waitFor(() -> dialog() != null);
        // The call permission is granted after the dialog shows and before confirming, so the
        // confirm path can start an ACTION_CALL intent instead of stopping at the permission.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:028-12345678", call.getDataString());
    }

    @Test
    public void logoutClearsPushAliasAndSettings() {
        loginAs(STUDENT);
        // Waiting for a non-empty alias proves login set one, so the empty alias after logout
        // shows that logout cleared it.
        waitFor(() -> !"".equals(alias()));
        SettingActivity a = start(SettingActivity.class, new Intent());
        click(a.findViewById(R.id.activity_setting_exict_login));
        assertEquals("", alias());
        assertEquals("", SharedPreferencesUtils.getParam("userId", ""));
        assertEquals(LoginActivity.class.getName(), nextName(a));
    }

    /** The push alias the app last set (the push stand-in keeps it). */
    private static String alias() {
        // Read by reflection from the static field named "alias" on JPushInterface.
        return ReflectionHelpers.getStaticField(JPushInterface.class, "alias");
    }
}
