/*
 * Drives BuyTeacherVideoActivity against the test server and checks what a buyer sees and what
 * gets stored. open starts the activity with a course id and the page it came from, then waits
 * until the course name is shown, so every later check reads loaded buy info. pay walks the
 * confirm button, the pay-way dialog and its confirm button, then checks that exactly one order
 * row was added. The tests compare the notices and total price for a plain student and for a
 * member, then the stored order and the activity's result after an unpaid answer and after a paid
 * one.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.quadevan.sevenleafgrass.mycenter.activity.GradeMemberChargeActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Buying a course: buy info, member price, pay parameters, the payment SDKs, "open membership". */
public class BuyTeacherVideoActivityTest extends ServerTestCase {

    /**
     * Waiting for the name is the readiness signal, because the buy info arrives from the server
     * after start; without it the text checks could read empty views.
     */
    private BuyTeacherVideoActivity open(String courseId, String fromPage, String name) {
        Intent intent = new Intent().putExtra("courseId", courseId).putExtra("fromPage", fromPage);
        BuyTeacherVideoActivity a = start(BuyTeacherVideoActivity.class, intent);
        waitFor(() -> name.equals(text(a, R.id.activity_buy_video_name)));
        return a;
    }

    /**
     * The cast requires that id names a TextView in the activity's layout, otherwise
     * ClassCastException.
     */
    private static String text(BuyTeacherVideoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Confirm, choose the way in the dialog, pay: one more order is stored. */
    private void pay(BuyTeacherVideoActivity a, int way) {
        // Counting rows first makes the check a delta, so pay can be called more than once in one
        // test.
        int before = store().rows("orders").size();
        a.findViewById(R.id.activity_member_charge_confirmation_pay).performClick();
        // This takes the most recent dialog, so the confirm click must be what opened the pay-way
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(way).performClick();
        dialog.getWindow().findViewById(R.id.dialog_confirmation_pay_btn).performClick();
        // By this point the latest dialog is the one shown after the dialog's confirm, so waiting
        // until it hides means the pay call has answered.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the loading dialog: the pay parameters answered
        // The short idle lets work queued after that answer run before the order count is read.
        idleFor(100);
        assertEquals(before + 1, store().rows("orders").size());
    }

    @Test
    public void studentPaysAnOfflineCourseAtFullPriceWithAlipay() {
        loginAs(STUDENT);
        BuyTeacherVideoActivity a = open("303", "线下课程", "声乐集训营");
        assertEquals("课程：线下课程", text(a, R.id.activity_buy_video_is_vido));
        assertEquals("20人班", text(a, R.id.activity_buy_video_class_num));
        assertEquals("4(2030-08-10 09:00至2030-08-13 11:00)", text(a, R.id.activity_buy_video_power));
        // A plain student sees the full-price notice and the open-membership button, and the total
        // is the full price with two decimals.
        assertEquals("您当前为普通会员，购买价格为原价", text(a, R.id.activity_buy_video_is_member));
        assertEquals(View.VISIBLE, a.findViewById(R.id.activity_buy_video_buy_member).getVisibility());
        assertEquals("总价\t\t￥1500.00", text(a, R.id.activity_member_charge_total_price));

        // The first payment is answered unpaid, yet an order row is still written and the activity
        // stays open.
        pay(a, R.id.layout_alipay); // the payment stand-in answers unpaid
        JsonObject order = store().rows("orders").get(0);
        assertEquals("alipay", order.get("payWay").getAsString());
        // The screen shows 1500.00 but the stored price is "1500": only the label formats to two
        // decimals.
        assertEquals("1500", order.get("price").getAsString());
        assertFalse(a.isFinishing());

        // This arms the next Alipay result as paid. The second pay adds a second order, then the
        // activity finishes with result code 103 and shows the success toast.
        PayTask.setNextResultPaid(true);
        pay(a, R.id.layout_alipay);
        waitFor(a::isFinishing);
        assertEquals(103, shadowOf(a).getResultCode());
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberPaysAVideoAtTheMemberPriceWithWeChat() {
        // Because TEACHER is a member, the member-price notice shows and the open-membership
        // button is GONE.
        loginAs(TEACHER); // a member until 2030
        BuyTeacherVideoActivity a = open("218", "视频", "素描视频课 第3讲");
        assertEquals("课程：点播视频", text(a, R.id.activity_buy_video_is_vido));
        assertEquals("永久观看", text(a, R.id.activity_buy_video_power));
        assertEquals("您当前为等级会员，购买价格为会员价", text(a, R.id.activity_buy_video_is_member));
        assertEquals(View.GONE, a.findViewById(R.id.activity_buy_video_buy_member).getVisibility());
        assertEquals("总价\t\t￥22.90", text(a, R.id.activity_member_charge_total_price));

        // The result is armed before the only payment, so orders.get(0) is the paid order.
        IWXAPI.setNextResultPaid(true);
        pay(a, R.id.layout_wx);
        JsonObject order = store().rows("orders").get(0);
        assertEquals("wechat", order.get("payWay").getAsString());
        // The stored price is "22.9" while the screen shows 22.90.
        assertEquals("22.9", order.get("price").getAsString());
        waitFor(a::isFinishing);
        assertEquals(103, shadowOf(a).getResultCode());
    }

    @Test
    public void liveBuyInfoAndOpenMembership() {
        loginAs(STUDENT);
        BuyTeacherVideoActivity a = open("103", "直播", "素描基础直播");
        // For a live course the power label shows fixed text, not the class dates an offline
        // course shows.
        assertEquals("本次课程", text(a, R.id.activity_buy_video_power));
        a.findViewById(R.id.activity_buy_video_buy_member).performClick();
        // The membership page is started for a result, not with a plain start.
        Intent member = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(GradeMemberChargeActivity.class.getName(), member.getComponent().getClassName());
        idleFor(100); // lets ButterKnife take clicks again in the next test (its flag is static)
    }

    @Test
    public void visitorIsSentToLogin() {
        // open is not used because no name ever loads for a visitor, so its wait would not end.
        BuyTeacherVideoActivity a = start(BuyTeacherVideoActivity.class,
                new Intent().putExtra("courseId", "303").putExtra("fromPage", "线下课程"));
        Intent[] login = new Intent[1];
        // The login intent is read from the application's shadow. It is held in an array because
        // the lambda can only capture effectively final locals.
        waitFor(() -> (login[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("您的账号未登录或已在别处登录"));
        // The name stays empty, so nothing of the buy info is shown.
        assertEquals("", text(a, R.id.activity_buy_video_name));
    }
}
