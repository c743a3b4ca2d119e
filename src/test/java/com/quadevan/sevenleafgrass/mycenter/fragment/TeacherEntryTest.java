package com.quadevan.sevenleafgrass.mycenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.common.activity.MainActivity;
import com.quadevan.sevenleafgrass.teacher.activity.TeacherHomeActivity;
import com.quadevan.sevenleafgrass.teacher.activity.apply.ApplyTeacherActivity;
import com.quadevan.sevenleafgrass.teacher.activity.apply.EditUserInfoActivity;
import com.yu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The user centre's teacher tile, routed by the user type and the audit state the server keeps. */
public class TeacherEntryTest extends ServerTestCase {

    private ActivityController<MainActivity> main;

    /** Back to the user centre, which reads the user again; then a tap on the teacher tile. */
    private Intent tapTeacherTile(String auditState) {
        main.pause().resume();
        waitFor(() -> auditState.equals(SharedPreferencesUtils.getParam("aduitStateString", "")));
        idleFor(1000);
        ShadowToast.reset();
        shadowOf(main.get()).clearNextStartedActivities();
        main.get().findViewById(R.id.fragment_mycenter_teacher_layout).performClick();
        idleFor(10);
        return shadowOf(main.get()).getNextStartedActivity();
    }

    /** The back office's review (api/admin/auditTeacher). */
    private void audit(String state) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("qssd.server") + "/qssd/api/admin/auditTeacher").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("id=1&state=" + state).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void routesByUserTypeAndAuditState() throws Exception {
        loginAs(STUDENT);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.btn_main_index_4).performClick();
        assertEquals(ApplyTeacherActivity.class.getName(), tapTeacherTile("").getComponent().getClassName());

        store().find("users", "id", "1").add("audit", com.google.gson.JsonParser.parseString(
                "{id:'900', state:'0', certificationLabel:'舞蹈', hisAchievement:[]}"));
        assertEquals(null, tapTeacherTile("0"));
        assertEquals("您的教师申请正在审核中，请耐心等待...", ShadowToast.getTextOfLatestToast());

        audit("2");
        Intent refused = tapTeacherTile("2");
        assertEquals(EditUserInfoActivity.class.getName(), refused.getComponent().getClassName());
        assertEquals("审核失败", refused.getStringExtra("title"));

        audit("1");
        assertEquals(TeacherHomeActivity.class.getName(), tapTeacherTile("1").getComponent().getClassName());
        assertEquals("1", SharedPreferencesUtils.getParam("userType", ""));
        assertEquals("舞蹈", store().find("users", "id", "1").get("certificationLabel").getAsString());
    }
}
