/*
 * Shows one course video. It fetches the video's details using the id from the launching intent,
 * then fills the player, the price block, the teacher card, the HTML description and the comment
 * list from the reply. It also lets the user follow the teacher, collect, like, comment, reply,
 * buy or share. Every server call goes through HttpConnectUtil.sendPost, whose callbacks only post
 * a Message with a what code to the shared handler, which stops the loading indicator, parses the
 * JSON and updates the views. The follow button text and the checked state of the collect and like
 * views act as the stored state and change only after a reply with flag 200. Login is re-read from
 * preferences on every resume, and a successful comment, a successful reply or a return from the
 * purchase screen reloads the whole detail.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bean.CourseDetailsBean;
import com.bean.TopicDetailsBean;
import com.bumptech.glide.Glide;
import com.devlin_n.videoplayer.player.IjkVideoView;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.MyVideoController;
import com.quadevan.sevenleafgrass.firstpage.activity.BuyTeacherVideoActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.TeacherDetailsActivity;
import com.quadevan.sevenleafgrass.guangchang.activity.AllCommentActivity;
import com.quadevan.sevenleafgrass.guangchang.adapter.CommentAdapter;
import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.yu.base.BaseActivity;
import com.yu.base.BaseDialog;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.NetWorkUtils;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 视频详情页面
 */
public class VideoDetailsActiviy extends BaseActivity implements ObservableScrollView.ScrollViewListener {
    /**
     * Title bar laid over the top of the page; onScrollChanged sets its background alpha from the
     * scroll offset, so it is clear at the top and opaque once the header has scrolled past.
     */
    @BindView(R.id.layout_title)
    FrameLayout layout_title;
    /**
     * Scroll view that drives the title fade; its listener is set only inside the first global
     * layout callback, after imageHeight is known.
     */
    @BindView(R.id.top_sco_layout)
    ObservableScrollView sc_view;
    /**
     * The constants in this group and the next are Message.what codes that the server callbacks
     * post and the handler switches on. They must stay distinct from each other and from 1, 2 and
     * 3, which the handler uses for the detail reply, server error and no network.
     */
    private static final int USER_LIKE_COURSE = 24;//用户点赞 接口标示
    private static final int CANCEL_USER_LIKE_COURSE = 26;//用户取消点赞 接口标示
    private static final int COMMENT_COURSE = 28;//用户评论课程 接口标示
    /**
     * On this code the handler only logs the reply; no view changes after the share count is
     * updated.
     */
    private static final int CODE_SHARE_OK = 30;//分享后调用接口 更新分享数量

    private static final int COLLECTION_VIDEO = 20;//收藏视频 接口表示
    private static final int CANCEL_COLLECTION_VIDEO = 22;//取消收藏视频 接口表示
    /**
     * The follow codes are posted by followTeacher and cancelFollow; on success the handler
     * rewrites followTeacherBtn's text, which is the only place the follow state is kept.
     */
    private static final int FOLLOW_TEACHER = 14;//关注老师 接口表示
    private static final int CANCEL_FOLLOW_TEACHER = 16;//取消关注老师 接口表示

    /**
     * Starts empty and is given to the adapter in initData. After each successful detail load it
     * is replaced by the entity's comment list and passed to adapter.refreshData, so comment item
     * positions always index into the latest loaded list.
     */
    private List<TopicDetailsBean.TopicDetailsEntity.CommentsViewEntity> list = new ArrayList<>();
    @BindView(R.id.player)
    IjkVideoView player;

    /**
     * Created in initData before the first load. setVideoDetailsData attaches it to the player,
     * loads the cover image into its thumb view, and gives its replay button a toast listener when
     * the video url is empty or the paid video is not bought.
     */
    private MyVideoController controller;

    /**
     * Shows the course description wrapped by getHtmlData; it is loaded only when the entity
     * carries non-empty details.
     */
    @BindView(R.id.activity_live_details_course_details)
    WebView webView;
    @BindView(R.id.activity_topic_details_list)
    ListView commentList;
    @BindView(R.id.layout)
    RelativeLayout layout;

    @BindView(R.id.activity_live_details_title)
    TextView tvLiveTitle;
    @BindView(R.id.activity_live_details_spend_time)
    TextView tvSpendTime;
    @BindView(R.id.activity_live_details_old_price)
    TextView tvOldPrice;
    @BindView(R.id.activity_live_details_new_price)
    TextView tvNewPrice;
    /**
     * Purchase button. initData hides it for the teacher entry, but setVideoDetailsData sets it
     * again from the price data: hidden for free or bought videos, shown for unbought paid ones.
     */
    @BindView(R.id.activity_live_details_follow_live)
    TextView payBtn;
    /**
     * Its text is the follow state: myClick compares it with the cancel label to choose between
     * followTeacher and cancelFollow, and the handler changes it only after a 200 flag.
     */
    @BindView(R.id.activity_live_details_follow_teacher)
    TextView followTeacherBtn;
    @BindView(R.id.activity_live_details_teacher_head)
    ImageView teacherHeadImg;
    @BindView(R.id.activity_live_details_play)
    ImageView bigPlay;
    @BindView(R.id.activity_live_details_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.activity_live_details_teacher_tag)
    TextView tvTeacherTag;
    @BindView(R.id.activity_live_details_teacher_age)
    TextView tvTeacherAge;
    @BindView(R.id.activity_topic_details_comment_num)
    TextView tvaLLCommentNum;
    @BindView(R.id.item_video_comment)
    TextView item_video_comment;
    @BindView(R.id.item_video_share)
    TextView item_video_share;

