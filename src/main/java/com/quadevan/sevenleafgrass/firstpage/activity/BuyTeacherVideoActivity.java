/*
 * Shows a purchase page for one course and starts its payment. On start, the course id from the
 * launching intent is posted to the server, and the reply comes back through the handler, is
 * parsed with Gson and fills the views; the member flag decides which price becomes the total. The
 * pay button opens a bottom dialog that sets payWay, and its confirm button posts payWay with
 * courseId to get payment parameters, which the handler hands to the WeChat or Alipay client.
 * Network callbacks only post messages, so all parsing and view changes happen in handleMessage. A
 * successful payment sets result 103 and closes the page.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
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

import com.bean.BuyCourseInfoBean;
import com.bean.UserBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.mycenter.activity.GradeMemberChargeActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  讲师视频相关界面：购买界面
 * */
public class BuyTeacherVideoActivity extends BaseActivity {

    /**
     * Bound by BuyTeacherVideoActivity_ViewBinding before initData runs, so these views are usable
     * there and in every handler message.
     */
    @BindView(R.id.activity_buy_video_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_buy_video_is_member)
    TextView tvIsMember;
    @BindView(R.id.activity_buy_video_buy_member)
    TextView tvBuyMember;
    @BindView(R.id.activity_buy_video_is_vido)
    TextView tvIsVideo;
    @BindView(R.id.activity_buy_video_img)
    ImageView img;
    @BindView(R.id.activity_buy_video_name)
    TextView tvVideoName;
    @BindView(R.id.activity_buy_video_teacher)
    TextView tvTeacher;
    @BindView(R.id.activity_buy_video_class_num)
    TextView tvClassNum;
    @BindView(R.id.activity_buy_video_type)
    TextView tvType;
    @BindView(R.id.buy_course_times)
    TextView buy_course_times;
    @BindView(R.id.activity_buy_video_power)
    TextView tvPower;
    @BindView(R.id.activity_buy_video_is_old_price)
    TextView tvIsOldPrice;
    @BindView(R.id.activity_buy_video_price1)
    TextView tvPrice1;
    @BindView(R.id.activity_buy_video_price2)
    TextView tvPrice2;
    @BindView(R.id.activity_member_charge_total_price)
    TextView tvTotalPrice;

    /**
     * Message code for the course purchase info reply; the user lookup replies with 14, the pay
     * parameter reply uses 1, and every request shares 2 for a server error and 3 for no network.
     */
    private static final int GET_BUY_COURSE_DATA = 12;


    private static final int GET_USER_DATA = 14;
    /**
     * Replaced in initData by the intent extra and sent with both the info and pay requests;
     * getStringExtra returns null when the extra is absent.
     */
    private String courseId = "";
    /**
     * Empty means a plain member; it is set from the info reply in setBuyData and overwritten by
     * the user lookup after the member charge page returns.
     */
    private String member = "";


    @Override
    public int findViewByLayout() {
        return R.layout.activity_buy_video;
    }

    @Override
    public void initData() {
        super.initData();
        // status bar
        titleBar.setTitle("立即购买");
        setImmerseLayout(titleBar.layout_title);

        courseId = getIntent().getStringExtra("courseId");

        //删除线
        tvPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // 抗锯齿
        tvPrice1.getPaint().setAntiAlias(true);

        // Loading starts inside this request and is stopped by whichever message it posts back.
        getBuyCourseData();
    }

