/*
 * Shows one offline course, fetched by the id passed in the intent, and lets the viewer sign up
 * for it or buy it, follow or unfollow its teacher, comment on it, open its catalogue and comment
 * pages, or delete it when opened from "我的线下课程". Every request goes through
 * HttpConnectUtil.sendPost, and each callback posts a Message to the single handler. In the
 * handler, msg.what picks the case, and codes 2 and 3 are shared by all requests for server error
 * and no network. A successful detail fetch fills the shared fields entity, free, forumId,
 * teacherId, comMentsNum and list, which later clicks read, so those actions need that fetch to
 * have succeeded. Sign-up, comment and reply successes refetch the details, and so does returning
 * from the purchase screen (request 101), while scrolling fades the title bar in over the banner's
 * height.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.CourseDetailsBean;
import com.bean.TopicDetailsBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.guangchang.activity.AllCommentActivity;
import com.quadevan.sevenleafgrass.guangchang.adapter.CommentAdapter;
import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.yu.base.BaseActivity;
import com.yu.base.BaseDialog;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.FastDoubleClick;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.view.CircleImageView;
import com.yu.view.ObservableScrollView;
import com.yu.view.ViewPagerBarnner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线下课程详情
 */
public class LineCourseDetailsActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener {
    @BindView(R.id.activity_line_course_banner)
    ViewPagerBarnner vpBanner;
    @BindView(R.id.activity_line_course_title)
    TextView tvTitle;
    @BindView(R.id.activity_line_course_all_time)
    TextView tvAllTime;
    @BindView(R.id.activity_line_course_baoming_num)
    TextView tvBaoMingNum;
    @BindView(R.id.activity_line_course_num_limit)
    TextView tvNumLimit;
    @BindView(R.id.activity_line_course_old_price)
    TextView tvOldPrice;
    @BindView(R.id.activity_line_course_new_price)
    TextView tvNewPrice;
    /**
     * The sign-up/buy button: initData sets its visibility from the entry page,
     * setLineCourseDetailsData sets it from ownership and apply state, and its text comes from the
     * free flag.
     */
    @BindView(R.id.activity_line_course_baomign_btn)
    TextView tvBaoMingBtn;
    @BindView(R.id.activity_live_details_teacher_head)
    CircleImageView teacherHeadImg;
    @BindView(R.id.activity_live_details_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.activity_live_details_teacher_age)
    TextView tvTeacherAge;
    @BindView(R.id.activity_live_details_teacher_tag)
    TextView tvTeacherTag;
    @BindView(R.id.activity_live_details_course_details)
    WebView webView;
    /**
     * The text of this button is the follow state: myClick compares it with "取消关注" to choose
     * between unfollow and follow, and the follow handler cases rewrite it on success.
     */
    @BindView(R.id.activity_live_details_follow_teacher)
    TextView followTeacherBtn;
    @BindView(R.id.tv_live_type)
    TextView liveType;//课程类型
    @BindView(R.id.activity_line_course_course_mulu)
    TextView tvMuLu;//目录
    @BindView(R.id.activity_line_course_address)
    TextView tvAddress;//地址
    @BindView(R.id.activity_topic_details_list)
    ListView commentList;
    @BindView(R.id.activity_topic_details_comment_num)
    TextView tvaLLCommentNum;
    @BindView(R.id.sc_view)
    ObservableScrollView sc_view;//滚动
    @BindView(R.id.layout_head)
    RelativeLayout layout_head;
    @BindView(R.id.layout_title)
    FrameLayout layout_title;
    @BindView(R.id.ed_replay)
    EditText edReplay;
    /**
     * Shown only in owner mode, when fromPage is "我的线下课程"; in every other mode initData sets it to
     * GONE.
     */
    @BindView(R.id.btn_del_course)
    Button delCourse;//删除线下课程
    /**
     * Hidden in owner mode and visible otherwise, which initData decides once at start.
     */
    @BindView(R.id.layout)
    LinearLayout layout;

