/*
 * Drives the register screen against the test server. Asking for a code turns the send button into
 * a seconds countdown that takes no clicks. The code the server stored in its smsCodes table then
 * completes registration. The second test walks the refusals in the order the screen checks them:
 * phone first, then the form, then the code. Refusals made on the device are asserted right after
 * the click, while the server's answers are awaited by polling the latest toast.
 */
package com.quadevan.sevenleafgrass.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadevan.sevenleafgrass.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** SMS code (timestamp, then getMsgCode, the button counts down) and register, with the code's refusals. */
public class RegistActivityTest extends SmsCodeCase {

    @Test
    public void codeCountsDownThenRegisterOpensLogin() {
        RegistActivity regist = start(RegistActivity.class, new Intent());
        TextView button = regist.findViewById(R.id.activity_regist_send_code);
        sendCode(regist, NEW_PHONE, "验证码已发送");
        idleFor(1000);
        // One second after sending, the label must read 59 or 58 seconds; allowing both values
        // leaves one tick of slack for when the countdown began.
        assertTrue(button.getText().toString().matches("5[89]秒"));
        assertFalse(button.isClickable());
        // A second register screen is started while the countdown runs and handed to
        // assertCountdownGoesOn; the first screen stays the one typed into below.
        assertCountdownGoesOn(start(RegistActivity.class, new Intent()));

        // The real code is read from the row the server stored for this phone, so the test never
        // has to know how codes are made.
        type(regist, R.id.activity_regist_ed_code, store().find("smsCodes", "phone", NEW_PHONE).get("code").getAsString());
        type(regist, R.id.activity_regist_set_psw, "abcdef");
        click(regist, R.id.activity_regist_btn);
        waitFor(() -> regist.isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(regist).getNextStartedActivity().getComponent().getClassName());
        JsonObject user = store().find("users", "account", NEW_PHONE);
        assertEquals("abcdef", user.get("passWord").getAsString());

        // The first screen has already finished, yet its button is still checked: one more minute
        // of looper time must end the countdown and make the button clickable again.
        idleFor(60000);
        assertEquals("重新获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
    }

    @Test
    public void refusals() {
        RegistActivity regist = start(RegistActivity.class, new Intent());
        click(regist, R.id.activity_regist_send_code);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.activity_regist_phone, "1380000000");
        click(regist, R.id.activity_regist_send_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A phone that already has an account is refused by the server, and no code row is stored
        // for it.
        sendCode(regist, STUDENT, "该手机号已注册");
        assertNull(store().find("smsCodes", "phone", STUDENT));

        sendCode(regist, NEW_PHONE, "验证码已发送");
        click(regist, R.id.activity_regist_btn);
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.activity_regist_ed_code, "000000x");
        // A three-letter password fails the 6 to 16 length rule, which is checked before the
        // made-up code is sent anywhere.
        type(regist, R.id.activity_regist_set_psw, "abc");
        click(regist, R.id.activity_regist_btn);
        assertEquals("请输入6到16位的密码", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.activity_regist_set_psw, "abcdef");
        click(regist, R.id.activity_regist_btn);
        // With a valid length the request reaches the server, which rejects the code; the screen
        // stays open and no user row appears.
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());
        assertNull(store().find("users", "account", NEW_PHONE));
    }
}
