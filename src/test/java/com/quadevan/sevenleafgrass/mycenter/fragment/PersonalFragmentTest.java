/*
 * Drives MainActivity's fourth tab and checks what it shows and where its taps lead for a
 * logged-out user, a student, and a user whose server record the test edits between visits.
 * openCentre keeps one MainActivity in a field and, on later visits, moves to the first tab and
 * back to make the tab load the user again. The tests change the shared store and reopen the tab
 * to see the new state. text reads a label or null, and clickAndNext taps a view and returns the
 * class name of the activity it started.
 */
package com.quadevan.sevenleafgrass.mycenter.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.mycenter.CentreTestCase;
import com.quadevan.sevenleafgrass.common.activity.MainActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.BrowseRecordsActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.InfoTypeActivity;
import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.quadevan.sevenleafgrass.mycenter.activity.SettingActivity;
import com.quadevan.sevenleafgrass.teacher.activity.TeacherHomeActivity;
import com.quadevan.sevenleafgrass.teacher.activity.apply.ApplyTeacherActivity;
import com.quadevan.sevenleafgrass.teacher.activity.apply.EditUserInfoActivity;
import com.yu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The user centre tab of MainActivity: overview, login gate, links and the teacher entry. */
public class PersonalFragmentTest extends CentreTestCase {

    /**
     * Null until the first openCentre call; text and clickAndNext use it, so they only work after
     * the tab has been opened.
     */
    private MainActivity main;

    /** Opens the fourth tab (again, which reloads the user) and waits for the nickname. */
    private void openCentre(String expectName) {
        if (main == null) {
            main = start(MainActivity.class, new Intent());
        } else {
            // Leaving for tab one first makes the next tab-four click a real change of tab, which
            // triggers the reload.
            click(main.findViewById(R.id.btn_main_index_1));
        }
        click(main.findViewById(R.id.btn_main_index_4));
        // Returns only once the nickname label matches, e.g. "点击登录" when logged out or "" for a
        // user with an empty nickname, so later reads see loaded data.
        waitFor(() -> expectName.equals(text(R.id.fragment_mycenter_phone_age)));
    }

    private String text(int id) {
        TextView view = main.findViewById(id);
        // Yields null while the view is not attached yet, so wait conditions such as
        // "3".equals(text(...)) are simply false instead of throwing.
        return view == null ? null : view.getText().toString();
    }

    private String clickAndNext(int id) {
        click(main.findViewById(id));
        return nextName(main);
    }

    @Test
    public void showsTheUserAndCountsFromTheServer() {
        loginAs(STUDENT);
        openCentre("小明");
        // The counts are waited on apart from the nickname; once the post count reads 3, the
        // follow and collection counts are read directly.
        waitFor(() -> "3".equals(text(R.id.fragment_mycenter_post_num)));
        assertEquals("2", text(R.id.fragment_mycenter_follow_num));
        assertEquals("3", text(R.id.fragment_mycenter_collection_num));
        assertEquals("普通会员", text(R.id.fragment_mycenter_grade));
        assertEquals("申请教师", text(R.id.fragment_mycenter_teacher_txt));
        // The user's province and city end up in preferences joined by a hyphen.
        assertEquals("四川省-成都市", SharedPreferencesUtils.getParam("userCity", ""));
        assertEquals(BrowseRecordsActivity.class.getName(), clickAndNext(R.id.fragment_mycenter_browse_record_layout));
        assertEquals(InfoTypeActivity.class.getName(), clickAndNext(R.id.fragment_mycenter_info_layout));

        // A member flag of "1" with a far-future memberDate makes the reopened tab show the VIP
        // grade instead of the regular one.
        store().find("users", "id", "1").addProperty("member", "1");
        store().find("users", "id", "1").addProperty("memberDate", "2099-01-01");
        openCentre("小明");
        waitFor(() -> "VIP会员".equals(text(R.id.fragment_mycenter_grade)));
    }

    @Test
    public void loggedOutShowsLoginAndClicksOpenLogin() {
        openCentre("点击登录");
        // Logged out, the counts read zero and the settings icon opens login instead of settings.
        assertEquals("0", text(R.id.fragment_mycenter_follow_num));
        assertEquals(LoginActivity.class.getName(), clickAndNext(R.id.fragment_mycenter_setting));
    }

    @Test
    public void aLoggedInUserWithoutNicknameStillOpensSettings() {
        loginAs(STUDENT);
        // An empty nickname is stored so openCentre("") waits for a blank label; settings must
        // still open for a logged-in user.
        store().find("users", "id", "1").addProperty("nickName", "");
        openCentre("");
        waitFor(() -> "3".equals(text(R.id.fragment_mycenter_collection_num)));
        assertEquals(SettingActivity.class.getName(), clickAndNext(R.id.fragment_mycenter_setting));
    }

    @Test
    public void teacherEntryFollowsUserTypeAndAuditState() {
        loginAs(STUDENT);
        openCentre("小明");
        assertEquals(ApplyTeacherActivity.class.getName(), clickAndNext(R.id.fragment_mycenter_teacher_layout));

        // Gson's add keeps this object itself in the user record, so setting "state" on audit
        // later changes the stored record without adding it again.
        JsonObject audit = new JsonObject();
        audit.addProperty("state", "0");
        store().find("users", "id", "1").add("audit", audit);
        openCentre("小明");
        // The audit state reaches preferences under the key "aduitStateString"; waiting on it
        // makes sure the reload finished before the tile is tapped. State "0" gives the pending
        // toast.
        waitFor(() -> "0".equals(SharedPreferencesUtils.getParam("aduitStateString", "")));
        click(main.findViewById(R.id.fragment_mycenter_teacher_layout));
        assertEquals("您的教师申请正在审核中，请耐心等待...", ShadowToast.getTextOfLatestToast());

        // State "2" makes the tile open EditUserInfoActivity with the title "审核失败" instead of
        // showing a toast.
        audit.addProperty("state", "2");
        openCentre("小明");
        waitFor(() -> "2".equals(SharedPreferencesUtils.getParam("aduitStateString", "")));
        click(main.findViewById(R.id.fragment_mycenter_teacher_layout));
        Intent next = next(main);
        assertEquals(EditUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("审核失败", next.getStringExtra("title"));

        // userType "1" turns the label into "我是教师" and sends the tile to TeacherHomeActivity.
        store().find("users", "id", "1").addProperty("userType", "1");
        openCentre("小明");
        waitFor(() -> "我是教师".equals(text(R.id.fragment_mycenter_teacher_txt)));
        assertEquals(TeacherHomeActivity.class.getName(), clickAndNext(R.id.fragment_mycenter_teacher_layout));
    }
}