    /**
     * Checked means collected. A click does not toggle it directly: myClick sends the opposite
     * request based on the current state, and the handler sets the new state only on a 200 flag,
     * so the view always shows the last confirmed server state.
     */
    @BindView(R.id.item_video_collection)
    CheckedTextView item_video_collection;
    /**
     * Checked means liked, with the same rules as the collect view: the request is chosen from the
     * current state and the state is changed only after the server confirms.
     */
    @BindView(R.id.item_video_like)
    CheckedTextView item_video_like;
    @BindView(R.id.teacher_layout)
    LinearLayout teacher_layout;

    private CommentAdapter adapter;

    /**
     * Taken from the intent extras. It is used for the detail request, for building the share
     * link, and as the courseId value in the share-count call.
     */
    private String videoId = "";//视频ID
    /**
     * Updated only when the entity has a non-empty sys user id, so before the first load, or when
     * no teacher is attached, follow requests and the teacher page get an empty or earlier id.
     */
    private String teacherId = "";//老师ID
    /**
     * Set to the entity id and passed to the all-comments page as its forumId.
     */
    private String forumId = "";//主题ID 在跳转到评论时使用
    /**
     * Raw comment count string from the server; it is shown in brackets under the comment header
     * and passed to the all-comments page.
     */
    private String comMentsNum = "";//评论数量 在跳转到评论时使用
    /**
     * Set to the entity id on each load. It stays empty until then, so collect, like or comment
     * clicks made before the first reply send an empty id.
     */
    private String courseId = "";//课程id
    /**
     * Null until the first successful detail reply; the purchase click checks it and does nothing
     * while it is null.
     */
    private CourseDetailsBean.CourseDetailsEntity entity;
    /**
     * Re-read from the userAccount preference in every onResume, so a login done on LoginActivity
     * takes effect when the user returns here. Empty means not logged in, and reply, buy and
     * comment then redirect to login.
     */
    private String u_name = "";//用户名
    /**
     * The four share fields stay empty strings until setVideoDetailsData fills them at its end, so
     * a share started before the details arrive sends empty title, text, image and link.
     */
    private String videoImg = "";//分享图片
    private String title = "";//分享标题
    private String content = "";//分享内容
    private String url = "";//分享链接