    /**
     * Built in initData around the list below, before the first fetch, so the handler's
     * refreshData always has an adapter to call.
     */
    private CommentAdapter adapter;
    /**
     * Replaced by reference on each successful detail fetch. The comment item click indexes this
     * list by position, so it has to be the same list the adapter was last refreshed with.
     */
    private List<TopicDetailsBean.TopicDetailsEntity.CommentsViewEntity> list = new ArrayList<>();
    /**
     * Cleared and refilled from the comma-separated headImg of each detail response before it is
     * handed to the banner.
     */
    private List<String> bannerUri = new ArrayList<>();
    /**
     * Set only when the response has a non-empty sysUserId. Follow, unfollow and the teacher page
     * send it, so before the first successful fetch they send "".
     */
    private String teacherId = "";
    /**
     * Holds the course's own id, taken from entity.getId(), and is passed to AllCommentActivity as
     * "forumId".
     */
    private String forumId = "";//帖子id（用于查看评论）
    private String comMentsNum = "";//评论数量
    /**
     * Read from the intent extras in initData. The detail fetch, comment, reply, delete, sign-up
     * and catalogue screen all use it.
     */
    private String lineCourseId = "";//线下课程id
    /**
     * Stays null until the first successful detail response; the buy branch of myClick checks it
     * before reading its id.
     */
    private CourseDetailsBean.CourseDetailsEntity entity;
    /**
     * "0" means free. While it is still "" before any fetch, a sign-up click takes the buy branch,
     * and that branch does nothing because entity is still null.
     */
    private String free = "";
    /**
     * Banner height in pixels, measured once after layout, used as the scroll distance over which
     * the title bar fades in.
     */
    private int imageHeight;
    /**
     * Reloaded in onResume from the stored "userAccount". An empty value is treated as logged out
     * and blocks commenting, replying and signing up.
     */
    private String u_name = "";

