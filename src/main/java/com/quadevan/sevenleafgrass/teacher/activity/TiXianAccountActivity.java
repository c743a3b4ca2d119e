/*
 * Collects the payout account for a withdrawal and submits it, as the second step after
 * TiXianActivity. initData reads the amount, method code and method label from the launch extras.
 * On submit the account must be typed twice and match, then applyMoney posts id, price, getWay and
 * account to the server. Network callbacks reach the main-thread handler as message codes 1
 * (response body), 2 (error) and 3 (no network). On flag "200" the handler shows a success dialog,
 * moves to TeacherCapitalActivity two seconds later, and lowers the cached "balance" preference by
 * the amount.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseDialog;
import com.yu.base.BaseTitleBar;
import com.yu.base.HttpResult;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.lang.reflect.Type;

public class TiXianAccountActivity extends BaseActivity {
    @BindView(R.id.activity_tixian_account_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_tixian_account_type)
    TextView tvAccountType;
    @BindView(R.id.activity_tixian_account_edit)
    TextView tvAccountEdit;
    @BindView(R.id.activity_tixian_account_edit_again)
    TextView tvAccountEditAg;

    /**
     * Amount string from the "money" extra, sent unchanged as "price". It becomes "0.00" when the
     * extras lack the key, and stays "" when there are no extras at all.
     */
    private String price = "";  //金额
    /**
     * Method code sent as "getWay". It defaults to "alipay" here and also when the extras lack the
     * key.
     */
    private String getWay = "alipay";
    /**
     * Filled on submit and read by applyMoney, so it must be assigned before applyMoney runs.
     */
    private String account = "";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_tixian_account;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("提现");
        setImmerseLayout(titleBar.layout_title);
        //获取提现金额信息
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            getWay = bundle.getString("getWay", "alipay");
            price = bundle.getString("money", "0.00");
            // The label has no default, so the type row shows whatever the caller put under
            // "getWayName".
            tvAccountType.setText(bundle.getString("getWayName"));
        }
    }

    //----------------------------------------------------------------------------------------
    //--------------------------------------点击监听-------------------------------------------
    //----------------------------------------------------------------------------------------
    @OnClick({R.id.btn_title_left, R.id.submit_btn})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.submit_btn:   //提交
                // The concatenation turns the CharSequence into a String, so equals below compares
                // text content.
                account = "" + tvAccountEdit.getText();
                String accountTwo = "" + tvAccountEditAg.getText();
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(accountTwo)) {
                    // The comparison is exact and case-sensitive, and spaces count: "abc" and "abc
                    // " do not match.
                    if (account.equals(accountTwo)) {
                        //确认输入两次的值一样，提交信息
                        applyMoney();
                    } else {
                        ToastUtils.showToast("您两次输入的账号不一致请核对后重新输入！", 300);
                    }
                } else {
                    ToastUtils.showToast("请输入提现账号!", 100);
                }
                break;
        }
    }

    private void showDia() {
        BaseDialog.creatDialog(this, R.layout.dialog_submit_success, Gravity.CENTER);
        // This Handler is created on the main thread, so the delayed Runnable also runs there. The
        // dialog stays up until the new screen opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mystartActivity(TeacherCapitalActivity.class);  //跳转到老师钱包
            }
        }, 2000);   //2秒后执行
    }

    //---------------------------------------申请提现--------------------------------------------------
    private void applyMoney() {
        startLoading();
        // The stored user id is sent as "id". It is "" when none was saved.
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        // Keys and values are paired by index, so both arrays must keep the same order.
        String[] keypass = {"id", "price", "getWay", "account"};
        String[] valuepass = {userId, price, getWay, account};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/userWithdrawal", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // The result goes through the handler so that the dialog, toasts and preference
                // update in handleMessage run on the main thread.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void notNet() {
                handler.sendEmptyMessage(3);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            stopLoading();
            // For codes 2 and 3 msg.obj is null, so jsonData becomes "null". Only case 1 reads it.
            String jsonData = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("提现申请", jsonData);
                    if (!TextUtils.isEmpty(jsonData)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<HttpResult<String>>() {
                        }.getType();
                        HttpResult<String> info = gson.fromJson(jsonData, type);
                        // The flag is compared as the string "200", not as a number.
                        if ("200".equals(info.getFlag())) {
                            showDia();
                            //设置余额
                            String balance = (String) SharedPreferencesUtils.getParam("balance", "0");
                            float mybalance = Float.parseFloat(balance);
                            float tixian = Float.parseFloat(price);
                            // Example: a cached balance of "100.50" and a price of "30" give
                            // 70.5f, stored as "70.5". TiXianActivity.onResume shows this value on
                            // return.
                            SharedPreferencesUtils.setParam("balance", (mybalance - tixian) + "");
                        } else {
                            // On failure the server's own msg is shown.
                            ToastUtils.showToast(info.getMsg(), 100);
                        }
                    }
                    break;
                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
            }
        }

        ;
    };
}
