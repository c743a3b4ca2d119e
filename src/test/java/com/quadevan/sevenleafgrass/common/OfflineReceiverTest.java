/*
 * Both tests leave behind the settings of an earlier login whose session the server refuses, then
 * start a screen that makes a login-only request. They check that the app shows the toast for that
 * request, clears the account and session, and starts LoginActivity as a new task.
 */
package com.quadevan.sevenleafgrass.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.firstpage.activity.BrowseRecordsActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.TeacherDetailsActivity;
import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Forced logout: a noTourist call without a session -> OfflineReceiver's toast by URL, cleared settings, LoginActivity. */
public class OfflineReceiverTest extends ServerTestCase {

    /** Settings left from an earlier login whose session the server no longer has. */
    private void staleLogin() {
        SharedPreferencesUtils.setParam("userId", "1");
        SharedPreferencesUtils.setParam("userAccount", STUDENT);
        HttpConnectUtil.SESSID = "JSESSIONID=gone";
    }

    private void assertLoggedOut(String toast) {
        // The refusal arrives asynchronously, so the clearing and the activity start are checked
        // only after the toast has appeared.
        waitFor(() -> ShadowToast.showedToast(toast));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips any other activities started on the way, up to the first LoginActivity.
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The login screen must be started with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("", SharedPreferencesUtils.getParam("userAccount", ""));
        assertEquals("", HttpConnectUtil.SESSID);
    }

    @Test
    public void followWithoutSessionAsksToLogIn() {
        staleLogin();
        // Counting first lets the last assert prove that the refused follow stored nothing.
        int follows = store().count("follows");
        Intent intent = new Intent().putExtra("teacherName", "李老师").putExtra("teacherId", "2");
        TeacherDetailsActivity teacher = start(TeacherDetailsActivity.class, intent);
        teacher.findViewById(R.id.activity_live_details_follow_teacher).performClick();
        assertLoggedOut("请先登录后再关注");
        assertEquals(follows, store().count("follows"));
    }

    @Test
    public void anyOtherCallSaysNotLoggedInOrLoggedInElsewhere() {
        staleLogin();
        start(BrowseRecordsActivity.class, new Intent());
        assertLoggedOut("您的账号未登录或已在别处登录");
    }
}
