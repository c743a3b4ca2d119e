/*
 * Robolectric tests for the member centre and its charge screen, built on CentreTestCase's login,
 * start, click, dialog and next helpers. A teacher account sees an active membership with
 * privileges and charge records. A student buys one, and the order stays unpaid until a payment
 * reports success. Renewal dates continue from the end of the current term, and the last test
 * leaves the screen before the server's answers arrive.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.mycenter.CentreTestCase;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Member centre: the user's membership, its two tabs, and buying or renewing the annual membership. */
public class MemberCenterActivityTest extends CentreTestCase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Switches the pager to page and idles the main looper so that the page's fragment has a view,
     * then returns its list's raw adapter count with no header subtracted. Fragments are taken by
     * index from the activity's manager, which assumes they are listed in page order.
     */
    private static int rows(Activity a, int page) {
        ViewPager pager = a.findViewById(R.id.vp_list);
        pager.setCurrentItem(page);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = (ListView) ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager()
                .getFragments().get(page).getView().findViewById(page == 0 ? R.id.lv_vip_list : R.id.id_stickynavlayout_innerscrollview);
        return list.getAdapter().getCount();
    }

    @Test
    public void showsMembershipPrivilegesAndChargeRecords() {
        loginAs(TEACHER);
        MemberCenterActivity a = start(MemberCenterActivity.class, new Intent());
        // The phone number comes back masked, with its middle four digits hidden.
        waitFor(() -> text(a, R.id.activity_member_phone).equals("138****0002"));
        assertEquals("您的会员将于2030-12-31到期", text(a, R.id.activity_member_time));
        assertEquals("立即续费", text(a, R.id.activity_member_btn));
        // rows switches the page on every poll, so page 0 is settled before page 1 is checked.
        waitFor(() -> rows(a, 0) == 3);
        waitFor(() -> rows(a, 1) == 2);
    }

    @Test
    public void buyingStaysUnpaidUntilThePaymentSucceeds() {
        loginAs(STUDENT);
        MemberCenterActivity center = start(MemberCenterActivity.class, new Intent());
        waitFor(() -> "立即开通".equals(text(center, R.id.activity_member_btn)));
        click(center.findViewById(R.id.activity_member_btn));
        GradeMemberChargeActivity a = start(GradeMemberChargeActivity.class, next(center));
        waitFor(() -> "￥198".equals(text(a, R.id.activity_member_charge_price)));

        click(a.findViewById(R.id.activity_member_charge_confirmation_pay));
        // WeChat is chosen and the dialog is cancelled. Reopening shows a new dialog with 支付宝
        // ticked, so the choice did not carry over.
        click(dialog().findViewById(R.id.layout_wx));
        click(dialog().findViewById(R.id.dialog_confirmation_pay_cancel));
        click(a.findViewById(R.id.activity_member_charge_confirmation_pay)); // a new dialog, 支付宝 ticked
        assertTrue(((CheckedTextView) dialog().findViewById(R.id.dialog_confirmation_pay_alipay)).isChecked());
        click(dialog().findViewById(R.id.dialog_confirmation_pay_btn));
        // An alipay order is created, but with no successful payment it stays paid=false and the
        // screen stays open.
        waitFor(() -> store().count("orders", "payWay", "alipay") == 1);
        idleFor(500);
        assertFalse(a.isFinishing());
        assertEquals("false", store().find("orders", "payWay", "alipay").get("paid").getAsString());

        click(dialog().findViewById(R.id.layout_wx));
        // The WeChat payment made after setNextResultPaid(true) is the one that finishes the
        // screen with result 101 and the success toast.
        IWXAPI.setNextResultPaid(true);
        click(dialog().findViewById(R.id.dialog_confirmation_pay_btn));
        waitFor(a::isFinishing);
        assertEquals(101, shadowOf(a).getResultCode());
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store().count("orders", "payWay", "wechat"));
    }

    @Test
    public void renewalStartsTheDayAfterTheMembershipEnds() {
        loginAs(TEACHER);
        MemberCenterActivity center = start(MemberCenterActivity.class, new Intent());
        waitFor(() -> "立即续费".equals(text(center, R.id.activity_member_btn)));
        click(center.findViewById(R.id.activity_member_btn));
        GradeMemberChargeActivity a = start(GradeMemberChargeActivity.class, next(center));
        // The new term starts the day after the teacher's current expiry shown in the first test
        // and runs for one year.
        assertEquals("(2031-01-01至2032-01-01)", text(a, R.id.activity_member_charge_time_length));
    }

    @Test
    public void answersThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        loginAs(STUDENT);
        leaveBeforeTheAnswers(MemberCenterActivity.class, new Intent(), a -> showEveryPage(a.findViewById(R.id.vp_list)));
    }
}