    @SuppressLint("SetTextI18n")
    private void setBuyData(BuyCourseInfoBean.BuyCourseInfoEntity entity) {

        // fromPage picks the course kind: 视频 and 直播 hide the class size and show a viewing right,
        // and any other value, null included, is shown as an offline course with class size and
        // hours.
        String fromPage = getIntent().getStringExtra("fromPage");
        if ("视频".equals(fromPage)) {
            tvIsVideo.setText("课程：点播视频");
            tvClassNum.setVisibility(View.GONE);
            buy_course_times.setText("购买权限：");
            tvPower.setText("永久观看");
        } else if ("直播".equals(fromPage)) {
            tvIsVideo.setText("课程：直播视频");
            tvClassNum.setVisibility(View.GONE);
            buy_course_times.setText("购买权限：");
            tvPower.setText("本次课程");
        } else {
            tvPower.setVisibility(View.VISIBLE);
            tvIsVideo.setText("课程：线下课程");
            tvClassNum.setVisibility(View.VISIBLE);
            // An empty astrict still shows a class size, as 0人班.
            if (!TextUtils.isEmpty(entity.getAstrict())) {
                tvClassNum.setText(entity.getAstrict() + "人班");

            } else {
                tvClassNum.setText("0人班");

            }
            buy_course_times.setText("总课时");
            // Shows the hour count followed by its range, so a count of 12 with begin A and end B
            // reads 12(A至B); a null getter result prints as null.
            tvPower.setText(entity.getCouHourNum() + "(" + entity.getCouHourBegin() + "至" + entity.getCouHourEnd() + ")");
        }

        member = entity.getMember();
        String price1;
        String price2;
        // Empty member means a plain member: both prices and the upgrade link are shown, but the
        // total is set to the original price instead of the discount.
        if (TextUtils.isEmpty(member)) {
            tvIsMember.setText("您当前为普通会员，购买价格为原价");
            tvBuyMember.setVisibility(View.VISIBLE);
            tvIsOldPrice.setText("原价：");

            // %.2f rounds to two decimals in the default locale, so 120 shows 120.00 and 99.5
            // shows 99.50; a null or non-numeric price makes parseFloat throw.
            price1 = String.format("%.2f", Float.parseFloat(entity.getPrice()));
            if (!TextUtils.isEmpty(price1)) {
                tvPrice1.setText("原价:￥" + price1);
            } else {
                tvPrice1.setText("原价:￥0");
            }

            price2 = String.format("%.2f", Float.parseFloat(entity.getDiscountPrice()));
            if (!TextUtils.isEmpty(price2)) {
                tvPrice2.setText("￥" + price2);
            } else {
                tvPrice2.setText("￥0");
            }

            // 普通会员按原价计算总价
            price2 = price1;

        } else {
            // For a level member the total keeps price2, the discount price, so with 120 and 99.5
            // it reads ￥99.50 rather than ￥120.00.
            tvIsMember.setText("您当前为等级会员，购买价格为会员价");
            tvBuyMember.setVisibility(View.GONE);
            tvIsOldPrice.setText("会员价：");

            price1 = String.format("%.2f", Float.parseFloat(entity.getPrice()));
            if (!TextUtils.isEmpty(price1)) {
                tvPrice1.setText("原价:￥" + price1);
            } else {
                tvPrice1.setText("原价:￥0");
            }

            price2 = String.format("%.2f", Float.parseFloat(entity.getDiscountPrice()));
            if (!TextUtils.isEmpty(price2)) {
                tvPrice2.setText("￥" + price2);
            } else {
                tvPrice2.setText("￥0");
            }

        }

        if (!TextUtils.isEmpty(entity.getHeadImg())) {

            // Only the first comma-separated image is loaded, so a,b loads a; ic_stub is passed
            // along as the stub drawable.
            GlideImageLoadUtils.showImageView(this,R.drawable.ic_stub,entity.getHeadImg().split(",")[0],img);
        }

        // A missing name, teacher or type leaves that view with whatever text the layout gave it.
        if (!TextUtils.isEmpty(entity.getName())) {
            tvVideoName.setText(entity.getName());
        }
        if (!TextUtils.isEmpty(entity.getSysUserNickName())) {
            tvTeacher.setText("主讲老师：" + entity.getSysUserNickName());
        }

        if (!TextUtils.isEmpty(entity.getCouTypeName())) {
            tvType.setText(entity.getCouTypeName());
        }
        // Html.fromHtml renders the font tag so only the amount after 总价 is colored.
        tvTotalPrice.setText(Html.fromHtml("总价<font color='#fe4a4a'>\t\t￥" + price2 + "</font>"));

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Every reply, good or bad, ends the loading indicator first.
            stopLoading();
            // For codes 2 and 3 no obj is set, so data becomes the text null; those cases never
            // read it.
            String data = msg.obj + "";
            JSONObject job;
            switch (msg.what) {

                case GET_BUY_COURSE_DATA:
                    LogUtil.e("支付——课程购买信息", data);
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        BuyCourseInfoBean fragmentBean = gson.fromJson(data, BuyCourseInfoBean.class);
                        // Only flag 200 fills the page; any other flag shows the server's msg as a
                        // toast.
                        if ("200".equals(fragmentBean.getFlag())) {
                            BuyCourseInfoBean.BuyCourseInfoEntity buyCourseInfoEntity = fragmentBean.getData();
                            setBuyData(buyCourseInfoEntity);
                        } else {
                            ToastUtils.showToast(fragmentBean.getMsg(), 100);
                        }
                    }
                    break;

                case GET_USER_DATA:
                    LogUtil.e("查询用户信息", data);
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        UserBean userBean = gson.fromJson(data, UserBean.class);
                        if ("200".equals(userBean.getFlag())) {
                            UserBean.DataEntity dataEntity = userBean.getData();
                            // Stores the member level refreshed after returning from the member
                            // charge page.
                            member = dataEntity.getSysUser().getMember();
                        } else {
                            ToastUtils.showToast(userBean.getMsg(), 100);

                        }
                    }
                    break;

