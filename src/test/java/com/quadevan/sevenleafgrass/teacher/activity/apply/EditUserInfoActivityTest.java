/*
 * Covers EditUserInfoActivity in two cases: a student resubmits a refused application, and a
 * teacher edits data from the home screen. Each test seeds or reads the audit object in a user row
 * of the store and drives the form with the helpers from ApplyTeacherActivityTest. It then checks
 * that saving sends the audit back to state 0, keeping its id and achievements.
 */
package com.quadevan.sevenleafgrass.teacher.activity.apply;

import static com.quadevan.sevenleafgrass.teacher.activity.apply.ApplyTeacherActivityTest.click;
import static com.quadevan.sevenleafgrass.teacher.activity.apply.ApplyTeacherActivityTest.text;
import static com.quadevan.sevenleafgrass.teacher.activity.apply.ApplyTeacherActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.teacher.activity.TeacherHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Resubmitting a refused application, and a teacher editing the data, which puts it under review again. */
public class EditUserInfoActivityTest extends ServerTestCase {

    @Test
    public void resubmitsARefusedApplicationUnderTheSameAudit() {
        loginAs(STUDENT);
        // Seeds an audit with state 2, id 900 and one achievement, so the test can show that
        // resubmitting updates this record instead of creating a new one.
        store().find("users", "id", "1").add("audit", JsonParser.parseString("{id:'900', state:'2', workingDate:'2012-03-01',"
                + " workingCompany:'旧单位', houseAddress:'四川省成都市', houseAddressDetail:'1号', certificationLabel:'舞蹈',"
                + " identityCardOn:'a', identityCardDown:'b', hisAchievement:[{name:'金奖', achDate:'2015-01-01', img:'u1,u2'}]}"));
        // The title extra becomes the header, and the right-hand button then reads as a resubmit
        // label rather than the teacher's submit-for-review label.
        EditUserInfoActivity edit = start(EditUserInfoActivity.class, new Intent().putExtra("title", "审核失败"));
        // The form is filled from the seeded audit only after it has loaded, so the test waits for
        // the company text before asserting.
        waitFor(() -> "旧单位".equals(text(edit, R.id.et_input_company)));
        assertEquals("审核失败", text(edit, R.id.title_bar_title));
        assertEquals("重新提交", text(edit, R.id.title_bar_right_txt));
        assertEquals("已添加", text(edit, R.id.tv_input_score));

        type(edit, R.id.et_input_lable, "");
        click(edit, R.id.btn_title_right2);
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());
        // The label is typed with a full-width comma but stored with an ASCII one, so saving turns
        // the separator into a plain comma.
        type(edit, R.id.et_input_lable, "舞蹈，编舞");
        type(edit, R.id.tv_start_time, "2999-01-01");
        click(edit, R.id.btn_title_right2);
        // A future working date is refused even when every field is filled.
        assertEquals("选择的时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.tv_start_time, "2012-03-01");
        type(edit, R.id.et_input_company, "新单位");
        click(edit, R.id.btn_title_right2);
        // Saving finishes the screen only after the server answers, with result code 101.
        waitFor(edit::isFinishing);
        assertEquals(101, shadowOf(edit).getResultCode());

        JsonObject audit = store().find("users", "id", "1").getAsJsonObject("audit");
        // The same audit id, state back to 0, the new company, and the achievement's img left as
        // seeded.
        assertEquals("900", audit.get("id").getAsString());
        assertEquals("0", audit.get("state").getAsString());
        assertEquals("新单位", audit.get("workingCompany").getAsString());
        assertEquals("舞蹈,编舞", audit.get("certificationLabel").getAsString());
        assertEquals("u1,u2", audit.getAsJsonArray("hisAchievement").get(0).getAsJsonObject().get("img").getAsString());
    }

    @Test
    public void aTeachersEditGoesUnderReviewAndTheHomeShowsIt() {
        loginAs(TEACHER);
        TeacherHomeActivity home = start(TeacherHomeActivity.class, new Intent());
        // The video count reaching 10 shows the home data has loaded; only then does tapping the
        // data layout open the editor.
        waitFor(() -> "10".equals(text(home, R.id.activity_teacher_home_video_num)));
        click(home, R.id.activity_teacher_home_ziliao_layout);
        Intent open = shadowOf(home).peekNextStartedActivityForResult().intent;
        EditUserInfoActivity edit = start(EditUserInfoActivity.class, open);
        waitFor(() -> "成都音乐学校".equals(text(edit, R.id.et_input_company)));
        assertEquals("编辑资料", text(edit, R.id.title_bar_title));
        assertEquals("提交审核", text(edit, R.id.title_bar_right_txt));
        type(edit, R.id.et_input_address, "武侯区人民南路9号");
        click(edit, R.id.btn_title_right2);
        waitFor(edit::isFinishing);
        assertEquals("武侯区人民南路9号", store().find("users", "id", "2").getAsJsonObject("audit").get("houseAddressDetail").getAsString());

        // Feeds the editor's result back to the home screen, which then shows the review-state
        // view. The idle lets posted work settle before the queue of started activities is
        // cleared.
        shadowOf(home).receiveResult(open, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> home.findViewById(R.id.tv_shenhe_state).getVisibility() == View.VISIBLE);
        idleFor(1000);
        shadowOf(home).clearNextStartedActivities();
        click(home, R.id.activity_teacher_home_ziliao_layout);
        // While under review, tapping the data layout only shows a waiting toast and starts no
        // activity.
        assertEquals("当前资料正在审核中...请耐心等待！", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(home).peekNextStartedActivity() == null);
    }
}