    /**
     * Request codes for the handler; they must not equal 1, 2 or 3, which mean detail result,
     * server error and no network. The teacher reply also reports under COMMENT_COURSE.
     */
    private static final int LIVE_CANCEL = 20;//删除课程
    private static final int COMMENT_COURSE = 28;//用户评论课程
    private static final int FOLLOW_TEACHER = 14;//关注老师
    private static final int CANCEL_FOLLOW_TEACHER = 16;//取消关注老师
    private static final int IMMEDIATELY_SIGN_UP = 18;//立即报名

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, including errors, and closes the loading state that each
            // request method opened with startLoading.
            stopLoading();
            // The obj is null for codes 2 and 3, which gives the string "null", but those cases
            // never read it.
            String message = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("线下课程详情", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        // Gson maps the whole response, and its flag is compared as the string
                        // "200", not as a number.
                        CourseDetailsBean bean =
                                gson.fromJson(message, CourseDetailsBean.class);
                        if ("200".equals(bean.getFlag())) {
                            entity = bean.getData();
                            // The comma-separated image list becomes the banner pages, so
                            // "a.jpg,b.jpg" gives two pages.
                            String[] bannerImg = entity.getHeadImg().split(",");
                            bannerUri.clear();
                            if (bannerImg != null) {
                                for (int i = 0; i < bannerImg.length; i++) {
                                    bannerUri.add(bannerImg[i]);
                                }
                                if (bannerUri.size() > 0) {
                                    vpBanner.addImageUrls(bannerUri);
                                } else {
                                    // With no image entries, the banner falls back to the three
                                    // local images from initImg.
                                    vpBanner.addImageUrls(initImg());//初始化banner图片
                                }
                            }
                            // The views are filled from the new entity before the comment list
                            // reference is swapped and the adapter refreshed.
                            setLineCourseDetailsData(entity);//显示线下课程详情
                            list = entity.getCouCommentsView();
                            adapter.refreshData(list);
                        } else {
                            // On a non-200 flag only the server's msg is shown, and the old entity
                            // and views stay as they were.
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                // A successful unfollow sets the button text back to "关注老师", so the next tap on it
                // follows again.
                case CANCEL_FOLLOW_TEACHER:
                    LogUtil.e("取消关注", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject obj = new JSONObject(message);
                            String state = obj.getString("flag");
                            String toastMsg = obj.getString("msg");
                            if ("200".equals(state)) {
                                followTeacherBtn.setText("关注老师");
                                ToastUtils.showToast(toastMsg, 100);
                            } else {
                                ToastUtils.showToast(toastMsg, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // A successful follow sets the text to "取消关注", which myClick reads as already
                // followed.
                case FOLLOW_TEACHER:
                    LogUtil.e("关注老师", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject obj = new JSONObject(message);
                            String state = obj.getString("flag");
                            String toastMsg = obj.getString("msg");
                            if ("200".equals(state)) {
                                followTeacherBtn.setText("取消关注");
                                ToastUtils.showToast(toastMsg, 100);
                            } else {
                                ToastUtils.showToast(toastMsg, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // On a successful delete no toast is shown and the screen closes through
                // onBackPressed, which also sets result 101 for the caller.
                case LIVE_CANCEL:
                    LogUtil.e("删除课程", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject obj = new JSONObject(message);
                            String state = obj.getString("flag");
                            String toastMsg = obj.getString("msg");
                            if ("200".equals(state)) {
                                onBackPressed();
                            } else {
                                ToastUtils.showToast(toastMsg, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // On success the details are fetched again, so the new isApply value hides the
                // button. The server's msg is shown whatever the flag is.
                case IMMEDIATELY_SIGN_UP:
                    LogUtil.e("立即报名（免费的线下课程）", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject obj = new JSONObject(message);
                            String state = obj.getString("flag");
                            String toastMsg = obj.getString("msg");
                            if ("200".equals(state)) {
                                getLineCourseDetails();//刷新
                            }
                            ToastUtils.showToast(toastMsg, 100);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Top-level comments and teacher replies both report here, and on success a
                // refetch reloads the comment list and the count.
                case COMMENT_COURSE:
                    LogUtil.e("用户评论课程", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject obj = new JSONObject(message);
                            String state = obj.getString("flag");
                            String toastMsg = obj.getString("msg");
                            if ("200".equals(state)) {
                                getLineCourseDetails();
                                ToastUtils.showToast(toastMsg, 100);
                            } else {
                                ToastUtils.showToast(toastMsg, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Code 2 comes from any request's onError and code 3 from notNet, so these toasts
                // do not say which action failed.
                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };

    /**
     * Fills every detail view from one response. As a side effect it also sets free, forumId,
     * comMentsNum and teacherId, which the click handlers read later.
     */
    private void setLineCourseDetailsData(CourseDetailsBean.CourseDetailsEntity entity) {
        if (!TextUtils.isEmpty(entity.getName())) {
            tvTitle.setText(entity.getName());
        }
        // Empty counts show 0 rather than a blank, so an empty buyNum gives "已有0人报名".
        if (!TextUtils.isEmpty(entity.getCouHourNum())) {
            tvAllTime.setText("共" + entity.getCouHourNum() + "课时");
        } else {
            tvAllTime.setText("共0课时");
        }
        if (!TextUtils.isEmpty(entity.getBuyNum())) {
            tvBaoMingNum.setText("已有" + entity.getBuyNum() + "人报名");
        } else {
            tvBaoMingNum.setText("已有0人报名");
        }
        // An empty astrict is shown as no limit ("无"), not as zero.
        if (!TextUtils.isEmpty(entity.getAstrict())) {
            tvNumLimit.setText("人数限制:" + entity.getAstrict() + "人");
        } else {
            tvNumLimit.setText("人数限制:无");
        }
        String userBuyIs = entity.getUserBuyIs();//用户是否购买
        // Compares the stored userId with the course's sysUserId to hide the button on the
        // teacher's own course. A logged-out "" matches only when sysUserId is also "".
        String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
        if (u_id.equals(entity.getSysUserId())) {//讲师自己的课程不显示报名按钮
            tvBaoMingBtn.setVisibility(View.GONE);
        } else {
            // Only the exact string "true" counts as applied; any other value leaves the button
            // visible.
            if ("true".equals(entity.getIsApply())) {//已报名
                tvBaoMingBtn.setVisibility(View.GONE);
            } else {//未报名
                tvBaoMingBtn.setVisibility(View.VISIBLE);
            }
        }
        // The label is set separately from visibility, so a hidden button still gets the right
        // text for the free flag.
        if ("0".equals(entity.getFree())) {//免费
            tvBaoMingBtn.setText("立即报名");
        } else {//收费
            tvBaoMingBtn.setText("立即购买");
        }
        LogUtil.e("用户是否购买", "userBuyIs=" + userBuyIs);

        free = entity.getFree();
        // A free course hides the member-price view and reuses the original-price view to show
        // "免费" in blue. A paid course restores the black colour, which matters when the same view
        // is refilled after a refetch.
        if ("0".equals(free)) {
            tvNewPrice.setVisibility(View.GONE);
            tvOldPrice.setText("免费");
            tvOldPrice.setTextColor(getResources().getColor(R.color.blue0b));
        } else {
            tvOldPrice.setTextColor(getResources().getColor(R.color.black_txt));
            tvNewPrice.setVisibility(View.VISIBLE);
            tvOldPrice.setText("原价:￥" + entity.getPrice());
            if (!TextUtils.isEmpty(entity.getDiscountPrice())) {
                // The discount string is parsed and shown with two decimals, so "12.5" becomes
                // "12.50".
                float discountPrice = Float.parseFloat(entity.getDiscountPrice());
                String memberPriceText = String.format("%.2f", discountPrice);
                // Html.fromHtml renders the font tag, so only the amount is red.
                tvNewPrice.setText(Html.fromHtml("会员价：<font color='#fe4a4a'>￥" + memberPriceText + "</font>"));
            } else {
                tvNewPrice.setText(Html.fromHtml("会员价：<font color='#fe4a4a'>￥0</font>"));
            }
        }
        GlideImageLoadUtils.showImageViewToCircle(this, R.drawable.icon_default_head,
                entity.getSysUserPhoto(), teacherHeadImg);
        if (!TextUtils.isEmpty(entity.getSysUserNickName())) {
            tvTeacherName.setText(entity.getSysUserNickName());
        } else {
            tvTeacherName.setText("暂未设置");
        }
        Drawable drawable;
        String sex = entity.getUserSex();                                //性别
        // Only "0" picks the girl icon; any other value, null included, picks the boy icon.
        if ("0".equals(sex)) {
            drawable = getResources().getDrawable(R.drawable.icon_girl);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_boy);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
        // would have zero size and not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTeacherName.setCompoundDrawables(null, null, drawable, null);
        String isAtt = entity.getUserAttUserIs();//用户是否关注老师
        // Only the exact "false" means not followed; any other value, null included, shows "取消关注".
        if ("false".equals(isAtt)) {//未关注
            followTeacherBtn.setText("关注老师");
        } else {//已关注
            followTeacherBtn.setText("取消关注");
        }
        StringBuffer details = new StringBuffer();
        // Age and place are joined with a tab-bar separator, for example age 30 and place X give
        // "年龄：30岁\t|\t所属地：X". If both are empty the view is cleared.
        if (!TextUtils.isEmpty(entity.getUserAge())) {
            details.append("年龄：" + entity.getUserAge() + "岁\t|\t");
        }
        if (!TextUtils.isEmpty(entity.getUserAddress())) {
            details.append("所属地：" + entity.getUserAddress());
        }
        tvTeacherAge.setText(details.toString());
        if (!TextUtils.isEmpty(entity.getUserLab())) {
            // Each comma-separated tag gets a blue "#" before it, so "yoga,diet" renders as "标签:"
            // followed by "#yoga" and "#diet", with tab spacing.
            String[] teacherTag = entity.getUserLab().split(",");
            List<String> tagList = Arrays.asList(teacherTag);
            String tag = "";
            for (int i = 0; i < tagList.size(); i++) {
                tag += "<font color='#0b98ff'>\t\t#</font>" + tagList.get(i);
            }
            tvTeacherTag.setText(Html.fromHtml("标签:"+tag));
        } else {
            tvTeacherTag.setText("标签:暂未设置");
        }
        // The WebView is loaded only for non-empty details; otherwise it keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(entity.getDetails())) {
            initWebView(entity.getDetails());
        }
        // The catalogue row reuses the class-hour count and reads it as the number of lessons.
        if (!TextUtils.isEmpty(entity.getCouHourNum())) {
            tvMuLu.setText("共" + entity.getCouHourNum() + "节课");
        } else {
            tvMuLu.setText("共0节课");
        }
        if (!TextUtils.isEmpty(entity.getCourseAddress())) {
            tvAddress.setText(entity.getCourseAddress());
        } else {
            tvAddress.setText("暂未设置");
        }
        // This course id becomes the key for the all-comments screen.
        forumId = entity.getId();//课程id
        comMentsNum = entity.getCouCommentsNum();
        if (!TextUtils.isEmpty(comMentsNum)) {
            tvaLLCommentNum.setText("(" + comMentsNum + ")");
        } else {
            tvaLLCommentNum.setText("(0)");
        }
        if (!TextUtils.isEmpty(entity.getSysUserId())) {
            teacherId = entity.getSysUserId();//老师id
        }
        // couTypeName is appended as it comes.
        liveType.setText("课程类型：" + entity.getCouTypeName());
    }

    @Override
    public int findViewByLayout() {
        // BaseActivity inflates this layout.
        return R.layout.activity_line_course;
    }

    @Override
    public void initData() {
        super.initData();
        // ADJUST_PAN moves the window so the focused comment box stays above the keyboard, instead
        // of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setImmerseLayout(layout_title);
        vpBanner.setFocusable(true);
        vpBanner.setFocusableInTouchMode(true);

        // The adapter is attached before any data arrives, so the list starts empty and is filled
        // by the detail handler.
        adapter = new CommentAdapter(this, list);//评论列表
        commentList.setAdapter(adapter);

        Bundle bundle = getIntent().getExtras();
        // Owner mode uses INVISIBLE for the sign-up and follow buttons, so they keep their space,
        // and GONE for layout. The extras are null-checked here.
        if (bundle != null && "我的线下课程".equals(bundle.getString("fromPage"))) {
            tvBaoMingBtn.setVisibility(View.INVISIBLE);
            followTeacherBtn.setVisibility(View.INVISIBLE);
            delCourse.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        } else {
            delCourse.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }

        // The id must be read before the fetch, because getLineCourseDetails sends it as the "id"
        // parameter.
        lineCourseId = getIntent().getExtras().getString("lineCourseId");
        getLineCourseDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the account here, and not in initData, means coming back from LoginActivity
        // picks up the new login.
        u_name = (String) SharedPreferencesUtils.getParam("userAccount", "");
    }

    @Override
    public void addListener() {
        super.addListener();
        // Waits for the first layout pass so the banner has a real height. The listener removes
        // itself so it runs once, and only then attaches the scroll listener, so onScrollChanged
        // never runs with an unmeasured imageHeight.
        ViewTreeObserver vto = vpBanner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                vpBanner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = vpBanner.getHeight();
                sc_view.setScrollViewListener(LineCourseDetailsActivity.this);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                return false;
            }
        });

        edReplay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The login check runs on every editor action before the action type is checked. A
                // logged-out user has their stored data cleared and is sent to LoginActivity.
                if (TextUtils.isEmpty(u_name)) {
                    ToastUtils.showToast("请登录之后再进行评论", 100);
                    SharedPreferencesUtils.ClearData();
                    mystartActivity(LoginActivity.class);
                    return handled;
                }
                // Accepts the IME send action or a hardware Enter key. The event is null for IME
                // actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode
                        () == KeyEvent.KEYCODE_ENTER)) {
                    handled = true;
                    String content = "" + edReplay.getText();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast("请输入评论的内容", 100);
                    } else {
                        // The request is sent, and the keyboard hidden and the box cleared
                        // straight away, without waiting for the server. The result comes back
                        // through the COMMENT_COURSE case.
                        commentCourse(content, lineCourseId);
                        InputMethodManager imm = (InputMethodManager) getSystemService
                                (Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edReplay.getWindowToken(), 0);
                        edReplay.setText("");
                    }
                }
                return handled;
            }
        });

        commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replying also needs a login; the position indexes list to get the author name
                // and comment id.
                if (TextUtils.isEmpty(u_name)) {
                    ToastUtils.showToast("请登录之后再进行回复", 100);
                    SharedPreferencesUtils.ClearData();
                    mystartActivity(LoginActivity.class);
                } else {
                    String userName = list.get(position).getSysUserName();
                    String comId = list.get(position).getId();
                    String userType = (String) SharedPreferencesUtils.getParam
                            ("userType", "");
                    // Only a stored userType of "1" may reply; everyone else gets a toast.
                    if ("1".equals(userType)) {
                        replayCourseComment(comId, userName);
                    } else {
                        ToastUtils.showToast("只有老师或者帖主才能对评论进行回复哦!", 100);
                    }
                }
            }
        });
    }

    /**
     * Opens a bottom dialog from BaseDialog whose own EditText hides the edReplay field inside
     * this method. The dialog closes only after non-empty text is sent, and the reply refreshes
     * the page through COMMENT_COURSE.
     */
    private void replayCourseComment(final String comId, String userName) {
        final AlertDialog dia = BaseDialog.creatDialog(this, R.layout.dialog_replay, Gravity
                .BOTTOM);
        final EditText edReplay = (EditText) dia.getWindow().findViewById(R.id.ed_replay);
        edReplay.setHint("回复" + userName + ":");
        edReplay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode
                        () == KeyEvent.KEYCODE_ENTER)) {
                    handled = true;
                    String content = "" + edReplay.getText();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast("请输入评论的内容", 100);
                    } else {
                        //老师回复用户评论
                        ReplayCourseCommentTopic(content, comId);
                        InputMethodManager imm = (InputMethodManager) getSystemService
                                (Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edReplay.getWindowToken(), 0);
                        dia.dismiss();
                    }
                }
                return handled;
            }
        });
    }

    private void initWebView(String bodyHTML) {
        // 设置webview不显示滚动条
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");

        // A wide viewport plus overview mode, a single-column layout and no zoom make the content
        // fit the screen width and not rescale.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 使html自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);

        // Loads the wrapped HTML as UTF-8 text with an empty base URL and empty history URL.
        webView.loadDataWithBaseURL("", getHtmlData(bodyHTML), "text/html", "UTF-8", "");
    }

    /**
     * Wraps the HTML fragment from the server in a full page. The viewport is set to the device
     * width with scaling off, images are capped at 100% width with their aspect ratio kept, and
     * body margins are zeroed so the content lies flush with the view.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head>" + "<meta name=\"viewport\" content=\"width=device-width, "
                + "initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" + "</head>";
        return "<html>" + head + "<body style=\"margin: 0; padding: 0\">" + bodyHTML + "</body></html>";
    }

    /**
     * Builds the three-page fallback banner from the same drawable-scheme entry.
     */
    private ArrayList<String> initImg() {
        ArrayList<String> mImageUrls = new ArrayList<>();
        String mImageUrl = "drawable://2130837679";
        mImageUrls.add(mImageUrl);
        mImageUrl = "drawable://2130837679";
        mImageUrls.add(mImageUrl);
        mImageUrl = "drawable://2130837679";
        mImageUrls.add(mImageUrl);
        return mImageUrls;
    }

    private ViewPagerBarnner.ViewPagerClick vpClick = new ViewPagerBarnner.ViewPagerClick() {
        @Override
        public void viewPagerOnClick(View view, int positions) {
            if (FastDoubleClick.isFastDoubleClick()) {
                return;
            }
        }
    };

    @OnClick({R.id.activity_live_details_teacher_head, R.id.activity_live_details_follow_teacher,
            R.id.course_mulu_layout, R.id.activity_topic_details_comment_layout, R.id
            .activity_line_course_back, R.id.btn_del_course, R.id
            .activity_line_course_baomign_btn})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_del_course:
                delCourse();//作为讲师删除线下课程
                break;
            case R.id.activity_line_course_back:
                onBackPressed();
                break;
            case R.id.activity_topic_details_comment_layout:
                // The all-comments screen gets the course id as "forumId", the fromPage tag "课程"
                // and the comment count from the last fetch.
                Bundle bundle = new Bundle();
                bundle.putString("forumId", forumId);//帖子id
                bundle.putString("fromPage", "课程");
                bundle.putString("comMentsNum", comMentsNum);//评论数量
                mystartActivity(AllCommentActivity.class, bundle);//查看全部评论
                break;
            case R.id.course_mulu_layout:
                Bundle bundle1 = new Bundle();
                bundle1.putString("courseId", lineCourseId);
                mystartActivity(CourseMuLuActivity.class, bundle1);//目录
                break;
            case R.id.activity_live_details_follow_teacher://关注老师
                // The current button text decides which request is sent.
                String name = followTeacherBtn.getText() + "";
                if ("取消关注".equals(name)) {
                    cancelFollow();//取消关注
                } else {
                    followTeacher();//关注
                }
                break;
            case R.id.activity_line_course_baomign_btn:
                // Signing up needs a login, like commenting; a logged-out user is sent to
                // LoginActivity with their stored data cleared.
                if (TextUtils.isEmpty(u_name)) {
                    ToastUtils.showToast("请登录之后再进行报名", 100);
                    SharedPreferencesUtils.ClearData();
                    mystartActivity(LoginActivity.class);
                } else {
                    // A free course is applied for directly. A paid one opens the purchase screen
                    // for a result, and only once entity is loaded.
                    if ("0".equals(free)) {
                        ImmediatelySignUp(lineCourseId);//立即报名（免费线下课程）
                    } else if (entity != null) {
                        Intent intent = new Intent(this, BuyTeacherVideoActivity.class);//购买
                        intent.putExtra("courseId", entity.getId());
                        intent.putExtra("fromPage", "线下课程");
                        // Request code 101 matches onActivityResult, which fetches the details
                        // again after the purchase screen closes.
                        startActivityForResult(intent, 101);
                    }
                }
                break;
            case R.id.activity_live_details_teacher_head:
                Bundle bundle2 = new Bundle();
                // The teacher screen gets the name as currently shown, which may be "暂未设置", and
                // teacherId.
                bundle2.putString("teacherName", "" + tvTeacherName.getText());
                bundle2.putString("teacherId", teacherId);
                mystartActivity(TeacherDetailsActivity.class, bundle2);
                break;
        }
    }

    //网络请求（获取线下课程详情）
    private void getLineCourseDetails() {
        // Opens the loading state; the handler closes it on every outcome.
        startLoading();
        String url = "http://203.0.113.10:8399/qssd/api/auth/course/findOne";
        // Keys and values are parallel arrays, so key i is sent with value i.
        String[] keypass = {"id"};
        String[] valuepass = {lineCourseId};
        HttpConnectUtil.sendPost(url, keypass, valuepass, new HttpConnectUtil
                .HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // The result string goes to the handler as code 1, where the views are filled on
                // the handler's thread.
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


    //关注老师
    private void followTeacher() {
        // Sends teacherId, which is "" if the details have not loaded, and reports under
        // FOLLOW_TEACHER.
        startLoading();
        String url = "http://203.0.113.10:8399/qssd/api/auth/sysUser/noTourist/attUser";
        String[] key = {"id"};
        String[] value = {teacherId};
        HttpConnectUtil.sendPost(url, key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = FOLLOW_TEACHER;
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

    //取消关注老师
    private void cancelFollow() {
        // Unfollows the same teacherId and reports under CANCEL_FOLLOW_TEACHER, whose handler sets
        // the button back to "关注老师".
        startLoading();
        String url = "http://203.0.113.10:8399/qssd/api/auth/sysUser/cellAttUser";
        String[] key = {"id"};
        String[] value = {teacherId};
        HttpConnectUtil.sendPost(url, key, value, new HttpConnectUtil.HttpCallbackListener() {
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

    //立即报名（免费的线下课程）
    private void ImmediatelySignUp(String courseId) {
        // Applies for the free course, sent as "courseId", and reports under IMMEDIATELY_SIGN_UP,
        // whose success triggers a refetch.
        startLoading();
        String url = "http://203.0.113.10:8399/qssd/api/auth/course/noTourist/applyOfflineCourse";
        String[] key = {"courseId"};
        String[] value = {courseId};
        HttpConnectUtil.sendPost(url, key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = IMMEDIATELY_SIGN_UP;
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

    //评论课程
    private void commentCourse(String msg, String courseId) {
        // Sends the comment text and course id as two parallel pairs; the result goes to
        // COMMENT_COURSE.
        startLoading();
        String url = "http://203.0.113.10:8399/qssd/api/auth/userComment/noTourist/comCourse";
        String[] key = {"msg", "courseId"};
        String[] value = {msg, courseId};
        HttpConnectUtil.sendPost(url, key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = COMMENT_COURSE;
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

    //老师对用户评论进行回复(线下课程)
    private void ReplayCourseCommentTopic(String msg, String comId) {
        // Sends the reply text, the comment's id and the course id from lineCourseId. It reports
        // under COMMENT_COURSE, so it shares the refetch and toasts of a top-level comment.
        startLoading();
        String url = "http://203.0.113.10:8399/qssd/api/auth/userComment/teacherReplyCourseCom";
        String[] key = {"msg", "comId", "courseId"};
        String[] value = {msg, comId, lineCourseId};
        HttpConnectUtil.sendPost(url, key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = COMMENT_COURSE;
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

    //删除线下课程
    private void delCourse() {
        // Deletes the course by lineCourseId; the LIVE_CANCEL handler closes the screen on
        // success.
        startLoading();
        String url = "http://203.0.113.10:8399/qssd/api/auth/course/noTourist/delCourse";
        String[] key = {"courseId"};
        String[] value = {lineCourseId};
        HttpConnectUtil.sendPost(url, key, value, new HttpConnectUtil.HttpCallbackListener() {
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
        // Every exit through back, including the one after a successful delete, returns result 101
        // to the caller.
        setResult(101);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新课程详情
        if (requestCode == 101) {
            // Refetches for request 101 whatever the resultCode, so the page reloads even when the
            // purchase screen was closed without buying.
            getLineCourseDetails();
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int
            oldy) {
        // At or above the top the title bar is fully clear; it uses the same colour components
        // throughout and only its alpha changes.
        if (y <= 0) {   //设置标题的背景颜色
            layout_title.setBackgroundColor(Color.argb(0, 11, 152, 255));
        } else if (y > 0 && y <= imageHeight) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
            // Alpha grows in a straight line with the scroll distance. With imageHeight 600 and y
            // 150, scale is 0.25 and alpha is 63.75, which truncates to 63; at y 600 it reaches
            // 255.
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            layout_title.setBackgroundColor(Color.argb((int) alpha, 11, 152, 255));
        } else {    //滑动到banner下面设置普通颜色
            // Once the banner has scrolled past, the bar stays fully opaque.
            layout_title.setBackgroundColor(Color.argb(255, 11, 152, 255));
        }
    }
}
