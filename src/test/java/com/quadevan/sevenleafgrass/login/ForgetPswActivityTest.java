/*
 * Runs the reset-password screen against the test server. It requests a code, reads the code the
 * server stored back from the store and types it in, and the new password must land on the user's
 * row. Refused inputs must leave the screen open and the stored password unchanged.
 */
package com.quadevan.sevenleafgrass.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quadevan.sevenleafgrass.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Reset password: SMS code for a known phone, then updateForgetPwd, then LoginActivity. */
public class ForgetPswActivityTest extends SmsCodeCase {

    @Test
    public void codeThenNewPasswordOpensLogin() {
        ForgetPswActivity forget = start(ForgetPswActivity.class, new Intent());
        sendCode(forget, STUDENT, "验证码已发送");
        assertCountdownGoesOn(start(ForgetPswActivity.class, new Intent()));
        // Reading the code from the phone's smsCodes row means the test needs no SMS delivery.
        type(forget, R.id.activity_regist_ed_code, store().find("smsCodes", "phone", STUDENT).get("code").getAsString());
        type(forget, R.id.activity_regist_set_psw, "654321");
        click(forget, R.id.activity_regist_btn);
        // Success finishes the screen, shows the toast and starts LoginActivity.
        waitFor(() -> forget.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        assertEquals("654321", store().find("users", "account", STUDENT).get("passWord").getAsString());
    }

    @Test
    public void refusals() {
        ForgetPswActivity forget = start(ForgetPswActivity.class, new Intent());
        // An empty phone is refused before anything is sent.
        click(forget, R.id.activity_regist_send_code);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        // An unregistered phone gets no code.
        sendCode(forget, NEW_PHONE, "该手机号未注册");
        sendCode(forget, STUDENT, "验证码已发送");
        // The server refuses the wrong code, and the user's row keeps the seeded PASSWORD.
        type(forget, R.id.activity_regist_ed_code, "000000x");
        type(forget, R.id.activity_regist_set_psw, "654321");
        click(forget, R.id.activity_regist_btn);
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        assertEquals(PASSWORD, store().find("users", "account", STUDENT).get("passWord").getAsString());
    }
}
