/*
 * Shared steps for tests of the screens that ask for an SMS code. These steps type into a field by
 * id and click with a short looper run afterwards. They also ask for a code and then poll until a
 * given toast shows.
 */
package com.quadevan.sevenleafgrass.login;

import android.app.Activity;
import android.widget.EditText;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;

import org.robolectric.shadows.ShadowToast;

/** Helpers of the SMS-code screens' tests (RegistActivity, ForgetPswActivity share their view ids). */
abstract class SmsCodeCase extends ServerTestCase {

    /**
     * A phone with no account, so the register test can create one and the refusal test can check
     * that none was made.
     */
    static final String NEW_PHONE = "13900000009";

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks, then lets the main looper run so that ButterKnife takes the next click. */
    void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The short idle runs what the click posted before the test goes on to the next step.
        idleFor(10);
    }

    /** Asks for a code for the phone typed and waits for the server's answer toast. */
    void sendCode(Activity a, String phone, String expectedToast) {
        type(a, R.id.activity_regist_phone, phone);
        click(a, R.id.activity_regist_send_code);
        // Waiting on the toast text instead of a fixed delay covers both cases: refusals shown at
        // once on the device, and answers that come back from the server later.
        waitFor(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
