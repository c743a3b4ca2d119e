/*
 * Fills the login form and taps the button. The tests then check either the refusal toast or, on
 * success, what the screen saved to shared preferences and to static fields of the push and IM
 * libraries. tryLogin sets both fields on every call, so each attempt uses only the given text.
 * The success test clears the IM's current user first, so its wait can only pass once this login's
 * connection sets it again.
 */
package com.quadevan.sevenleafgrass.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.common.activity.MainActivity;
import com.yu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/** Log in: refusals with the code's toasts; success stores the user, sets the push alias and connects the IM. */
public class LoginActivityTest extends ServerTestCase {

    /**
     * Each test sets this before calling tryLogin, which reads it.
     */
    private LoginActivity login;

    private void tryLogin(String phone, String psw) {
        ((EditText) login.findViewById(R.id.activity_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.activity_login_psw)).setText(psw);
        login.findViewById(R.id.activity_login_btn).performClick();
        idleFor(10); // ButterKnife takes clicks again once the main looper has run
    }

    @Test
    public void successStoresTheUserSetsTheAliasAndConnectsTheIm() {
        ReflectionHelpers.setStaticField(RongIMClient.class, "currentUserInfo", null);
        // MainActivity runs underneath and must still be alive after the login screen closes.
        MainActivity main = start(MainActivity.class, new Intent());
        login = start(LoginActivity.class, new Intent());
        tryLogin(TEACHER, PASSWORD);
        waitFor(() -> login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The saved userId must equal the store's id for the account, and the teacher account
        // saves userType "1".
        String id = (String) SharedPreferencesUtils.getParam("userId", "");
        assertEquals(store().find("users", "account", TEACHER).get("id").getAsString(), id);
        assertEquals("1", SharedPreferencesUtils.getParam("userType", ""));
        assertEquals(TEACHER, SharedPreferencesUtils.getParam("userAccount", ""));
        assertEquals(store().find("users", "account", TEACHER).get("rongToken").getAsString(),
                SharedPreferencesUtils.getParam("ry_token", ""));
        // The push alias is the user id.
        assertEquals(id, ReflectionHelpers.getStaticField(JPushInterface.class, "alias"));
        // the IM connected, and its broadcast made MainActivity's receiver set the IM's current user
        waitFor(() -> {
            UserInfo user = ReflectionHelpers.getStaticField(RongIMClient.class, "currentUserInfo");
            return user != null && id.equals(user.getUserId());
        });
        UserInfo user = ReflectionHelpers.getStaticField(RongIMClient.class, "currentUserInfo");
        // The IM user's name is the one the screen saved as userName.
        assertEquals(SharedPreferencesUtils.getParam("userName", ""), user.getName());
        assertFalse(main.isFinishing());
    }

    @Test
    public void refusalsShowTheCodesToasts() {
        login = start(LoginActivity.class, new Intent());
        // An empty password is refused with the incomplete-form toast.
        tryLogin(STUDENT, "");
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());
        // This phone is refused, and the phone box is emptied.
        tryLogin("2380000000", PASSWORD);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) login.findViewById(R.id.activity_login_phone)).getText().toString());
        // Passwords of 5 and 17 characters fall just outside the 6-to-16 range.
        tryLogin(STUDENT, "12345");
        assertEquals("请输入6到16位的密码", ShadowToast.getTextOfLatestToast());
        tryLogin(STUDENT, "12345678901234567");
        assertEquals("请输入6到16位的密码", ShadowToast.getTextOfLatestToast());
        // A well-formed but wrong password is refused by the server, so the toast is awaited; no
        // userId is saved.
        tryLogin(STUDENT, "654321");
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", SharedPreferencesUtils.getParam("userId", ""));
    }

    @Test
    public void linksOpenRegisterAndForgotPassword() {
        login = start(LoginActivity.class, new Intent());
        // Each link is followed by idleFor so the next click is taken, and each one starts its own
        // screen.
        login.findViewById(R.id.activity_login_to_regist).performClick();
        idleFor(10);
        assertEquals(RegistActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.activity_login_forget).performClick();
        idleFor(10);
        assertEquals(ForgetPswActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
