/*
 * Shows the details of one live course and lets the viewer follow it or its teacher, or lets its
 * owner start, end, cancel or delete it. initData reads "liveId" from the intent and
 * getLiveDetails posts it to the server; every request here only posts a Message to handler, so
 * all view work runs in handleMessage, where the what code picks the branch. A successful details
 * load feeds setLiveDetailsData, which fills the views and then calls initActivity to choose which
 * controls show, from the "fromPage" extra and the course state. myClick picks an action mostly by
 * the clicked button's current label, so those labels double as the page state. Scrolling fades
 * the title bar in over the measured height of layout.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.CourseDetailsBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.teacher.activity.LiveActivity;
import com.quadevan.sevenleafgrass.teacher.activity.myrelease.MyReleaseFollowActivity;
import com.yu.base.BaseActivity;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.MyApplication;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.view.CircleImageView;
import com.yu.view.ObservableScrollView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播详情 activity_live_details
 */
public class LiveBroadCastDetailsActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener {

    /**
     * Message what codes for handler. The literals 1, 2 and 3 are also used, for details loaded,
     * request error and no network, so any new code must avoid those values. LIVE_CANCEL is shared
     * by cancel, end and delete, because success closes the page in all three.
     */
    private static final int FOLLOW_LIVE = 10;
    private static final int CANCEL_FOLLOW_LIVE = 12;
    private static final int FOLLOW_TEACHER = 14;
    private static final int CANCEL_FOLLOW_TEACHER = 16;
    private static final int LIVE_START = 17;
    private static final int LIVE_CANCEL = 18;

    @BindView(R.id.activity_live_details_old_price)
    TextView tvOldPrice;

    @BindView(R.id.activity_live_details_new_price)
    TextView tvNewPrice;

    @BindView(R.id.btn_start_live)
    Button btn_start_live;

    @BindView(R.id.btn_close_live)
    Button btn_close_live;

    @BindView(R.id.activity_live_details_course_details)
    WebView webView;

    @BindView(R.id.live_time_layout)
    LinearLayout live_time_layout;

    @BindView(R.id.start_live_layout)
    LinearLayout start_live_layout;

    @BindView(R.id.activity_live_details_end_live)
    TextView endLive;

    @BindView(R.id.activity_live_details_start_live)
    TextView startLive;

    @BindView(R.id.layout)
    RelativeLayout layout;

    @BindView(R.id.layout_title)
    FrameLayout layout_title;

    @BindView(R.id.sc_view)
    ObservableScrollView sc_view;

    @BindView(R.id.tv_live_type)
    TextView liveType;

    /**
     * Pixel height of layout, read once in the first global layout pass. onScrollChanged uses it
     * as the scroll distance over which the title bar turns opaque.
     */
    private  int  imageHeight;

    @BindView(R.id.activity_live_details_time)
    TextView tvLivePlayTime;

    @BindView(R.id.activity_live_details_title)
    TextView tvLiveTitle;

    @BindView(R.id.activity_live_details_spend_time)
    TextView tvSpendTime;

    @BindView(R.id.activity_live_details_follow_teacher)
    TextView followTeacherBtn;

    @BindView(R.id.activity_live_details_follow_live)
    TextView followLiveBtn;

    @BindView(R.id.activity_live_details_teacher_head)
    CircleImageView teacherHeadImg;

    @BindView(R.id.activity_live_details_teacher_name)
    TextView  tvTeacherName;

    @BindView(R.id.activity_live_details_teacher_age)
    TextView tvTeacherAge;

    @BindView(R.id.activity_live_details_teacher_tag)
    TextView tvTeacherTag;

    @BindView(R.id.follow_teacher_num)
    TextView tvAllFollowNum;

    @BindView(R.id.activity_live_details_start_time)
    TextView live_start_time;

    @BindView(R.id.follow_teacher_layout)
    LinearLayout follow_teacher_layout;

