/*
 * Shows the user's profile and the yearly membership price, then takes payment for the membership.
 * initData fills the header from saved preferences and starts a price request. The confirm button
 * opens a bottom dialog where the user picks a payment way, which is stored in payWay; the
 * dialog's pay button then asks the server for payment parameters for that way. Both network
 * requests report back through handler, which updates the price labels or passes the returned
 * parameters to the WeChat or Alipay client. A successful payment sets result code 101 and
 * finishes the activity.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseDialog;
import com.yu.base.BaseTitleBar;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.pay.alipay.client.Alipay;
import com.yu.pay.weixin.WXPay;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GradeMemberChargeActivity extends BaseActivity {
    /**
     * Message code for the payment-parameters reply. It is kept apart from codes 1 to 3, which
     * carry price replies, server errors and a missing network.
     */
    private static final int CHARGE_MEMBER = 10;
    @BindView(R.id.activity_member_charge_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_member_charge_headimg)
    ImageView headImg;
    @BindView(R.id.activity_member_charge_nickname)
    TextView tvNickName;
    @BindView(R.id.activity_member_charge_userphone)
    TextView tvUserPhone;
    @BindView(R.id.activity_member_charge_days)
    TextView tvDays;
    @BindView(R.id.activity_member_charge_price)
    TextView tvChargePrice;
    @BindView(R.id.activity_member_charge_total_days)
    TextView tvTotalDays;
    @BindView(R.id.activity_member_charge_time_length)
    TextView tvChargeTime;
    @BindView(R.id.activity_member_charge_total_price)
    TextView tvTotalPrice;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the activity, and every network callback's message runs on that thread. Each message first
     * stops the loading indicator started by getChargeMoney or chargeMember.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            stopLoading();
            // Concatenation turns a null obj into the text null. Codes 2 and 3 carry no obj, but
            // they never parse it.
            String message = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("获取充值会员金额", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject job = new JSONObject(message);
                            String state = job.getString("flag");
                            // A reply counts as success only when flag is the string 200; any
                            // other flag has its msg text shown as a toast.
                            if ("200".equals(state)) {
                                JSONObject data = job.getJSONObject("data");
                                String chargeMoney = data.getString("codeValue");
                                // An empty codeValue shows a price of zero in both labels instead
                                // of leaving them blank.
                                if (!TextUtils.isEmpty(chargeMoney)) {
                                    tvChargePrice.setText("￥" + chargeMoney);
                                    tvTotalPrice.setText(Html.fromHtml("总价：<font color='#fe4a4a'>￥" + chargeMoney + "</font>"));
                                } else {
                                    tvChargePrice.setText("￥0");
                                    tvTotalPrice.setText(Html.fromHtml("总价：<font color='#fe4a4a'>￥0</font>"));
                                }
                            } else {
                                String mess = job.getString("msg");
                                ToastUtils.showToast(mess, 100);
                            }
                        } catch (JSONException e) {
                            // A malformed reply or a missing key only prints the trace and leaves
                            // the price labels as they were.
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                case CHARGE_MEMBER:
                    LogUtil.e("充值会员", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject job = new JSONObject(message);
                            String state = job.getString("flag");
                            if ("200".equals(state)) {
                                // data is read as a plain string and passed unchanged to whichever
                                // payment client is chosen.
                                String pay_param = job.getString("data");
                                // payWay is read when the reply arrives, so the selection at that
                                // moment decides which client receives the parameters.
                                if ("wechat".equals(payWay)) {
                                    String wx_appid = "YOUR_WX_APP_ID";
                                    wchatpay(wx_appid, pay_param);
                                } else {
                                    aliPay(pay_param);
                                }
                            } else {
                                String mess = job.getString("msg");
                                ToastUtils.showToast(mess, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Selected payment way, either alipay or wechat. It is reset to alipay whenever the dialog
     * opens and is sent as the payWay parameter by chargeMember.
     */
    String payWay = "alipay";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_member_charge;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("等级会员");
        setImmerseLayout(titleBar.layout_title);
        getMemberChargeData();
        getChargeMoney();
    }

    /**
     * Reads the saved profile values, each defaulting to an empty string, and fills the avatar,
     * name, masked phone and membership period text.
     */
    private void getMemberChargeData() {
        String member = (String) SharedPreferencesUtils.getParam("member", "");
        String userHeadImg = (String) SharedPreferencesUtils.getParam("headImg", "");
        String userName = (String) SharedPreferencesUtils.getParam("userName", "");
        String userPhone = (String) SharedPreferencesUtils.getParam("userPhone", "");
        String memberData = (String) SharedPreferencesUtils.getParam("memberData", "");
        GlideImageLoadUtils.showImageViewToCircle(this, R.drawable.icon_default_head, userHeadImg, headImg);
        tvNickName.setText(userName);
        StringBuilder sb = new StringBuilder();
        char temp;
        // Masks the characters at indices 3 to 6 inclusive, so 12345678901 becomes 123****8901.
        // Shorter input is masked only as far as it reaches, and an empty number shows ().
        for (int i = 0; i < userPhone.length(); i++) {
            temp = userPhone.charAt(i);
            if (i > 2 && i < 7) {
                sb.append('*');
            } else {
                sb.append(temp);
            }
        }
        tvUserPhone.setText("(" + sb.toString() + ")");

        // No saved member value means no active membership, so the offered period starts today.
        if (TextUtils.isEmpty(member)) {
            tvDays.setText("还未充值等级会员");

            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd");
            String startChargeTimes = sDateFormat.format(new Date());
            // Passing 0 days sends today's text through parse and format, giving the same
            // yyyy-MM-dd string back.
            String startChargeTimes1 = getDateStr(startChargeTimes, 0);
            String endChargeTimes = getDateStr(startChargeTimes, 365);
            tvChargeTime.setText("(" + startChargeTimes1 + "至" + endChargeTimes + ")");
        } else {
            // For an existing member, memberData is taken as the expiry date. If it cannot be
            // parsed, this text and the period below come out empty.
            String memberEndData = getDateStr(memberData, 0);
            tvDays.setText(Html.fromHtml("您的会员于<font color='#0b98ff'>" + memberEndData + "</font>到期"));

            // Renewal starts the day after expiry and ends 365 days after that, so the new period
            // does not overlap the current one.
            String startChargeTimes = getDateStr(memberData, 1);
            String endChargeTimes = getDateStr(startChargeTimes, 365);
            tvChargeTime.setText("(" + startChargeTimes + "至" + endChargeTimes + ")");
        }

    }

    /**
     * Parses day as yyyy-MM-dd, shifts it by Num whole days counted in milliseconds and formats
     * the result the same way. Num may be negative, and the method returns an empty string when
     * day cannot be parsed.
     */
    public static String getDateStr(String day, int Num) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String dateOk = "";
        try {
            Date nowDate = df.parse(day);
            // The long literals make the product long before multiplying, so 365 days, which is
            // 31,536,000,000 ms, does not overflow int.
            Date newDate2 = new Date(nowDate.getTime() + Num * 24L * 60L * 60L * 1000L);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd");
            dateOk = simpleDateFormat.format(newDate2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateOk;
    }

    @OnClick({R.id.btn_title_left, R.id.activity_member_charge_confirmation_pay})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.activity_member_charge_confirmation_pay:
                showConfirmationPayDialog();
                break;
        }
    }

    /**
     * Each time the dialog opens, payWay starts at alipay whatever was chosen before. Each row
     * click sets both checkmarks and payWay together so they stay in step.
     */
    private void showConfirmationPayDialog() {
        payWay = "alipay";
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.dialog_confirmation_pay, Gravity.BOTTOM);
        Window window = dialog.getWindow();
        TextView tvCancel = (TextView) window.findViewById(R.id.dialog_confirmation_pay_cancel);
        final CheckedTextView checkAlipay = (CheckedTextView) window.findViewById(R.id.dialog_confirmation_pay_alipay);
        final CheckedTextView checkWechat = (CheckedTextView) window.findViewById(R.id.dialog_confirmation_pay_wechat);
        LinearLayout alipay = (LinearLayout) window.findViewById(R.id.layout_alipay);
        LinearLayout wx = (LinearLayout) window.findViewById(R.id.layout_wx);
        TextView payBtnOk = (TextView) window.findViewById(R.id.dialog_confirmation_pay_btn);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                checkAlipay.setChecked(true);
                checkWechat.setChecked(false);
                payWay = "alipay";
            }
        });
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                checkWechat.setChecked(true);
                checkAlipay.setChecked(false);
                payWay = "wechat";
            }
        });
        // Confirming starts chargeMember with whichever payWay is selected at that moment.
        payBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                chargeMember();
            }
        });
    }

    /**
     * type: 5
     * codeName: 年费会员价格
     */
    private void getChargeMoney() {
        // Requests the yearly member price, stored as a system code of type 5. Each callback only
        // posts a message to handler, which does all the view work.
        startLoading();
        String[] keypass = {"type", "codeName"};
        String[] valuepass = {"5", "年费会员价格"};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysCode/query", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // obtainMessage takes a pooled Message already targeted at handler; code 1 carries
                // the raw JSON reply.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }

    private void chargeMember() {
        // Asks the server for payment parameters for the current payWay. The reply arrives as
        // CHARGE_MEMBER, and failures reuse codes 2 and 3, which it shares with the price request.
        startLoading();
        String[] keypass = {"payWay"};
        String[] valuepass = {payWay};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/getMemberPayParam", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = CHARGE_MEMBER;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }

    //微信支付
    protected void wchatpay(String wx_appid, String pay_param) {
        // Initialises the WeChat client with the given app id and hands it the server's parameter
        // string. Only success has an effect; error and cancel leave the screen open.
        WXPay wxPay = WXPay.init(this, wx_appid);
        wxPay.doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Log.e("wxpay", "---------ok");
                setResult(101);
                finish();
                ToastUtils.showToast("支付成功！", 100);
            }

            @Override
            public void onError(int error_code) {
            }

            @Override
            public void onCancel() {
                //用户取消
            }
        });
    }

    //支付宝
    protected void aliPay(String pay_param) {
        // Follows the same flow as wchatpay but for Alipay: the client is built with the parameter
        // string and callback, and doPay starts it. The in-progress, error and cancel callbacks do
        // nothing.
        Alipay alipay = new Alipay(this, pay_param, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                //支付成功
                Log.e("alipay", "---------ok");
                // Result 101 tells the calling screen that the membership was paid before this
                // activity closes.
                setResult(101);
                finish();
                ToastUtils.showToast("支付成功！", 100);
            }

            @Override
            public void onDealing() {
                //支付中
            }

            @Override
            public void onError(int error_code) {
            }

            @Override
            public void onCancel() {
                //用户取消
            }
        });
        alipay.doPay();
    }

}
