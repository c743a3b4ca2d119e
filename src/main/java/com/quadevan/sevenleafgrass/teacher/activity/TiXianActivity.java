/*
 * Starts a withdrawal. The user picks a payout method in a radio group and enters an amount, and
 * the screen shows the cached balance. The radio group's change listener keeps getWay and
 * getWayName in step with the selection. "All" fills the amount with the cached balance. "Next"
 * checks that the amount parses to a value above zero, then passes getWay, money and getWayName to
 * TiXianAccountActivity. The balance is re-read in onResume, so it reflects the reduction written
 * after a successful withdrawal.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

public class TiXianActivity extends BaseActivity {
    @BindView(R.id.gp_button)
    RadioGroup gp_button;
    @BindView(R.id.activity_tixian_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_tixian_alipay)
    RadioButton tvAlipay;
    @BindView(R.id.activity_tixian_wechat)
    RadioButton tvWeChat;
    @BindView(R.id.activity_tixian_bankcard)
    RadioButton tvBankCard;
    @BindView(R.id.activity_tixian_money)
    EditText edMoney;
    @BindView(R.id.activity_tixian_all)
    TextView tvAll;
    @BindView(R.id.activity_tixian_time)
    TextView tvTime;

    /**
     * These defaults apply until the radio group reports a change.
     */
    private String getWay = "alipay";
    private String getWayName = "支付宝";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_tixian;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("提现");
        setImmerseLayout(titleBar.layout_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置账户金额
        String balance = (String) SharedPreferencesUtils.getParam("balance", "");
        if (!TextUtils.isEmpty(balance)) {
            // Html.fromHtml renders the font tag, so "全部提现" appears in blue after the balance.
            tvAll.setText(Html.fromHtml("余额￥" + balance + "，<font color='#0b98ff'>全部提现</font>"));
        } else {
            tvAll.setText(Html.fromHtml("余额￥0.00，<font color='#0b98ff'>全部提现</font>"));
        }
    }

    @Override
    public void addListener() {
        super.addListener();
        // The radio buttons are also bound to myClick, but myClick has no case for them. The
        // selected method is tracked only here.
        gp_button.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.activity_tixian_alipay:   //支付宝
                        getWay = "alipay";
                        getWayName = "支付宝";
                        break;
                    case R.id.activity_tixian_wechat:   //微信
                        getWay = "wechat";
                        getWayName = "微信";
                        break;
                    case R.id.activity_tixian_bankcard: //银行卡
                        getWay = "balance";
                        getWayName = "银行卡";
                        break;
                }
            }
        });
    }

    //----------------------------------------------------------------------------------------
    //--------------------------------------点击监听-------------------------------------------
    //----------------------------------------------------------------------------------------
    @OnClick({R.id.btn_title_left, R.id.next_btn, R.id.activity_tixian_alipay, R.id.activity_tixian_wechat, R.id.activity_tixian_bankcard, R.id.activity_tixian_all})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.activity_tixian_all:  //全部提现
                // The same preference as onResume is used. When it is empty, "0.00" is entered,
                // and "Next" then rejects it as zero.
                String balance = (String) SharedPreferencesUtils.getParam("balance", "");
                if (!TextUtils.isEmpty(balance)) {
                    edMoney.setText(balance);
                } else {
                    edMoney.setText("0.00");
                }
                break;
            case R.id.next_btn: //下一步
                // The typed text, not the parsed float, is passed on, so "050" reaches the server
                // as "050".
                String money = "" + edMoney.getText();
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showToast("请输入提现金额", 100);
                } else {
                    float amount = 0;
                    // Input that cannot be parsed, such as "1.2.3", counts as 0 and is rejected.
                    // "-5" parses to -5 and is rejected as well.
                    try {
                        amount = Float.parseFloat(money);
                    } catch (NumberFormatException e) {
                        amount = 0;
                    }
                    if (amount > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("getWay", getWay);
                        bundle.putString("money", money);
                        bundle.putString("getWayName", getWayName);
                        // These keys must match the ones TiXianAccountActivity.initData reads.
                        mystartActivity(TiXianAccountActivity.class, bundle);
                    } else {
                        ToastUtils.showToast("提现金额不能为零,请重新填写", 100);
                    }
                }
                break;
        }
    }


}