    /**
     * Id of the course shown, taken from the "liveId" extra. It is sent as "id" or "courseId" in
     * every course request and passed on to MyReleaseFollowActivity and LiveActivity.
     */
    private String liveId = "";
    /**
     * Set only when the details report a non-empty sys user id. Until then the follow and
     * cancel-follow teacher requests send an empty string.
     */
    private String teacherId= "";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_live_details;
    }

    @Override
    public void initData() {
        super.initData();
        setImmerseLayout(layout_title);
        // The intent must carry extras, since getExtras() is dereferenced directly; a missing
        // "liveId" key leaves liveId null. The id is also stored in shared preferences under
        // "courseId" before the details request starts.
        liveId = getIntent().getExtras().getString("liveId");
        SharedPreferencesUtils.setParam("courseId",liveId);
        getLiveDetails();
    }

    /**
     * 初始化页面数据
     * @param bean
     */
    private void setLiveDetailsData(CourseDetailsBean.CourseDetailsEntity bean){
        // Both time labels get the same start date; an empty date leaves each label with its
        // layout text.
        if(!TextUtils.isEmpty(bean.getLiveBeginDate())){
            tvLivePlayTime.setText("直播时间:"+bean.getLiveBeginDate());
        }

        if(!TextUtils.isEmpty(bean.getLiveBeginDate())){
            live_start_time.setText("直播时间:"+bean.getLiveBeginDate());
        }

        if(!TextUtils.isEmpty(bean.getName())){
            tvLiveTitle.setText(bean.getName());
        }
        StringBuilder  sb = new StringBuilder();
        // The time value is in minutes; for example "125" gives hour 2 and minute 5, so the label
        // reads "预计时长:2小时5分钟". Empty or "0" takes the fixed zero text, and a non-numeric value
        // makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(bean.getTime()) && !"0".equals(bean.getTime())) {
            int time = Integer.parseInt(bean.getTime());
            StringBuilder sb1 = new StringBuilder();
            int hour = time / 60;
            int minute = time % 60;
            int second = time * 60 % 60;

            if (hour > 0) {
                sb1.append(hour + "小时");
            }
            if (minute > 0) {
                sb1.append(minute + "分钟");
            }
            if (time * 60 % 60 > 0) {
                sb1.append(second + "秒");
            }
            sb.append("预计时长:" + sb1.toString());
        } else {
            sb.append("预计时长：0分钟");
        }

        // The follower count is appended to the same label after four tabs; an empty count is
        // shown as 0.
        if (!TextUtils.isEmpty(bean.getAttNum())) {
            sb.append("\t\t\t\t" + bean.getAttNum() + "人已关注");
        } else {
            sb.append("\t\t\t\t" + "0人" + "已关注");
        }
        tvSpendTime.setText(sb.toString());

        // Only free equal to "0" counts as free: the member price is hidden and the price label
        // turns blue. Any other value, including null, takes the paid branch.
        if ("0".equals(bean.getFree())) {//免费
            tvNewPrice.setVisibility(View.GONE);
            tvOldPrice.setText("免费");
            tvOldPrice.setTextColor(getResources().getColor(R.color.blue0b));
        } else {//收费
            tvOldPrice.setTextColor(getResources().getColor(R.color.black_txt));
            tvNewPrice.setVisibility(View.VISIBLE);
            tvOldPrice.setText("原价:" + bean.getPrice());

            // The discount is parsed as a float and formatted to two decimals, so "12.5" shows as
            // "12.50" inside a red font tag rendered by Html.fromHtml. A non-numeric discount
            // throws NumberFormatException.
            if (!TextUtils.isEmpty(bean.getDiscountPrice())) {
                float newPrice = Float.parseFloat(bean.getDiscountPrice());
                String memberPriceText = String.format("%.2f", newPrice);
                tvNewPrice.setText(Html.fromHtml("会员价：<font color='#fe4a4a'>￥" + memberPriceText + "</font>"));
            } else {
                tvNewPrice.setText(Html.fromHtml("会员价：<font color='#fe4a4a'>￥0</font>"));
            }
        }

        // The label carries the follow state: myClick compares it with "取消关注" to choose between
        // cancelFollow(liveId) and followCourse(liveId).
        String attUserIs = bean.getAttUserIs();
        if("true".equals(attUserIs)){
            followLiveBtn.setText("取消关注");
        }else{
            followLiveBtn.setText("关注直播");
        }
        GlideImageLoadUtils.showImageViewToCircle(LiveBroadCastDetailsActivity.this, R.drawable.icon_default_head, bean.getSysUserPhoto(),teacherHeadImg);
        if (!TextUtils.isEmpty(bean.getSysUserNickName())) {
            tvTeacherName.setText(bean.getSysUserNickName());
        } else {
            tvTeacherName.setText("暂未设置");
        }

        // Sex "0" picks the girl icon; every other value, including null, picks the boy icon.
        String sex = bean.getUserSex();
        Drawable drawable = null;
        if ("0".equals(sex)) {
            drawable =getResources().getDrawable(R.drawable.icon_girl);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_boy);
        }

        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // its intrinsic minimum size first.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        tvTeacherName.setCompoundDrawables(null,null,drawable,null);

        // Only the exact string "false" shows the follow label; null or any other value shows
        // "取消关注", which makes myClick send a cancel request.
        String isAtt = bean.getUserAttUserIs();
        if ("false".equals(isAtt)) {
            followTeacherBtn.setText("关注老师");
        } else {
            followTeacherBtn.setText("取消关注");
        }

        // Age and address are joined by a tab-bar separator. With no age but an address, the text
        // starts with the separator; with neither, tvTeacherAge keeps its layout text.
        StringBuffer details = new StringBuffer();
        if (!TextUtils.isEmpty(bean.getUserAge())) {
            details.append("年龄：" + bean.getUserAge() + "岁");
        }

        if (!TextUtils.isEmpty(bean.getUserAddress())) {
            details.append("\t|\t所属地：" + bean.getUserAddress());
        }
        if (!TextUtils.isEmpty(details.toString())) {
            tvTeacherAge.setText(details.toString());
        }

        // Tags are comma-separated, and each gets a blue "#" prefix. For example, "a,b" renders as
        // "标签:" followed by "#a" and "#b", each preceded by two tabs.
        if (!TextUtils.isEmpty(bean.getUserLab())) {
            String[] result = bean.getUserLab().split(",");
            List<String> list = Arrays.asList(result);
            String tag = "";
            for (int i = 0; i < list.size(); i++) {
                tag += "<font color='#0b98ff'>\t\t#</font>" + list.get(i);
            }
            tvTeacherTag.setText(Html.fromHtml("标签:" + tag));
        } else {
            tvTeacherTag.setText("标签:"+"暂未设置");
        }

        // The details HTML is loaded into the WebView only when it is non-empty; otherwise the
        // WebView stays blank.
        if(!TextUtils.isEmpty(bean.getDetails())){
            initWebView(bean.getDetails());
        }
        if(!TextUtils.isEmpty(bean.getSysUserId())){
            teacherId = bean.getSysUserId();
        }

        if(!TextUtils.isEmpty(bean.getAttNum())){
            tvAllFollowNum.setText(bean.getAttNum()+"人");
        }else{
            tvAllFollowNum.setText("0人");
        }

        // String concatenation turns a null type name into the text "null".
        liveType.setText("视频类型："+bean.getCouTypeName());

        // The state code ("0", "1", "2", "3") drives which buttons initActivity shows and how they
        // are labelled.
        String state = bean.getState();
        initActivity(state);
    }

    /**
     * 根据不同角色来设置界面
     */
    private void initActivity(String state){
        // fromPage selects the role: "学生" gets the student view, "我的直播" or "教师" gets the owner
        // view, and any other value, including a missing one, falls to the last branch.
        String fromPage = getIntent().getExtras().getString("fromPage");
        if("学生".equals(fromPage)){
            live_time_layout.setVisibility(View.VISIBLE);
            start_live_layout.setVisibility(View.GONE);
            follow_teacher_layout.setVisibility(View.GONE);
            followLiveBtn.setVisibility(View.VISIBLE);
            followTeacherBtn.setVisibility(View.VISIBLE);
            // For a student on state "1", the time row is replaced by a disabled gray button and
            // the follow-live button is hidden.
            if("1".equals(state)){
                btn_start_live.setVisibility(View.VISIBLE);
                live_time_layout.setVisibility(View.GONE);
                btn_start_live.setText("直播已结束");
                btn_start_live.setEnabled(false);
                btn_start_live.setTextColor(getResources().getColor(R.color.white));
                btn_start_live.setBackgroundResource(R.drawable.circle_btn_gray);
                followLiveBtn.setVisibility(View.GONE);
            }

        }else if("我的直播".equals(fromPage)||"教师".equals(fromPage)){
            // The owner view hides both follow buttons and shows the follower-list row, whose
            // click opens MyReleaseFollowActivity.
            live_time_layout.setVisibility(View.GONE);
            follow_teacher_layout.setVisibility(View.VISIBLE);

            //不显示关注直播以及关注老师按钮
            followLiveBtn.setVisibility(View.GONE);
            followTeacherBtn.setVisibility(View.GONE);
            //待开播
            if("0".equals(state)){
                // On state "0", both bottom buttons keep their layout labels; myClick matches
                // those labels ("开始直播", "取消直播") to start or cancel.
                start_live_layout.setVisibility(View.GONE);
                btn_close_live.setVisibility(View.VISIBLE);
                btn_start_live.setVisibility(View.VISIBLE);
                live_start_time.setVisibility(View.VISIBLE);
            }else if("1".equals(state)){//直播结束
                // On state "1", the start button is disabled, and the close button is relabelled
                // "删除直播" so that myClick routes it to delLive.
                start_live_layout.setVisibility(View.GONE);
                btn_close_live.setVisibility(View.VISIBLE);
                btn_start_live.setVisibility(View.VISIBLE);
                live_start_time.setVisibility(View.VISIBLE);
                btn_start_live.setText("直播已结束");
                btn_start_live.setEnabled(false);
                btn_start_live.setTextColor(getResources().getColor(R.color.white));
                btn_start_live.setBackgroundResource(R.drawable.circle_btn_gray);
                btn_close_live.setText("删除直播");
                btn_close_live.setTextColor(getResources().getColor(R.color.white));
                btn_close_live.setBackgroundColor(getResources().getColor(R.color.red));
            }else if("2".equals(state)){//直播中
                // On state "2", start_live_layout shows and both bottom buttons are hidden.
                start_live_layout.setVisibility(View.VISIBLE);
                btn_close_live.setVisibility(View.GONE);
                btn_start_live.setVisibility(View.GONE);
                live_start_time.setVisibility(View.VISIBLE);
            }else if("3".equals(state)){//已取消

            }

        }
        else{
            // The fallback role shows the follower list and start_live_layout and hides both
            // follow buttons.
            follow_teacher_layout.setVisibility(View.VISIBLE);
            live_time_layout.setVisibility(View.GONE);
            start_live_layout.setVisibility(View.VISIBLE);
            followLiveBtn.setVisibility(View.GONE);
            followTeacherBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void addListener() {
        super.addListener();

        // A view's height is 0 until it is laid out, so it is read in a global layout callback.
        // The listener removes itself on its first call, so the height is read once. The scroll
        // listener is attached only after imageHeight holds that value.
        ViewTreeObserver vto = layout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = layout.getHeight();
                sc_view.setScrollViewListener(LiveBroadCastDetailsActivity.this);
            }
        });

        // Returning false lets the WebView load clicked links itself instead of passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

    }

    /**
     * 设置webView
     *
     * @param bodyHTML
     */
    private void initWebView(String bodyHTML) {
        // Scrolling and scrollbars inside the WebView are turned off, so the surrounding
        // ObservableScrollView scrolls the whole page.
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); // 取消滚动条白边效果
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        // The wide viewport and overview mode work with the viewport meta tag from getHtmlData to
        // fit the content to the screen width.
        settings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(false);// 不显示缩放控件
        settings.setSupportZoom(false);// 不支持缩放
        // The HTML is loaded as data with an empty base URL, after being wrapped by getHtmlData.
        webView.loadDataWithBaseURL("", getHtmlData(bodyHTML), "text/html", "UTF-8", "");
    }

    /**
     * 获取webview 内容
     *
     * @param bodyHTML
     */
    private String getHtmlData(String bodyHTML) {
        // The head sets the viewport to the device width with user scaling off, and caps images at
        // 100% width so wide images fit. The body margin and padding are zeroed.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body style=\"margin: 0; padding: 0\">" + bodyHTML + "</body></html>";
    }

    @OnClick({R.id.activity_live_details_teacher_head,
            R.id.activity_live_details_follow_teacher,R.id.activity_live_details_end_live,R.id.activity_live_details_start_live,
            R.id.btn_start_live,R.id.activity_live_details_follow_live,R.id.follow_teacher_layout,R.id.activity_live_details_back,
            R.id.btn_close_live})
    public void myClick(View view) {
        // Several branches compare the current label text set in setLiveDetailsData, initActivity
        // or handler; renaming a label string in one place requires the same change here.
        switch (view.getId()) {
            case R.id.activity_live_details_back://返回
                onBackPressed();
                break;
            case R.id.activity_live_details_teacher_head:
                // The current name label is passed as the teacher name, so it may be the
                // placeholder "暂未设置".
                Bundle bundle = new Bundle();
                bundle.putString("teacherName",""+tvTeacherName.getText());
                bundle.putString("teacherId",teacherId);
                mystartActivity(TeacherDetailsActivity.class,bundle);
                break;
            case R.id.follow_teacher_layout://查看关注名单

                Bundle bundle1 = new Bundle();
                bundle1.putString("id",liveId);
                mystartActivity(MyReleaseFollowActivity.class,bundle1);
                break;
            case R.id.activity_live_details_follow_teacher:
                // The label decides the action: "取消关注" calls the no-argument cancelFollow for the
                // teacher; anything else calls followTeacher.
                if("取消关注".equals(""+followTeacherBtn.getText())){
                    cancelFollow();
                }else{
                    followTeacher();
                }
                break;
            case R.id.activity_live_details_end_live://结束直播
                endLive();
                break;
            case R.id.activity_live_details_start_live://开始直播
                startLive();
                break;
            case R.id.btn_start_live://直播状态
                // The button starts a live only while it shows its layout label "开始直播"; after
                // initActivity relabels it, a click only shows a toast.
                if("开始直播".equals(""+btn_start_live.getText())){
                    startLive();
                }else{
                    ToastUtils.showToast("直播已结束",100);
                }
                break;

            case R.id.activity_live_details_follow_live://关注直播
                if("取消关注".equals(""+followLiveBtn.getText())){
                    cancelFollow(liveId);
                }else{
                    followCourse(liveId);
                }
                break;
            case R.id.btn_close_live://取消或删除直播
                // Only the two exact labels act; any other label makes the click do nothing.
                if("取消直播".equals(""+btn_close_live.getText())){
                    cancelLive();
                }else if("删除直播".equals("" + btn_close_live.getText())){
                    delLive();
                }

                break;
            default:
                break;
        }
    }

    private void getLiveDetails(){
        // The loading indicator started here is stopped by handleMessage for every message code,
        // whether success, error or no network.
        startLoading();
        String url = "http://203.0.113.1:8399/qssd/api/auth/course/findOne";
        String[] keypass={"id"};
        String[] valuepass={liveId};
        HttpConnectUtil.sendPost(url,keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // The callbacks only post messages, so parsing and view updates happen on
                // handler's looper. Code 1 carries the response, 2 signals an error and 3 signals
                // no network.
                Message msg = handler.obtainMessage();
                msg.what =1;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what =2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg = handler.obtainMessage();
                msg.what =3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 关注直播
     * @param courseId
     */
    private void followCourse(String courseId){
        // On success the handler flips the label to "取消关注" and reloads the details, so the
        // follower counts refresh.
        startLoading();
        String url = "http://203.0.113.1:8399/qssd/api/auth/course/noTourist/attCourse";
        String[] key={"id"};
        String[] value={courseId};
        HttpConnectUtil.sendPost(url,key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what =FOLLOW_LIVE;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what =2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg = handler.obtainMessage();
                msg.what =3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 取消关注直播
     * @param courseId
     */
    private void cancelFollow(String courseId){
        // This overload, which takes a course id, cancels the live follow; the no-argument
        // cancelFollow cancels the teacher follow.
        startLoading();
        String url = "http://203.0.113.1:8399/qssd/api/auth/course/noTourist/cellAttCourse";
        String[] key={"id"};
        String[] value={courseId};
        HttpConnectUtil.sendPost(url,key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what =CANCEL_FOLLOW_LIVE;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what =2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg = handler.obtainMessage();
                msg.what =3;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 关注老师
     */
    private void followTeacher(){
        // The request sends teacherId, which is empty until the details have loaded.
        startLoading();
        String url = "http://203.0.113.1:8399/qssd/api/auth/sysUser/noTourist/attUser";
        String[] key={"id"};
        String[] value={teacherId};
        HttpConnectUtil.sendPost(url,key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what =FOLLOW_TEACHER;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what =2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg = handler.obtainMessage();
                msg.what =3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 取消关注老师
     */
    private void cancelFollow(){
        // On success the handler only flips the label back to "关注老师"; the details are not
        // reloaded.
        startLoading();
        String url = "http://203.0.113.1:8399/qssd/api/auth/sysUser/cellAttUser";
        String[] key={"id"};
        String[] value={teacherId};
        HttpConnectUtil.sendPost(url,key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = CANCEL_FOLLOW_TEACHER;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what =2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg = handler.obtainMessage();
                msg.what =3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 开始直播
     */
    private void startLive(){
        // On success the response's "data" field is taken as the push URL and handed to connect.
        startLoading();
        String url = "http://203.0.113.1:8399/qssd/api/auth/course/noTourist/updateStartLive";
        String[] key = {"courseId"};
        String[] value = {liveId};
        HttpConnectUtil.sendPost(url, key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = LIVE_START;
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

    /**
     * 取消直播
     */
    private void cancelLive(){
        // The result is reported as LIVE_CANCEL, and success closes the page through
        // onBackPressed.
        startLoading();
        String url = "http://203.0.113.1:8399/qssd/api/auth/course/noTourist/cellLive";
        String[] key = {"courseId"};
        String[] value = {liveId};
        HttpConnectUtil.sendPost(url, key, value,new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = LIVE_CANCEL;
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

    /**
     * 结束直播
     */
    private void endLive(){
        startLoading();
        // The result is also reported as LIVE_CANCEL, so a successful end closes the page the same
        // way a cancel does.
        String url = "http://203.0.113.1:8399/qssd/api/auth/course/noTourist/updateEndLive";
        String[] key = {"courseId"};
        String[] value = {liveId};
        HttpConnectUtil.sendPost(url, key, value,new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = LIVE_CANCEL;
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

    /**
     * 删除直播
     */
    private void delLive(){
        startLoading();
        // The result is reported as LIVE_CANCEL too, so a successful delete closes the page.
        String url = "http://203.0.113.1:8399/qssd/api/auth/course/noTourist/delCourse";
        String[] key = {"courseId"};
        String[] value = {liveId};
        HttpConnectUtil.sendPost(url, key, value,new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = LIVE_CANCEL;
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

    @Override
    public void onBackPressed() {
        // Result code 101 is set on every exit through back, including the auto-close after a
        // successful cancel, end or delete.
        setResult(101);
        super.onBackPressed();
    }

    /**
     * RONG连接token
     * @param pushUrl
     */
    private void connect(final String pushUrl) {
        // The connection is made only when the current process name equals the package name; in
        // any other process nothing happens and LiveActivity is not opened.
        if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(this))) {
            // The token comes from shared preferences under "ry_token", with an empty-string
            // default.
            String token = (String) SharedPreferencesUtils.getParam("ry_token", "");
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    ToastUtils.showToast("连接聊天室token错误", 100);
                }
                @Override
                public void onSuccess(String userid) {
                    // On success the code sends a broadcast with action "com.quadevan.info", then
                    // opens LiveActivity with liveId and the push URL.
                    Log.d("LoginActivity", "--onSuccess" + userid);
                    Intent intent = new Intent();
                    intent.setAction("com.quadevan.info");
                    sendBroadcast(intent);

                    Bundle bundle = new Bundle();
                    bundle.putString("id",liveId);
                    bundle.putString("pushUrl",pushUrl);
                    mystartActivity(LiveActivity.class, bundle);

                }
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // An incorrect token and any other connect error show the same toast.
                    ToastUtils.showToast("连接聊天室token错误", 100);
                }
            });
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

        // Alpha grows linearly with scroll: alpha = 255 * y / imageHeight. For example, with
        // imageHeight 600 and y 150, the scale is 0.25 and the alpha is 63. At or above the top
        // the bar is transparent, and past imageHeight it is fully opaque; the RGB values stay
        // fixed.
        if (y <= 0) {
            layout_title.setBackgroundColor(Color.argb(0, 11, 152, 255));
        } else if (y > 0 && y <= imageHeight) {
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            layout_title.setBackgroundColor(Color.argb((int) alpha, 11, 152, 255));
        } else {
            layout_title.setBackgroundColor(Color.argb(255, 11, 152, 255));
        }
    }

    /**
     * The lint warning is suppressed for this anonymous Handler. Built with no looper argument at
     * field init, the Handler is bound to the looper of the thread creating the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every message ends the loading indicator, matching the startLoading call in each
            // request. Codes 2 and 3 carry no obj, so result becomes the text "null", which those
            // branches never read.
            stopLoading();
            String result = msg.obj + "";
            switch (msg.what) {
                case 1://直播详情
                    LogUtil.e("直播详情",result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        CourseDetailsBean bean = gson.fromJson(result, CourseDetailsBean.class);
                        // The flag "200" means success; any other flag shows the server's msg as a
                        // toast.
                        if ("200".equals(bean.getFlag())) {
                            CourseDetailsBean.CourseDetailsEntity entity = bean.getData();
                            setLiveDetailsData(entity);
                        }else{
                            ToastUtils.showToast(bean.getMsg(),100);
                        }
                    }
                    break;

                case FOLLOW_LIVE://关注直播
                    LogUtil.e("关注直播",result);
                    if(!TextUtils.isEmpty(result)){
                        try {
                            JSONObject obj = new JSONObject(result);
                            String flag = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            // The label is set at once, then getLiveDetails reloads the page,
                            // which sets the label again from the server and updates both follower
                            // counts.
                            if("200".equals(flag)){
                                followLiveBtn.setText("取消关注");
                                getLiveDetails();
                                ToastUtils.showToast(msg1,100);
                            }else{
                                ToastUtils.showToast(msg1,100);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    break;
                case CANCEL_FOLLOW_LIVE://取消关注直播
                    LogUtil.e("取消关注",result);
                    if(!TextUtils.isEmpty(result)){
                        try {
                            JSONObject obj = new JSONObject(result);
                            String flag = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if("200".equals(flag)){
                                followLiveBtn.setText("关注直播");
                                getLiveDetails();
                                ToastUtils.showToast(msg1,100);
                            }else{
                                ToastUtils.showToast(msg1,100);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case FOLLOW_TEACHER://关注老师
                    LogUtil.e("关注老师",result);
                    if(!TextUtils.isEmpty(result)){
                        try {
                            JSONObject obj = new JSONObject(result);
                            String flag = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            // A teacher follow only flips the label; the counts are not refreshed.
                            if("200".equals(flag)){
                                followTeacherBtn.setText("取消关注");
                                ToastUtils.showToast(msg1,100);
                            }else{
                                ToastUtils.showToast(msg1,100);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case CANCEL_FOLLOW_TEACHER://取消关注老师
                    LogUtil.e("取消关注",result);
                    if(!TextUtils.isEmpty(result)){
                        try {
                            JSONObject obj = new JSONObject(result);
                            String flag = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if("200".equals(flag)){
                                followTeacherBtn.setText("关注老师");
                                ToastUtils.showToast(msg1,100);
                            }else{
                                ToastUtils.showToast(msg1,100);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case LIVE_START:
                    LogUtil.e("开始直播", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String flag = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if ("200".equals(flag)) {
                                // The "data" field holds the push URL, and connect uses it only
                                // after the chat connection succeeds.
                                String pushUrl = obj.getString("data");
                                connect(pushUrl);
                            } else {
                                ToastUtils.showToast(msg1,100);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case LIVE_CANCEL:
                    LogUtil.e("取消直播", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String flag = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            // A successful cancel, end or delete calls onBackPressed, which sets
                            // result 101 and finishes the page.
                            if ("200".equals(flag)) {
                                LiveBroadCastDetailsActivity.this.onBackPressed();
                            } else {
                                ToastUtils.showToast(msg1,100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    // These two toasts are shared by every request's error and no-network
                    // callbacks.
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                default:
                    break;
            }
        }
    };


}