    /**
     * Shows the course type name from the entity with a fixed prefix.
     */
    @BindView(R.id.tv_live_type)
    TextView liveType;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_video_details;
    }

    /**
     * Reads fromPage and videoId from the intent extras, sets up the comment adapter and video
     * controller, then starts the detail request. The controller is created before getVideoDetails
     * because the reply path in setVideoDetailsData uses it.
     */
    @Override
    public void initData() {
        super.initData();
        setImmerseLayout(layout_title);
        setSwipeBackEnable(false);
        // Making the title focusable in touch mode lets it take the initial focus.
        tvLiveTitle.setFocusable(true);
        tvLiveTitle.setFocusableInTouchMode(true);
        String fromPage = getIntent().getExtras().getString("fromPage");
        videoId = getIntent().getExtras().getString("videoId");
        // When launched with the teacher marker as fromPage, the buy and follow buttons start
        // hidden; the follow button stays hidden because no later code shows it again.
        if ("老师".equals(fromPage)) {
            payBtn.setVisibility(View.GONE);
            followTeacherBtn.setVisibility(View.GONE);
        } else {
            payBtn.setVisibility(View.VISIBLE);
            followTeacherBtn.setVisibility(View.VISIBLE);
        }
        // The adapter is built on the empty list; the handler later swaps in the server list
        // through refreshData.
        adapter = new CommentAdapter(this, list);
        commentList.setAdapter(adapter);
        controller = new MyVideoController(this);
        getVideoDetails();
    }

    @Override
    public void addListener() {
        super.addListener();
        ViewTreeObserver vto = layout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Removing the listener right away means the height is read only on the first
                // layout pass and not on every later relayout.
                layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The header's measured height is the scroll distance over which the title bar
                // fades from clear to opaque.
                imageHeight = layout.getHeight();
                // Registering the scroll listener here ensures that onScrollChanged never runs
                // while imageHeight is still its default 0.
                sc_view.setScrollViewListener(VideoDetailsActiviy.this);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView load a tapped link itself instead of handing
                // it to another app.
                return false;
            }
        });

        commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When not logged in, the user sees a toast, stored preferences are cleared, and
                // the login screen opens; no reply dialog is shown.
                if (TextUtils.isEmpty(u_name)) {
                    ToastUtils.showToast("请登录之后再进行回复", 100);
                    SharedPreferencesUtils.ClearData();
                    mystartActivity(LoginActivity.class);
                } else {
                    final String userName = list.get(position).getSysUserName();
                    final String comId = list.get(position).getId();
                    // Only userType "1" may reply; any other value, including the empty default,
                    // gets a toast explaining that only teachers or the post owner can reply.
                    String userType = (String) SharedPreferencesUtils.getParam("userType", "");
                    if ("1".equals(userType)) {
                        replayCourseComment(comId, userName);
                    } else {
                        ToastUtils.showToast("只有老师或者帖主才能对评论进行回复哦!", 100);
                    }
                    LogUtil.e("用户角色", "userType=" + userType);
                }
            }
        });
    }

    /**
     * 回复课程评论弹窗
     *
     * @param comId
     * @param userName
     */
    private void replayCourseComment(final String comId, String userName) {
        // Opens a bottom dialog whose EditText is hinted with the target user's name. Sending
        // posts the reply through ReplayCourseCommentTopic with the tapped comment's id.
        final AlertDialog dia = BaseDialog.creatDialog(this, R.layout.dialog_replay, Gravity.BOTTOM);
        final EditText edReplay = (EditText) dia.getWindow().findViewById(R.id.ed_replay);
        edReplay.setHint("回复" + userName + ":");
        edReplay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the IME send action or a hardware Enter key. The event is null for
                // pure IME actions, so it is checked before getKeyCode.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String content = "" + edReplay.getText();
                    // Empty input only shows a toast, and the dialog stays open for another try.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast("请输入评论的内容", 100);
                    } else {
                        // The request is sent first; the keyboard is hidden while the EditText
                        // still has its window token, and only then is the dialog dismissed.
                        ReplayCourseCommentTopic(content, comId);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edReplay.getWindowToken(), 0);
                        dia.dismiss();
                    }
                    // Returning true consumes the send or Enter action, so the editor does not
                    // also handle it itself.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 显示课程详情数据
     *
     * @param entity
     */
    private void setVideoDetailsData(CourseDetailsBean.CourseDetailsEntity entity) {
        // Configures the player with url, title and controller, then fills every view from the
        // entity. The stats line is built only on the first call because of isFirst. Playback
        // start, price text and the buy button all depend on the free flag and the purchase flag.
        // It also stores the ids and share fields that later clicks use.
        player.autoRotate()//启动屏幕方向角度监听器
                .setUrl(entity.getUrl())
                .setTitle(entity.getName())
                .setVideoController(controller)
                .setScreenScale(3);
        // The course head image is loaded as a bitmap into the controller's thumb view, with a
        // gray placeholder while it loads.
        Glide.with(this)
                .load(entity.getHeadImg())
                .asBitmap()
                .animate(R.anim.anim_alpha_in)
                .placeholder(android.R.color.darker_gray)
                .into(controller.getThumb());

        if (!TextUtils.isEmpty(entity.getName())) {
            tvLiveTitle.setText(entity.getName());
        }
        // isFirst limits the stats line to the first load, so reloads after a comment or a
        // purchase keep the original learner, like and collect counts.
        if (isFirst) {
            isFirst = false;
            StringBuilder sb1 = new StringBuilder();
            // Free videos ("0") count views as learners, and any other value counts purchases.
            if ("0".equals(entity.getFree())) {//免费视频
                sb1.append("学习" + entity.getLookNum() + "人");
            } else {//付费视频
                sb1.append("学习" + entity.getBuyNum() + "人");
            }
            // A missing like or collect count is shown as 0, for example "点赞0人".
            if (!TextUtils.isEmpty(entity.getUserLikesNum())) {
                sb1.append("\t\t\t\t点赞" + entity.getUserLikesNum() + "人");
            } else {
                sb1.append("\t\t\t\t点赞" + 0 + "人");
            }
            if (!TextUtils.isEmpty(entity.getUserCollectNum())) {
                sb1.append("\t\t\t\t收藏" + entity.getUserCollectNum() + "人");
            } else {
                sb1.append("\t\t\t\t收藏" + 0 + "人");
            }
            tvSpendTime.setText("" + sb1.toString());
            // Clearing the compound drawables removes any icon the layout set on this text.
            tvSpendTime.setCompoundDrawables(null, null, null, null);//去掉右下角的图片
        }
        // A free video hides the buy button and the member price, shows the free label in blue,
        // and starts playback at once without checking the isWifi preference.
        if ("0".equals(entity.getFree())) {//免费
            payBtn.setVisibility(View.GONE);
            tvNewPrice.setVisibility(View.GONE);
            tvOldPrice.setText("免费");
            tvOldPrice.setTextColor(getResources().getColor(R.color.blue0b));
            player.start();
            // With an empty url, playback is still attempted, and the replay button then shows a
            // toast saying the video address is empty.
            if (TextUtils.isEmpty(entity.getUrl())) {
                controller.setRePlayButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToast("当前视频地址为空，请确认视频是否存在", 100);
                    }
                });
            }
        } else {//付费
            // For a paid video, only the exact string "true" counts as bought; null or any other
            // value takes the unbought branch.
            String userBuyIs = entity.getUserBuyIs();
            if ("true".equals(userBuyIs)) {//买过
                payBtn.setVisibility(View.GONE);
                // A bought video starts on its own only when the isWifi preference is false. With
                // it true, nothing is started here and playback is left to the controller.
                boolean isWifi = (boolean) SharedPreferencesUtils.getParam("isWifi", false);
                if (!isWifi) {
                    player.start();
                }

            } else {//未买
                payBtn.setVisibility(View.VISIBLE);
                // For an unbought video, the replay button only shows a buy-first toast, and the
                // buy button is visible.
                controller.setRePlayButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToast("请先购买视频", 100);
                    }
                });
            }
            tvOldPrice.setTextColor(getResources().getColor(R.color.black_txt));
            tvNewPrice.setVisibility(View.VISIBLE);
            // The price is reformatted to two decimals, for example "19.9" parses to 19.9 and
            // prints as "19.90", which gives "原价:￥19.90". An empty price gives "原价:￥0".
            String oldPrice = "";
            if (!TextUtils.isEmpty(entity.getPrice())) {
                oldPrice = String.format("%.2f", Float.parseFloat(entity.getPrice()));
            }
            if (!TextUtils.isEmpty(oldPrice)) {
                tvOldPrice.setText("原价:￥" + oldPrice);
            } else {
                tvOldPrice.setText("原价:￥0");
            }
            // The member price gets the same two-decimal format and is wrapped in a font tag so
            // Html.fromHtml shows only the amount in red; an empty value shows ￥0.
            if (!TextUtils.isEmpty(entity.getDiscountPrice())) {
                float discountPrice = Float.parseFloat(entity.getDiscountPrice());
                String memberPriceText = String.format("%.2f", discountPrice);
                tvNewPrice.setText(Html.fromHtml("会员价：<font color='#fe4a4a'>￥" + memberPriceText + "</font>"));
            } else {
                tvNewPrice.setText(Html.fromHtml("会员价：<font color='#fe4a4a'>￥0</font>"));
            }
        }


        // The teacher photo is loaded as a circle, with the default head drawable used as
        // fallback.
        GlideImageLoadUtils.showImageViewToCircle(this, R.drawable.icon_default_head, entity.getSysUserPhoto(), teacherHeadImg);
        if (!TextUtils.isEmpty(entity.getSysUserNickName())) {
            tvTeacherName.setText(entity.getSysUserNickName());
        } else {
            tvTeacherName.setText("暂未设置");
        }
        item_video_comment.setHint("回复" + entity.getSysUserNickName() + ":");
        String sex = entity.getUserSex();
        Drawable drawable;
        // A sex of "0" gives the girl icon; any other value, including null, gives the boy icon.
        if ("0".equals(sex)) {
            drawable = getResources().getDrawable(R.drawable.icon_girl);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_boy);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its natural minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTeacherName.setCompoundDrawables(null, null, drawable, null);
        String isAtt = entity.getUserAttUserIs();//是否关注
        // Only the exact string "false" shows the follow label; any other value, including null,
        // shows the cancel label, and myClick reads that text as the state.
        if ("false".equals(isAtt)) {//未关注
            followTeacherBtn.setText("关注老师");
        } else {//已关注
            followTeacherBtn.setText("取消关注");
        }
        // Age and address are joined only when present; for example age "30" with an empty address
        // gives just "年龄：30岁", while both present adds a tab-pipe-tab separator before the
        // address.
        StringBuffer details = new StringBuffer();
        if (!TextUtils.isEmpty(entity.getUserAge())) {
            details.append("年龄：" + entity.getUserAge() + "岁");
        }
        if (!TextUtils.isEmpty(entity.getUserAddress())) {
            details.append("\t|\t所属地：" + entity.getUserAddress());
        }
        tvTeacherAge.setText(details.toString());
        // Comma-separated labels become a blue "#" before each one; for example "art,music"
        // becomes "标签:" followed by tab-#art and tab-#music, shown on a single line.
        if (!TextUtils.isEmpty(entity.getUserLab())) {
            String[] teacherTag = entity.getUserLab().split(",");
            List<String> tagList = Arrays.asList(teacherTag);
            String tag = "";
            for (int i = 0; i < tagList.size(); i++) {
                tag = tag + "<font color='#0b98ff'>\t#</font>" + tagList.get(i);
            }
            tvTeacherTag.setText(Html.fromHtml("标签:" + tag));
            tvTeacherTag.setSingleLine();
        } else {
            tvTeacherTag.setText("标签:暂未设置");
        }

        // The WebView is loaded only for non-empty details, so a reload with empty details leaves
        // the earlier content in place.
        if (!TextUtils.isEmpty(entity.getDetails())) {
            initWebView(entity.getDetails());
        }

        // The comment-page id and the course id are both the entity id; forumId is used for
        // all-comments navigation, courseId for collect, like, comment and reply requests.
        forumId = entity.getId();
        comMentsNum = entity.getCouCommentsNum();
        if (!TextUtils.isEmpty(comMentsNum)) {
            tvaLLCommentNum.setText("(" + comMentsNum + ")");
        } else {
            tvaLLCommentNum.setText("(0)");
        }
        // The teacher card is shown only when the entity has a teacher id, and only then is
        // teacherId updated.
        if (!TextUtils.isEmpty(entity.getSysUserId())) {
            teacherId = entity.getSysUserId();
            teacher_layout.setVisibility(View.VISIBLE);
        } else {
            teacher_layout.setVisibility(View.GONE);
        }
        courseId = entity.getId();
        // The collect and like views are reset from the server flags on every load; only "true"
        // sets checked.
        if ("true".equals(entity.getUserCollectIs())) {//收藏
            item_video_collection.setChecked(true);
        } else {
            item_video_collection.setChecked(false);
        }
        if ("true".equals(entity.getUserLikesIs())) {//点赞
            item_video_like.setChecked(true);
        } else {
            item_video_like.setChecked(false);
        }
        liveType.setText("视频类型：" + entity.getCouTypeName());
        // The share title and image come from the course. The link is built from videoId, so it is
        // valid even before courseId is set, and all five share methods read these fields.
        title = entity.getName();
        videoImg = entity.getHeadImg();
        content = "更多更好的优质视频尽在七色水滴...";
        url = "http://www.share.example/qssd/web/qycShare/share.html?id=" + videoId;
    }

    private void initWebView(String str) {
        // Turning off the WebView's own scrolling and scrollbars leaves scrolling to the outer
        // ObservableScrollView, so the description scrolls with the page.
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        // Wide viewport with overview mode and single-column layout fits the content to the screen
        // width, and zoom is disabled to match the user-scalable=no meta tag.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        // The HTML is loaded with an empty base URL and an explicit UTF-8 encoding, so Chinese
        // text in the body is decoded correctly.
        webView.loadDataWithBaseURL("", getHtmlData(str), "text/html", "UTF-8", "");
    }

    private String getHtmlData(String bodyHTML) {
        // The head adds a device-width viewport and limits images to 100% width with auto height,
        // so large images scale down to the screen instead of overflowing.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head>";
        // Body margin and padding are zeroed so the description lines up with the surrounding
        // native views.
        return "<html>" + head + "<body style=\"margin: 0; padding: 0\">" + bodyHTML + "</body></html>";
    }

    /**
     * ButterKnife routes every listed view's click here. The follow, collect and like cases pick
     * their request from the view's current state, and buy and comment require a login.
     */
    @OnClick({R.id.activity_live_details_teacher_head, R.id.activity_live_details_follow_teacher, R.id.activity_topic_details_comment_layout, R.id.activity_live_details_follow_live, R.id.activity_live_details_back, R.id.item_video_share, R.id.item_video_comment, R.id.item_video_collection, R.id.item_video_like})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.activity_live_details_teacher_head://老师
                Bundle bundle = new Bundle();
                // The teacher page receives the displayed name, which may be the placeholder
                // "暂未设置", together with teacherId, which may still be empty before the first load.
                bundle.putString("teacherName", "" + tvTeacherName.getText());
                bundle.putString("teacherId", teacherId);
                mystartActivity(TeacherDetailsActivity.class, bundle);
                break;
            case R.id.activity_live_details_follow_teacher://关注老师
                // The follow action is chosen by comparing the button text with the cancel label,
                // which the handler rewrites after each confirmed change.
                String text = "" + followTeacherBtn.getText();
                if ("取消关注".equals(text)) {//取消关注
                    cancelFollow();
                } else {//关注老师
                    followTeacher();
                }
                break;
            case R.id.activity_topic_details_comment_layout://全部评价
                    // The all-comments page gets the course id as forumId, the raw count, and a
                    // fixed fromPage marker so it treats these as course comments.
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("forumId", forumId);
                    bundle2.putString("comMentsNum", comMentsNum);
                    bundle2.putString("fromPage", "课程");
                    mystartActivity(AllCommentActivity.class, bundle2);
                break;
            case R.id.activity_live_details_follow_live://购买视频课程
                if (TextUtils.isEmpty(u_name)) {
                    ToastUtils.showToast("请登录之后再进行购买", 100);
                    SharedPreferencesUtils.ClearData();
                    mystartActivity(LoginActivity.class);
                } else if (entity != null) {
                    Intent intent = new Intent(this, BuyTeacherVideoActivity.class);
                    intent.putExtra("courseId", entity.getId());
                    intent.putExtra("fromPage", "视频");
                    // Request code 101 is matched in onActivityResult, which reloads the details
                    // so the purchase state and playback update after returning.
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.activity_live_details_back://返回
                onBackPressed();
                break;
            case R.id.item_video_share://分享
                shareVideoDialog();
                break;
            case R.id.item_video_comment://评论
                if (TextUtils.isEmpty(u_name)) {
                    ToastUtils.showToast("请登录之后再进行评论", 100);
                    SharedPreferencesUtils.ClearData();
                    mystartActivity(LoginActivity.class);
                } else {
                    // The comment dialog works like the reply dialog but has no hint and posts a
                    // new top-level comment for courseId; success reloads the details through
                    // COMMENT_COURSE.
                    final AlertDialog dia = BaseDialog.creatDialog(this, R.layout.dialog_replay, Gravity.BOTTOM);
                    final EditText edReplay = (EditText) dia.getWindow().findViewById(R.id.ed_replay);
                    edReplay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                                String content = "" + edReplay.getText();
                                if (TextUtils.isEmpty(content)) {
                                    ToastUtils.showToast("请输入评论的内容", 100);
                                } else {
                                    commentCourse(content, courseId);
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(edReplay.getWindowToken(), 0);
                                    dia.dismiss();
                                }
                                return true;
                            }
                            return false;
                        }
                    });
                }
                break;
            case R.id.item_video_collection://收藏
                // A checked view sends the cancel request and an unchecked one the add request;
                // the view changes only when the handler gets a 200 flag.
                if (item_video_collection.isChecked()) {
                    cancelCollectionVideo(courseId);
                } else {
                    collectionVideo(courseId);
                }
                break;
            case R.id.item_video_like://点赞
                // Same pattern as collecting: the like state flips only after the server confirms.
                if (item_video_like.isChecked()) {
                    cancelLikeCourse(courseId);
                } else {
                    likeCourse(courseId);
                }
                break;
        }
    }

    private void shareVideoDialog() {
        // Builds the bottom share sheet and wires each platform button to its share method. Only
        // the cancel button dismisses the sheet, so it stays open after a platform is chosen.
        final android.app.AlertDialog dia = BaseDialog.creatDialog(this, R.layout.dialog_share, Gravity.BOTTOM);

        Window win = dia.getWindow();

        LinearLayout wechat = (LinearLayout) win.findViewById(R.id.share_wechat);
        LinearLayout wechatFriend = (LinearLayout) win.findViewById(R.id.share_wechat_friend);
        LinearLayout qq = (LinearLayout) win.findViewById(R.id.share_qq);
        LinearLayout QZone = (LinearLayout) win.findViewById(R.id.share_qzone);
        LinearLayout weiBo = (LinearLayout) win.findViewById(R.id.share_weibo);
        TextView cancel = (TextView) win.findViewById(R.id.share_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWechat();
            }
        });
        wechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareMoments();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareQQ();
            }
        });
        QZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareQzone();
            }
        });
        weiBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareSina();
            }
        });
    }

    private void shareSina() {
        // Weibo takes no link field here, so the link is appended to the text; the body is the
        // fixed promotional content followed by the share url.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(content + url);
        sp.setImageUrl(videoImg);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Every share method reports only success, by calling shareAddnum to raise the
                // server share count; errors and cancels are ignored without any message.
                shareAddnum();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        weibo.share(sp);
    }

    private void shareQQ() {
        // QQ uses the title, text and image, with titleUrl as the target link opened from the
        // shared card.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setImageUrl(videoImg);
        sp.setTitleUrl(url);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                shareAddnum();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qq.share(sp);
    }

    private void shareQzone() {
        // QZone needs the same fields as QQ plus site and siteUrl, and all three are set to the
        // share url.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setText(content);
        sp.setImageUrl(videoImg);
        sp.setSite(url);
        sp.setSiteUrl(url);
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                shareAddnum();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qzone.share(sp);
    }

    private void shareWechat() {
        // WeChat is sent as a web page share, so the card opens url; the shared title, text and
        // image come from the fields filled in setVideoDetailsData.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(content);
        sp.setImageUrl(videoImg);
        sp.setUrl(url);
        Platform qzone = ShareSDK.getPlatform(Wechat.NAME);
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                shareAddnum();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qzone.share(sp);
    }

    private void shareMoments() {
        // Same web page share as WeChat but posted to Moments through the WechatMoments platform.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(content);
        sp.setImageUrl(videoImg);
        sp.setUrl(url);
        Platform qzone = ShareSDK.getPlatform(WechatMoments.NAME);
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                shareAddnum();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qzone.share(sp);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the player when the activity leaves the foreground stops playback in the
        // background; onResume resumes it.
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback, closes any floating player window, refreshes the login name, and
        // checks the Wi-Fi-only setting. Because this runs on every resume, the Wi-Fi dialog can
        // show again each time the user comes back.
        player.resume();
        player.stopFloatWindow();
        u_name = (String) SharedPreferencesUtils.getParam("userAccount", "");

        showNoWifiDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the player frees it when the activity is destroyed; the player is not used
        // after this.
        player.release();
    }

    @Override
    public void onBackPressed() {
        //全面屏返回处理
        if (!player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private void showNoWifiDialog() {
        // The dialog appears only when the user has enabled the isWifi preference and Wi-Fi is not
        // on; otherwise nothing happens.
        boolean isWifi = (boolean) SharedPreferencesUtils.getParam("isWifi", false);
        if (isWifi && !NetWorkUtils.isOpenWifi()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setTitle("当前设置仅WIFI下可用");
            builder.setMessage("是否对网络进行设置?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Build.VERSION.SDK is the API level as a string. Above 10 the public
                        // wireless settings action is used; older levels open the settings
                        // component directly with a VIEW action.
                        String sdkVersion = Build.VERSION.SDK;
                        Intent intent;
                        if (Integer.valueOf(sdkVersion) > 10) {
                            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                            intent.setComponent(comp);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining to change network settings closes this page.
                    finish();
                }
            });
            builder.show();
        }
    }

    /**
     * 分享成功后 更新后台接口
     */
    private void shareAddnum() {
        // Called from the share callbacks after a successful share. It posts videoId under the
        // courseId key, and the reply goes to the handler as CODE_SHARE_OK, or as 2 or 3 on
        // failure.
        startLoading();
        String[] keypass = {"courseId"};
        String[] valuepass = {videoId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/updateShareNum", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = CODE_SHARE_OK;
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
     * 获取视频详情
     */
    private void getVideoDetails() {

        // Requests the course by videoId. Success posts what 1 with the raw reply, a server error
        // posts 2, and no network posts 3; the handler stops the loading indicator for each. It
        // runs on start, after a comment or reply succeeds, and after returning from the purchase
        // screen.
        startLoading();
        String[] keypass = {"id"};
        String[] valuepass = {videoId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/findOne", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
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

    /**
     * 关注老师
     */
    private void followTeacher() {
        // Sends teacherId to follow. A success reply comes back as FOLLOW_TEACHER, and the handler
        // switches the button to the cancel label only when the flag is 200.
        startLoading();
        String[] key = {"id"};
        String[] value = {teacherId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/noTourist/attUser", key, value, new HttpConnectUtil.HttpCallbackListener() {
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

    /**
     * 取消关注老师
     */
    private void cancelFollow() {
        // Sends teacherId to unfollow. A success reply comes back as CANCEL_FOLLOW_TEACHER, and
        // the handler restores the follow label on a 200 flag.
        startLoading();
        String[] key = {"id"};
        String[] value = {teacherId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/cellAttUser", key, value, new HttpConnectUtil.HttpCallbackListener() {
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

    /**
     * 收藏课程
     * courseId 课程Id
     */
    private void collectionVideo(String courseId) {
        // Sends the course id to collect; the handler checks the collect view only on a 200 flag.
        startLoading();
        String[] key = {"id"};
        String[] value = {courseId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/collectCourse", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = COLLECTION_VIDEO;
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
     * 取消收藏课程
     * courseId 课程Id
     */
    private void cancelCollectionVideo(String courseId) {
        // Sends the course id to uncollect; the handler unchecks the collect view only on a 200
        // flag.
        startLoading();
        String[] key = {"id"};
        String[] value = {courseId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/cellCollectCourse", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = CANCEL_COLLECTION_VIDEO;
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
     * 用户点赞课程
     * courseId 课程Id
     */
    private void likeCourse(String courseId) {
        // Sends the course id to like; the handler checks the like view only on a 200 flag.
        startLoading();
        String[] key = {"id"};
        String[] value = {courseId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/likeCourse", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = USER_LIKE_COURSE;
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
     * 用户取消点赞课程
     * courseId 课程Id
     */
    private void cancelLikeCourse(String courseId) {
        // Sends the course id to unlike; the handler unchecks the like view only on a 200 flag.
        startLoading();
        String[] key = {"id"};
        String[] value = {courseId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/cellLikeCourse", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = CANCEL_USER_LIKE_COURSE;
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
     * 用户评论课程.
     */
    private void commentCourse(String msg, String courseId) {
        // Posts the comment text and course id. A 200 reply reloads the details, which refreshes
        // the comment list but, because of isFirst, not the stats line.
        startLoading();
        String[] key = {"msg", "courseId",};
        String[] value = {msg, courseId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/userComment/noTourist/comCourse", key, value, new HttpConnectUtil.HttpCallbackListener() {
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

    /**
     * 回复课程评论
     */
    private void ReplayCourseCommentTopic(String msg, String comId) {
        // Posts the reply text, the target comment id and the current courseId field. It reuses
        // the COMMENT_COURSE code, so a successful reply also triggers a full detail reload.
        startLoading();
        String[] key = {"msg", "comId", "courseId",};
        String[] value = {msg, comId, courseId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/userComment/teacherReplyCourseCom", key, value, new HttpConnectUtil.HttpCallbackListener() {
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

    /**
     * Created with the default constructor when the activity is constructed, so it belongs to the
     * main thread's looper. Views are therefore updated on the main thread even though the HTTP
     * callbacks only post messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading indicator is stopped before the switch, so every reply, including errors
            // and no network, ends the indicator started by the request.
            stopLoading();
            // A null obj becomes the string "null"; only codes 2 and 3 post no obj, and they do
            // not read it.
            String resultValue = "" + msg.obj;
            switch (msg.what) {
                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                case 1://视频详情
                    LogUtil.e("视频详情", resultValue);
                    if (!TextUtils.isEmpty(resultValue)) {
                        Gson gson = new Gson();
                        // The reply is parsed into CourseDetailsBean, and only flag "200" is
                        // treated as success; any other flag shows the server's msg.
                        CourseDetailsBean bean = gson.fromJson(resultValue, CourseDetailsBean.class);
                        if ("200".equals(bean.getFlag())) {
                            entity = bean.getData();
                            // The view fill runs before the comment list is swapped, so the entity
                            // fields are all in place when the adapter refreshes.
                            setVideoDetailsData(entity);
                            list = entity.getCouCommentsView();
                            adapter.refreshData(list);
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case CODE_SHARE_OK://分享
                    LogUtil.e("视频分享", resultValue);
                    // A non-empty share reply is only logged; the share count shown on the page
                    // does not change.
                    if (!TextUtils.isEmpty(resultValue)) {
                    }
                    break;
                case FOLLOW_TEACHER://关注老师
                    LogUtil.e("关注老师", resultValue);
                    if (!TextUtils.isEmpty(resultValue)) {
                        try {
                            JSONObject obj = new JSONObject(resultValue);
                            // Each action reply is read as JSON with flag and msg. getString
                            // throws when either key is missing, and that JSONException is only
                            // printed, so no toast appears and the view keeps its old state.
                            String state = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if ("200".equals(state)) {
                                // A success switches the label to cancel, so the next tap on the
                                // button sends an unfollow request.
                                followTeacherBtn.setText("取消关注");
                                ToastUtils.showToast(msg1, 100);
                            } else {
                                ToastUtils.showToast(msg1, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case CANCEL_FOLLOW_TEACHER://取消关注老师
                    LogUtil.e("取消关注", resultValue);
                    if (!TextUtils.isEmpty(resultValue)) {
                        try {
                            JSONObject obj = new JSONObject(resultValue);
                            String state = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if ("200".equals(state)) {
                                // Restoring the follow label makes the next tap send a follow
                                // request again.
                                followTeacherBtn.setText("关注老师");
                                ToastUtils.showToast(msg1, 100);
                            } else {
                                ToastUtils.showToast(msg1, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case COLLECTION_VIDEO://收藏视频
                    LogUtil.e("收藏视频", resultValue);
                    if (!TextUtils.isEmpty(resultValue)) {
                        try {
                            JSONObject obj = new JSONObject(resultValue);
                            String state = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if ("200".equals(state)) {
                                // The checked state changes only here, after the server confirms,
                                // so a failed request leaves the view as it was.
                                item_video_collection.setChecked(true);
                                ToastUtils.showToast(msg1, 100);
                            } else {
                                ToastUtils.showToast(msg1, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case CANCEL_COLLECTION_VIDEO://取消收藏视频
                    LogUtil.e("取消收藏视频", resultValue);
                    if (!TextUtils.isEmpty(resultValue)) {
                        try {
                            JSONObject obj = new JSONObject(resultValue);
                            String state = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if ("200".equals(state)) {
                                item_video_collection.setChecked(false);
                                ToastUtils.showToast(msg1, 100);
                            } else {
                                ToastUtils.showToast(msg1, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case USER_LIKE_COURSE:
                    LogUtil.e("用户点赞", resultValue);
                    if (!TextUtils.isEmpty(resultValue)) {
                        try {
                            JSONObject obj = new JSONObject(resultValue);
                            String state = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if ("200".equals(state)) {
                                // As with collecting, the like view is checked only after a 200
                                // flag; any other flag just shows the server message.
                                item_video_like.setChecked(true);
                                ToastUtils.showToast(msg1, 100);
                            } else {
                                ToastUtils.showToast(msg1, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case CANCEL_USER_LIKE_COURSE:
                    LogUtil.e("用户取消点赞", resultValue);
                    if (!TextUtils.isEmpty(resultValue)) {
                        try {
                            JSONObject obj = new JSONObject(resultValue);
                            String state = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if ("200".equals(state)) {
                                item_video_like.setChecked(false);
                                ToastUtils.showToast(msg1, 100);
                            } else {
                                ToastUtils.showToast(msg1, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case COMMENT_COURSE://用户评论课程
                    LogUtil.e("用户评论课程", resultValue);
                    if (!TextUtils.isEmpty(resultValue)) {
                        try {
                            JSONObject obj = new JSONObject(resultValue);
                            String state = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if ("200".equals(state)) {
                                // A successful comment or reply reloads the details, so the new
                                // entry appears in the comment list and the count in brackets.
                                getVideoDetails();
                                ToastUtils.showToast(msg1, 100);
                            } else {
                                ToastUtils.showToast(msg1, 100);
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
     * True until the first setVideoDetailsData call, which builds the learner, like and collect
     * line once and then clears this flag.
     */
    private boolean isFirst = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 is the purchase screen. The details are reloaded whatever the result code,
        // so a completed purchase unlocks playback and a cancelled one changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                getVideoDetails();
                break;
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // At or above the top, the title bar is fully transparent in the same blue.
        if (y <= 0) {
            layout_title.setBackgroundColor(Color.argb(0, 11, 152, 255));

        } else if (y > 0 && y <= imageHeight) {
            // Alpha grows linearly with the offset: with imageHeight 400 and y 100, scale is 0.25
            // and alpha 63.75, which the cast truncates to 63.
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            layout_title.setBackgroundColor(Color.argb((int) alpha, 11, 152, 255));
        } else {
            // Past the header height the bar stays fully opaque.
            layout_title.setBackgroundColor(Color.argb(255, 11, 152, 255));
        }
    }

    /**
     * Header height from the first layout pass, 0 before it. With 0, any positive y fails the
     * middle range and goes straight to the opaque branch, so the division in onScrollChanged
     * never runs with a 0 divisor.
     */
    private int imageHeight;

}
