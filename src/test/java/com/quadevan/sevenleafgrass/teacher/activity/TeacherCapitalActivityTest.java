/*
 * Covers the teacher's money screens: the balance with its withdrawal and income lists, a
 * withdrawal taken through TiXianActivity and then TiXianAccountActivity, and the server refusing
 * an amount larger than the balance. The local click takes an activity and a view id and idles
 * briefly afterwards. row renders one adapter row and reads a label from it. The withdrawal test
 * starts the account screen with the very intent the amount screen produced, so the getWay and
 * money extras carry the choice across.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import static com.quadevan.sevenleafgrass.teacher.activity.TeacherHomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.yu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TeacherCapitalActivityTest extends ServerTestCase {

    /** A click, then the looper idled: ButterKnife takes no second click before the next frame. */
    private void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        // Ten milliseconds of looper time is enough for the next click to be accepted.
        idleFor(10);
    }

    private static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        // A null convertView makes the adapter build a fresh row each call, so the text reflects
        // the current data.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBalanceWithdrawalsAndIncome() {
        loginAs(TEACHER);
        TeacherCapitalActivity capital = start(TeacherCapitalActivity.class, new Intent());
        ListView list = capital.findViewById(R.id.activity_capital_listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The balance is shown with the yuan sign and two decimals.
        assertEquals("￥1280.50", text(capital, R.id.activity_capital_balance));
        assertEquals("审核失败", row(list, 0, R.id.item_tixian_record_status));
        assertEquals("账号信息有误", row(list, 0, R.id.item_tixian_record_fail_reason));
        assertEquals("提现账号：622****011112222", row(list, 0, R.id.item_tixian_record_account));
        assertEquals("账号类型：银行卡", row(list, 0, R.id.item_tixian_record_account_type));

        click(capital, R.id.activity_capital_liushui_record);
        // The income list reuses the same ListView, and a count of 2 alone would also match the
        // withdrawal list, so the wait also needs the "+" prefix of an income row.
        waitFor(() -> list.getAdapter().getCount() == 2 && row(list, 0, R.id.item_liushui_record_money).startsWith("+"));
        assertEquals("+￥10.9", row(list, 0, R.id.item_liushui_record_money));
        assertEquals("视频", row(list, 0, R.id.item_liushui_record_type));
        assertEquals("线下课程", row(list, 1, R.id.item_liushui_record_type));
    }

    @Test
    public void withdrawsAfterTheAmountAndAccountChecks() {
        loginAs(TEACHER);
        // Seeds the balance the "all" button copies into the amount field.
        SharedPreferencesUtils.setParam("balance", "1280.50");
        TiXianActivity tixian = start(TiXianActivity.class, new Intent());
        click(tixian, R.id.next_btn);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        EditText money = tixian.findViewById(R.id.activity_tixian_money);
        money.setText("0");
        click(tixian, R.id.next_btn);
        assertEquals("提现金额不能为零,请重新填写", ShadowToast.getTextOfLatestToast());
        money.setText(".");
        click(tixian, R.id.next_btn);
        // Both "0" and "." are refused as a zero amount with the same toast.
        assertEquals("提现金额不能为零,请重新填写", ShadowToast.getTextOfLatestToast());
        click(tixian, R.id.activity_tixian_all);
        // The stored balance string is copied unchanged, trailing zero included.
        assertEquals("1280.50", money.getText().toString());
        money.setText("80.5");
        click(tixian, R.id.activity_tixian_wechat);
        click(tixian, R.id.next_btn);
        Intent next = shadowOf(tixian).getNextStartedActivity();
        assertEquals("wechat", next.getStringExtra("getWay"));
        assertEquals("80.5", next.getStringExtra("money"));

        TiXianAccountActivity account = start(TiXianAccountActivity.class, next);
        assertEquals("微信", text(account, R.id.activity_tixian_account_type));
        click(account, R.id.submit_btn);
        assertEquals("请输入提现账号!", ShadowToast.getTextOfLatestToast());
        ((TextView) account.findViewById(R.id.activity_tixian_account_edit)).setText("wx-teacher-2");
        ((TextView) account.findViewById(R.id.activity_tixian_account_edit_again)).setText("wx-teacher-3");
        click(account, R.id.submit_btn);
        assertEquals("您两次输入的账号不一致请核对后重新输入！", ShadowToast.getTextOfLatestToast());
        // The mismatched accounts sent nothing: the teacher still has only the two withdrawals
        // listed on the capital screen.
        assertEquals(2, store().count("withdrawals", "userId", "2"));

        ((TextView) account.findViewById(R.id.activity_tixian_account_edit_again)).setText("wx-teacher-2");
        click(account, R.id.submit_btn);
        // 1280.50 - 80.5 = 1200.0: the preference holds "1200.0", while the server record below
        // reads "1200.00".
        waitFor(() -> "1200.0".equals(SharedPreferencesUtils.getParam("balance", "")));
        assertEquals("1200.00", store().find("users", "id", "2").get("balance").getAsString());
        assertEquals("wechat", store().find("withdrawals", "account", "wx-teacher-2").get("getWay").getAsString());
        // Nothing opens right after success; only after 2000 ms of idle time does the capital
        // screen start.
        assertNull(shadowOf(account).getNextStartedActivity());
        idleFor(2000);
        assertEquals(TeacherCapitalActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServerRefusesMoreThanTheBalance() {
        loginAs(TEACHER);
        // The amount screen is skipped by building its extras directly; 5000 exceeds the teacher's
        // balance of 1280.50.
        Intent intent = new Intent().putExtra("getWay", "alipay").putExtra("money", "5000").putExtra("getWayName", "支付宝");
        TiXianAccountActivity account = start(TiXianAccountActivity.class, intent);
        ((TextView) account.findViewById(R.id.activity_tixian_account_edit)).setText("a@example.com");
        ((TextView) account.findViewById(R.id.activity_tixian_account_edit_again)).setText("a@example.com");
        click(account, R.id.submit_btn);
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1280.50", store().find("users", "id", "2").get("balance").getAsString());
        // A refusal leaves the balance untouched and creates no withdrawal for that account.
        assertTrue(store().where("withdrawals", "account", "a@example.com").isEmpty());
    }
}
