/*
 * Tests the profile edit and password change screens, reached the way a user gets there. The flow
 * logs in, opens the main screen's fourth tab and waits for the nickname, then opens profile
 * editing from there. Photo, sex, birthday and city are each picked through their own dialog,
 * popup or picker. Saving closes the screen with result 101, and each value is checked against the
 * stored user row. The password test shows that a wrong code, a short password and a valid one are
 * each handled, with only the last stored.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.activity.MainActivity;
import com.quadevan.sevenleafgrass.mycenter.CentreTestCase;
import com.yu.picture.PictureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Edit profile (reached from the user centre, which stores the user's data first) and change password. */
public class ProfileTest extends CentreTestCase {

    private ChangePersonalInfoActivity openProfile() {
        loginAs(STUDENT);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.btn_main_index_4));
        // The profile screen is opened only after the centre shows the user's nickname, so the
        // data it reads is already there.
        waitFor(() -> "小明".equals(((TextView) main.findViewById(R.id.fragment_mycenter_phone_age)).getText().toString()));
        click(main.findViewById(R.id.fragment_mycenter_change_myinfo));
        // The intent the centre started is replayed to build the profile screen.
        return start(ChangePersonalInfoActivity.class, next(main));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        // The date and city pickers are popup windows, so the newest one recorded by the
        // application is the one just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void savesPhotoNicknameSexBirthdayAndCity() throws Exception {
        ChangePersonalInfoActivity a = openProfile();
        assertEquals("小明", text(a, R.id.activity_change_personal_info_nickname));
        assertEquals("2000-05-01", text(a, R.id.activity_change_personal_info_birthday));

        click(a.findViewById(R.id.headimg_layout));
        // The picker is built from the intent the profile screen started and is run through setup.
        PictureActivity picker = Robolectric.buildActivity(PictureActivity.class, next(a)).setup().get();
        click(picker.findViewById(R.id.picture_album));
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // An 8 by 8 PNG is written to the cache folder and handed back as the album's result, so
        // the upload gets a real image file.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));

        ((EditText) a.findViewById(R.id.activity_change_personal_info_nickname)).setText("小明同学");
        click(a.findViewById(R.id.sex_layout));
        // Choosing woman is later stored as sex 0.
        click(dialog().findViewById(R.id.btn_woman));
        click(a.findViewById(R.id.birthday_layout));
        click(popup().getContentView().findViewById(R.id.btnOK));
        String birthday = text(a, R.id.activity_change_personal_info_birthday);
        // Confirming the date picker must give a date in yyyy-MM-dd form that differs from the one
        // loaded.
        assertTrue(birthday.matches("\\d{4}-\\d{2}-\\d{2}") && !birthday.equals("2000-05-01"));
        click(a.findViewById(R.id.province_city_layout));
        // The city popup is clicked through its first child's third child, found by position in
        // the layout.
        click(((ViewGroup) ((ViewGroup) popup().getContentView()).getChildAt(0)).getChildAt(2));
        String city = text(a, R.id.activity_change_personal_info_province_city);
        click(a.findViewById(R.id.activity_change_personal_info_save));
        waitFor(a::isFinishing);
        // A successful save closes the screen with result code 101.
        assertEquals(101, shadowOf(a).getResultCode());

        JsonObject u = store().find("users", "id", "1");
        assertEquals("小明同学", u.get("nickName").getAsString());
        assertEquals("0", u.get("sex").getAsString());
        assertEquals(birthday, u.get("birthday").getAsString());
        // The stored address keeps a dash between province and city. For example, 四川省-成都市 becomes
        // 四川省成都市 without it, which is how the screen shows the city.
        assertEquals(city, u.get("address").getAsString().replace("-", ""));
        // Uploads answer relative paths; the photo is kept as an absolute URL (the live screens read its host).
        assertTrue(u.get("photo").getAsString().startsWith(System.getProperty("qssd.server") + "/qssd/uploadFile/"));
    }

    @Test
    public void savingWithoutPickingTheCityKeepsIt() {
        ChangePersonalInfoActivity a = openProfile();
        click(a.findViewById(R.id.activity_change_personal_info_save));
        waitFor(a::isFinishing);
        // Saving without opening the city popup keeps the address as loaded, dash included.
        assertEquals("四川省-成都市", store().find("users", "id", "1").get("address").getAsString());
    }

    @Test
    public void changesThePasswordWithAnSmsCode() {
        ChangePersonalInfoActivity profile = openProfile();
        click(profile.findViewById(R.id.login_password_layout));
        ChangePassWordActivity a = start(ChangePassWordActivity.class, next(profile));
        // The phone field is filled in from the logged-in user.
        assertEquals(STUDENT, text(a, R.id.activity_regist_phone));
        ((EditText) a.findViewById(R.id.activity_regist_ed_code)).setText("000000");
        ((EditText) a.findViewById(R.id.activity_regist_set_psw)).setText("654321");
        click(a.findViewById(R.id.activity_regist_btn));
        // A code that was never sent is refused by the server.
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        click(a.findViewById(R.id.activity_regist_send_code));
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(text(a, R.id.activity_regist_send_code).endsWith("秒"));
        // A second password screen is started while the countdown runs and is handed to
        // assertCountdownGoesOn.
        assertCountdownGoesOn(start(ChangePassWordActivity.class, new Intent()));
        click(a.findViewById(R.id.activity_regist_btn));
        // Even after sending, the typed code is still the made-up one, so the server refuses it
        // again.
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) a.findViewById(R.id.activity_regist_ed_code)).setText(store().find("smsCodes", "phone", STUDENT).get("code").getAsString());
        ((EditText) a.findViewById(R.id.activity_regist_set_psw)).setText("12345");
        click(a.findViewById(R.id.activity_regist_btn));
        // A five-letter password is refused on the device right after the click, without waiting
        // for the server.
        assertEquals("请输入6到16位的密码", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.activity_regist_set_psw)).setText("654321");
        click(a.findViewById(R.id.activity_regist_btn));
        waitFor(a::isFinishing);
        // Only the sent code together with a valid password changes the stored password.
        assertEquals("654321", store().find("users", "id", "1").get("passWord").getAsString());
    }
}