                // Pay parameter reply: data is handed as-is to the pay client, chosen by payWay as
                // it stands when the reply arrives.
                case 1:
                    LogUtil.e("购买视频", data);
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            job = new JSONObject(data);
                            String flag = job.getString("flag");
                            if ("200".equals(flag)) {
                                String pay_param = job.getString("data");

                                if ("wechat".equals(payWay)) {
                                    wchatpay("YOUR_WECHAT_APP_ID", pay_param);
                                } else {
                                    aliPay(pay_param);
                                }
                            } else {
                                ToastUtils.showToast(job.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // Server error and no network end in a toast only, whichever request posted them.
                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };

    @OnClick({R.id.activity_buy_video_buy_member, R.id.btn_title_left,R.id.activity_member_charge_confirmation_pay})
    public void myClick(View view) {
        switch (view.getId()) {

//            跳转到成长会员
            case R.id.activity_buy_video_buy_member:
                Intent intent = new Intent(this, GradeMemberChargeActivity.class);
                // Starts the member charge page with request code 101; onActivityResult reloads
                // the user when the result code is 101.
                startActivityForResult(intent, 101);
                break;

            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.activity_member_charge_confirmation_pay:
                showConfirmationPayDialog();
                break;
        }
    }

    private AlertDialog dialog;

    /**
     * Defaults to alipay, so confirming without touching the dialog pays with Alipay; any value
     * other than wechat also goes to Alipay.
     */
    String payWay = "alipay";

    // 选择支付方式
    private void showConfirmationPayDialog() {
        // A new dialog is built on each click and kept in dialog so the inner listeners can
        // dismiss it; the check marks start as the layout sets them, not from payWay.
        dialog = BaseDialog.creatDialog(this, R.layout.dialog_confirmation_pay, Gravity.BOTTOM);
        Window window = dialog.getWindow();

        TextView tv_cancel = (TextView) window.findViewById(R.id.dialog_confirmation_pay_cancel);
        final CheckedTextView checkAlipay = (CheckedTextView) window.findViewById(R.id.dialog_confirmation_pay_alipay);
        final CheckedTextView checkWechat = (CheckedTextView) window.findViewById(R.id.dialog_confirmation_pay_wechat);
        LinearLayout alipay = (LinearLayout) window.findViewById(R.id.layout_alipay);
        LinearLayout wx = (LinearLayout) window.findViewById(R.id.layout_wx);
        TextView payBtnOk = (TextView) window.findViewById(R.id.dialog_confirmation_pay_btn);


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAlipay.setChecked(true);
                checkWechat.setChecked(false);
                payWay = "alipay";
            }
        });
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkWechat.setChecked(true);
                checkAlipay.setChecked(false);
                payWay = "wechat";
            }
        });
        payBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then requests pay parameters with the payWay last chosen in the
                // dialog.
                dialog.dismiss();
                BuyCourse();
            }
        });


    }


    /**
     * Posts the userId saved in SharedPreferences, empty if none, as id; the reply arrives as
     * GET_USER_DATA.
     */
    private void getUserInfo() {
        startLoading();
        String id = (String) SharedPreferencesUtils.getParam("userId", "");
        String[] keypass = {"id"};
        String[] valuepass = {id};
        String url = "http://203.0.113.10:8399/qssd/api/auth/sysUser/userfindOne";
        HttpConnectUtil.sendPost(url, keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String response) {
                Message message = handler.obtainMessage();
                message.what = GET_USER_DATA;
                message.obj = response;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);

            }

            @Override
            public void notNet() {
                Message message = handler.obtainMessage();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
    }

    //支付选择
    private void BuyCourse() {
        // Sends payWay and courseId; the reply arrives as code 1 and carries the payment
        // parameters.
        startLoading();
        String[] keypass = {"payWay", "courseId"};
        String[] valuepass = {payWay, courseId};
        String url = "http://203.0.113.10:8399/qssd/api/auth/course/noTourist/getCoursePayParam";
        HttpConnectUtil.sendPost(url, keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String response) {
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);

            }

            @Override
            public void notNet() {
                Message message = handler.obtainMessage();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
    }

    //获取到支付的详细信息
    private void getBuyCourseData() {
        // Fetches price, member level and course details for courseId; the reply arrives as
        // GET_BUY_COURSE_DATA and ends in setBuyData.
        startLoading();
        String[] keypass = {"courseId"};
        String[] valuepass = {courseId};
        String url = "http://203.0.113.10:8399/qssd/api/auth/course/noTourist/getBuyInfo";
        HttpConnectUtil.sendPost(url, keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String response) {
                Message message = handler.obtainMessage();
                message.what = GET_BUY_COURSE_DATA;
                message.obj = response;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);

            }

            @Override
            public void notNet() {
                Message message = handler.obtainMessage();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 微信支付
     * 参数pay_param保存服务器返回的支付参数
     */
    protected void wchatpay(String wx_appid, String pay_param) {
        // Only onSuccess acts: result code 103 tells the calling page payment went through, then
        // this page closes.
        WXPay wxPay = WXPay.init(this, wx_appid);
        wxPay.doPay(pay_param, new WXPay.WXPayResultCallBack() {

            @Override
            public void onSuccess() {
                Log.e("wxpay", "---------ok");
                setResult(103);
                finish();
                ToastUtils.showToast("支付成功！", 100);
            }

            @Override
            public void onError(int error_code) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 支付宝支付
     * 参数pay_param保存服务器返回的支付参数
     */
    protected void aliPay(String pay_param) {

        // The callback is given to the constructor, so it is in place before doPay starts payment.
        Alipay alipay = new Alipay(this, pay_param, new Alipay.AlipayResultCallBack() {

            @Override
            public void onSuccess() {
                Log.e("alipay", "---------ok");
                setResult(103);
                finish();
                ToastUtils.showToast("支付成功！", 100);
            }

            @Override
            public void onDealing() {
            }

            @Override
            public void onError(int error_code) {
            }

            @Override
            public void onCancel() {
            }
        });
        // Starts payment with the server's parameter string; success ends like the WeChat path
        // with result 103 and finish.
        alipay.doPay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result of 101 from the member charge page triggers a new user lookup.
        if (resultCode == 101) {
            getUserInfo();
        }
    }
}
