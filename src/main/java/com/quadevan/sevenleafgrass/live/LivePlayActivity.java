/*
 * Drives a live-course viewing screen that plays a stream URL, shows a chat room as a list in
 * portrait and as scrolling danmaku overlays in landscape, polls the online-member list, and lets
 * the viewer request, join and hang up a voice/video link. Network calls, chat callbacks and the
 * per-second timer thread all report back by posting Message objects to the single handler field,
 * which updates views on the UI thread and chains follow-up work. The course id from the launch
 * extras is the shared key: chat room id, message target and the courseId POST parameter. A
 * free-preview limit is enforced by counting seconds in liveTime, saving them to the "liveInfo"
 * preferences and pausing with a purchase dialog once 180 seconds are reached. initData must run
 * before addListener, onResume and the click handlers, because it creates the controller, the
 * streaming manager and the adapters they use.
 */
package com.quadevan.sevenleafgrass.live;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.LineUserBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.devlin_n.videoplayer.player.IjkVideoView;
import com.devlin_n.videoplayer.util.WindowUtil;
import com.google.gson.Gson;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceOptions;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceState;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceStateChangedListener;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback;
import com.qiniu.pili.droid.rtcstreaming.RTCUserEventListener;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.MyVideoController;
import com.quadevan.sevenleafgrass.firstpage.activity.BuyTeacherVideoActivity;
import com.yu.base.BaseActivity;
import com.yu.base.BaseDialog;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.view.HorizontalListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background threads never touch views directly here: HTTP callbacks, chat receipts and Mythread
 * only build Messages, and handler.handleMessage dispatches them by what code (1 chat message, 2
 * server error, 3 no network, 9 to 14 for the named request and timer codes).
 */
public class LivePlayActivity extends BaseActivity {

    @BindView(R.id.player) IjkVideoView player;
    /**
     * Created in initData only when launch extras are present; addListener attaches the playing
     * callback to it, so that callback needs initData to have seen an extras bundle.
     */
    private MyVideoController controller;
    @BindView(R.id.live_exit) ImageButton liveExit;
    @BindView(R.id.live_voice) ImageButton liveVoice;
    @BindView(R.id.live_sendmsg) ImageButton liveSendmsg;
    @BindView(R.id.live_maxandmin) ImageButton liveMaxandmin;
    @BindView(R.id.tv_live_linenum) TextView tvLiveLinenum;
    @BindView(R.id.hlv_user_list) HorizontalListView hlvUserList;
    @BindView(R.id.qmui_live_head) ImageView qmuiLiveHead;
    @BindView(R.id.tv_live_username) TextView tvLiveUsername;
    @BindView(R.id.chat_listview) ListView chat_listview;
    @BindView(R.id.layout_root) RelativeLayout layout_root;
    @BindView(R.id.layout_top) LinearLayout layout_top;
    @BindView(R.id.layout_tools) LinearLayout layoutTools;
    @BindView(R.id.cbisopendanmu) CheckBox cbisopendanmu;
    @BindView(R.id.sv_danmaku) DanmakuView mDanmakuView;
    @BindView(R.id.layout_danmu) FrameLayout layoutDanmu;
    @BindView(R.id.tv_live_yibotime) TextView tvLiveYibotime;
    @BindView(R.id.tv_live_syutime) TextView tvLiveSyutime;

    /*七牛云连麦*/
    @BindView(R.id.cameraPreview_afl) AspectFrameLayout afl;
    @BindView(R.id.cameraPreview_surfaceView) GLSurfaceView glSurfaceView;
    /**
     * Built and prepared in initRTCLive; onPause and onResume stop and start its camera capture,
     * so initRTCLive has to run before the first onResume.
     */
    private RTCMediaStreamingManager mMediaStreamingManager;

    /**
     * Set from createParser(null), an empty parser, so the danmaku view begins with no items and
     * shows only what addDanmakuWithDrawable or addDanmaku add later.
     */
    private BaseDanmakuParser mParser;
    private DanmakuContext mContext;
    /**
     * Online members backing UserAdapter; each successful member poll hands the new list to
     * adapter.refreshData.
     */
    private List<LineUserBean.DataBean> datas = new ArrayList<>();
    private UserAdapter adapter;
    private ChatListAdapter chatadpter;
    /**
     * Chat messages backing ChatListAdapter; both sent and received text messages are appended
     * through chatadpter.addMessage.
     */
    private List<MessageContent> list = new ArrayList<>();
    /**
     * Course id from the extras; stays empty when the activity starts without extras, and is still
     * sent as courseId by the member poll in that case.
     */
    private String id = "";
    private String tag = "LivePlayActivity";
    /**
     * Loop condition of Mythread: setting it false ends the timer thread after its current
     * one-second step; it is cleared when the free limit pauses playback and in onDestroy.
     */
    private boolean isStart = true;//是否在线
    private String liveisBuy = "0";//是否购买否=0 是=1
    private String liveCountTime = "0";//后台接口获取总时间
    /**
     * Seconds watched toward the 180-second free limit; restored from the "time" preference only
     * when the course is not bought, and written back in showRtcDialog and onDestroy so the count
     * survives leaving and reopening.
     */
    private int liveTime;//记录每秒的时间
    /**
     * Seconds left in the broadcast as reported by the server, counted down each second by
     * Mythread and held at 0; shown in whole minutes, so 150 seconds displays as 2.
     */
    private int restTime;//剩余多长时间
    /**
     * Seconds already broadcast as reported by the server, counted up each second by Mythread and
     * shown in whole minutes.
     */
    private int livedTime;//已播出多长时间
    private SharedPreferences sp;

    /**
     * True from a successful startConference callback until hang-up succeeds or the remote user
     * leaves; it picks hang-up versus apply on the voice button and blocks onBackPressed.
     */
    private boolean isRtc;//是否正在连麦
    private boolean isRtcReady;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_teacher_live_play;
    }

    /**
     * Loads the viewer's own avatar and name as placeholders (GET_LIVE_INFO later replaces them
     * with the teacher's), wires both adapters, then sets up chat, danmaku and the player from the
     * extras before starting the link setup and the member poll.
     */
    @Override
    public void initData() {
        super.initData();
        setImmerseLayout();
        setSwipeBackEnable(false);
        sp = getSharedPreferences("liveInfo", MODE_PRIVATE);
        String imghead = (String) SharedPreferencesUtils.getParam("headImg", "");
        String username = (String) SharedPreferencesUtils.getParam("userName", "");
        GlideImageLoadUtils.showImageViewToCircle(this, R.drawable.icon_default_head,
                imghead, qmuiLiveHead);
        tvLiveUsername.setText(username);
        adapter = new UserAdapter(this, datas, R.layout.item_live_user);
        hlvUserList.setAdapter(adapter);
        // 聊天列表
        chatadpter = new ChatListAdapter(this, list, R.layout.item_layout_chatlist);
        chat_listview.setAdapter(chatadpter);
        // Without extras nothing in this block runs: no chat room is joined, the danmaku view is
        // never prepared, controller stays null and the player gets no URL.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            String liveUrl = bundle.getString("liveUrl");
            String title = bundle.getString("title");
            LogUtil.e(tag, liveUrl);
            joinChatrRoom(id);
            // 初始化弹幕控件
            initDanMuView();
            // Danmaku start hidden; only setOrientation going to landscape or the checkbox in
            // landscape shows them.
            hideDanMu();
            controller = new MyVideoController(this);
            controller.setLive();
            // The URL is not checked; a null liveUrl from the extras goes straight to the player.
            player.setUrl(liveUrl)
                    .setTitle(title)
                    .setVideoController(controller);
            player.start();
        }
        // 七牛云连麦
        initRTCLive();
        // 获取直播用户列表
        getLiveRoomMeber();
    }

    /**
     * Configures the back camera preview with continuous video focus, 16:9 medium preview, the
     * beauty filter and face-beauty values, then builds the streaming manager on the layout and GL
     * surface and registers the link listeners; capture itself is started later in onResume.
     */
    private void initRTCLive() {
        afl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        CameraStreamingSetting cameraSetting = new CameraStreamingSetting();
        cameraSetting.setContinuousFocusModeEnabled(true)
                .setFocusMode("continuous-video")
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(1.0f, 1.0f, 0.8f))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY).setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
        // Uses software encoding for both video and audio.
        mMediaStreamingManager = new RTCMediaStreamingManager(this, afl,
                glSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        // prepare takes the camera settings; the second argument is passed as null.
        mMediaStreamingManager.prepare(cameraSetting, null);
        // 设置连麦参数
        RTCConferenceOptions options = new RTCConferenceOptions();
        options.setVideoEncodingSizeRatio(RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_16_9);
        options.setVideoEncodingSizeLevel(1);
        // Bitrate bounds are in bits per second: 300 * 1000 = 300,000 up to 800 * 1000 = 800,000.
        options.setVideoBitrateRange(300 * 1000, 800 * 1000);
        options.setVideoEncodingFps(20);
        mMediaStreamingManager.setConferenceOptions(options);
        // 连麦监听
        mMediaStreamingManager.setUserEventListener(mRTCUserEventListener);
        mMediaStreamingManager.setConferenceStateListener(mRTCStreamingStateChangedListener);
    }

    /**
     * Only a remote user leaving has an effect; joins are ignored.
     */
    private RTCUserEventListener mRTCUserEventListener = new RTCUserEventListener() {
        @Override
        public void onUserJoinConference(String remoteUserId) {

        }

        @Override
        public void onUserLeaveConference(String remoteUserId) {
            // Leaving ends the local link state, so the voice button goes back to applying and
            // back navigation is allowed again.
            isRtc = false;
            // The icon change is posted to the UI thread because the SDK may call this listener
            // from another thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    liveVoice.setImageResource(R.drawable.icon_live_voice_false);
                }
            });
        }
    };

    /**
     * Maps link state changes to toasts; publish failures and a second login elsewhere also leave
     * the screen through onBackPressed, which still refuses to exit while isRtc is true.
     */
    private RTCConferenceStateChangedListener mRTCStreamingStateChangedListener = new RTCConferenceStateChangedListener() {
        @Override
        public void onConferenceStateChanged(RTCConferenceState state, int extra) {
            String tips = "";
            switch (state) {
                case READY:
                    // Recorded but no shown code reads it.
                    isRtcReady = true;
                    break;
                case RECONNECTING:
                    tips = "连接失败,系统正努力重新连接...";
                    showToast(tips);
                    break;
                case VIDEO_PUBLISH_FAILED:
                case AUDIO_PUBLISH_FAILED:
                    tips = "发布失败";
                    showToast(tips);
                    onBackPressed();
                    break;
                case VIDEO_PUBLISH_SUCCESS:
                    tips = "连接成功!";
                    showToast(tips);
                    break;
                case USER_JOINED_AGAIN:
                    tips = "用户在其它地方登陆";
                    showToast(tips);
                    onBackPressed();
                    break;
                case USER_KICKOUT_BY_HOST:
                    tips = "连麦已结束";
                    showToast(tips);
                    break;
                case OPEN_CAMERA_FAIL:
                    tips = "摄像头打开失败";
                    showToast(tips);
                    break;
                case AUDIO_RECORDING_FAIL:
                    tips = "麦克风打开失败";
                    showToast(tips);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Single ButterKnife handler for the four top-bar buttons, dispatched by view id.
     */
    @OnClick({R.id.live_exit, R.id.live_voice, R.id.live_sendmsg, R.id.live_maxandmin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_exit:
                onBackPressed();
                break;
            case R.id.live_voice:
                //语音连麦
                if (isRtc) {
                    upLink();
                } else {
                    getApplyLink();
                }
                break;
            case R.id.live_sendmsg:
                sendMsg();
                break;
            case R.id.live_maxandmin:
                //设置方向
                setOrientation();
                break;
            default:
                break;
        }
    }

    /**
     * Registers the chat receive listener, the danmaku checkbox, the tap-to-toggle on the danmaku
     * view and the playing callback that fetches live info.
     */
    @Override
    public void addListener() {
        super.addListener();
        // 监听有人发送消息
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
        cbisopendanmu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The checkbox means different things per orientation: in portrait it shows or
                // hides the chat list, in landscape it shows or hides the danmaku layer.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    chat_listview.setVisibility(b ? View.VISIBLE : View.GONE);
                } else {
                    if (b) {
                        showDanMu();
                    } else {
                        hideDanMu();
                    }
                }
            }
        });
        // Replaces the click listener installed in initDanMuView on the same view; only the
        // view-tap callback does anything here.
        mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                // A tap on the danmaku layer toggles the top bar and tool bar: visible becomes
                // hidden and the reverse.
                showHide(layout_top.getVisibility() != View.VISIBLE);
                return false;
            }
        });
        // Each time the controller reports playback, the live info is fetched again, which
        // rechecks purchase status and starts another timer thread.
        controller.setOnPlayingListener(new MyVideoController.OnPlayingListener() {
            @Override
            public void paly() {
                getLiveInfo();
            }
        });
    }

    /**
     * Loads the four animations on every call and plays the slide-in pair when showing, the
     * slide-out pair when hiding.
     */
    private void showHide(boolean isShow) {
        Animation in = AnimationUtils.loadAnimation(this, R.anim.activity_ani_enter);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.activity_ani_exist);
        Animation top_in = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
        Animation top_out = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
        if (isShow) {
            layout_top.setVisibility(View.VISIBLE);
            layout_top.startAnimation(top_in);
            layoutTools.setVisibility(View.VISIBLE);
            layoutTools.startAnimation(in);
            LogUtil.e(tag, "VISIBLE");
        } else {
            // INVISIBLE rather than GONE keeps the bars' space in the layout, so the views below
            // do not shift when the bars hide.
            layout_top.setVisibility(View.INVISIBLE);
            layout_top.startAnimation(top_out);
            layoutTools.setVisibility(View.INVISIBLE);
            layoutTools.startAnimation(out);
            LogUtil.e(tag, "INVISIBLE");
        }
    }

    /**
     * Wraps the toast in runOnUiThread so the SDK state listener can call it whatever thread
     * delivers the callback.
     */
    private void showToast(String tips) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(tips, 100);
            }
        });
    }

    /**
     * Joins the link room with the user id, room name and token taken from a "user" chat command;
     * the outcome arrives only through the callback, which sets isRtc and the voice icon on the UI
     * thread.
     */
    private boolean startConference(String userId, String mRoomName, String roomToken) {
        mMediaStreamingManager.startConference(userId, mRoomName, roomToken, new RTCStartConferenceCallback() {
            @Override
            public void onStartConferenceSuccess() {
                isRtc = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        liveVoice.setImageResource(R.drawable.icon_live_voice_true);
                        ToastUtils.showToast("成功加入连麦房间", 100);
                    }
                });
            }

            @Override
            public void onStartConferenceFailed(int errorCode) {
                isRtc = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        liveVoice.setImageResource(R.drawable.icon_live_voice_false);
                        ToastUtils.showToast("连麦异常 code=" + errorCode, 100);
                    }
                });
            }
        });
        // Always returns true because the call only starts the join; success or failure is known
        // later in the callback.
        return true;
    }

    private boolean stopConference() {
        // Leaves the link room; called by the CODE_UP_LINK branch once the server confirms the
        // hang-up.
        mMediaStreamingManager.stopConference();
        return true;
    }

    /**
     * 设置横竖屏
     */
    private void setOrientation() {
        // Toggles between portrait and landscape and swaps the message display with it: landscape
        // shows danmaku and hides the chat list, portrait does the reverse.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            showDanMu();
            chat_listview.setVisibility(View.GONE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            hideDanMu();
            chat_listview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化弹幕
     */
    private void initDanMuView() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // At most 5 rows of right-to-left scrolling danmaku are on screen at once.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // The true values are passed to preventOverlapping for scrolling and top-fixed danmaku.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        mContext = DanmakuContext.create();
        // Shared context for all danmaku: stroke style with width value 3, no merging of duplicate
        // texts, scroll speed scaled by 1.5, text scaled by 1.2, 40 pixels between items; the
        // cache stuffer set here is later swapped per item by the add methods.
        mContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.5f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), null) // 图文混排使用SpannedCacheStuffer
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(40);
        // Setup is skipped entirely if the binding left the view null.
        if (mDanmakuView != null) {
            try {
                mParser = createParser(null);
            } catch (Exception e) {
            }
            // 设置播放状态回调
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                // Drawing begins only once the view reports it is prepared, which follows the
                // prepare call below.
                @Override
                public void prepared() {
                    mDanmakuView.start();
                }
            });
            // 激活弹幕的点击事件
            mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    Log.d("DFM", "onDanmakuClick: danmakus size:" + danmakus.size());
                    // The click is reported as handled only when the clicked set has a last item,
                    // whose text is logged.
                    BaseDanmaku latest = danmakus.last();
                    if (null != latest) {
                        Log.d("DFM", "onDanmakuClick: text of latest danmaku:" + latest.text);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onDanmakuLongClick(IDanmakus danmakus) {
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView view) {
                    return false;
                }
            });
            // Must come after the callback is set so the prepared notification reaches it.
            mDanmakuView.prepare(mParser, mContext);
            mDanmakuView.showFPS(false);
            mDanmakuView.enableDanmakuDrawingCache(false);
        }
    }

    // 显示弹幕
    public void showDanMu() {
        // Only toggles visibility; items keep being added while hidden.
        if (mDanmakuView != null) {
            mDanmakuView.show();
        }
    }

    // 隐藏弹幕
    public void hideDanMu() {
        if (mDanmakuView != null) {
            mDanmakuView.hide();
        }
    }

    /**
     * Adds one scrolling item showing a 20dp avatar followed by the message text; a null drawable
     * falls back to the default head icon.
     */
    public void addDanmakuWithDrawable(Drawable drawable, String msg) {
        // The cache stuffer is a setting of the shared context, so switching to
        // BackgroundCacheStuffer here also changes how items are drawn until addDanmaku switches
        // back.
        mContext.setCacheStuffer(new BackgroundCacheStuffer(), null);
        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        drawable = drawable == null ? ContextCompat.getDrawable(this, R.drawable.icon_default_head) : drawable;
        // dp2px converts 20dp to pixels for this screen's density, and the bounds make the
        // drawable a square of that size before it goes into the span.
        int size = WindowUtil.dp2px(this, 20);
        drawable.setBounds(0, 0, size, size);
        danmaku.text = createSpannable(drawable, msg);
        danmaku.padding = 1;
        danmaku.priority = 1;
        danmaku.isLive = false;
        // Scheduled 1200 ms after the view's current time, so the item appears about 1.2 seconds
        // after the call.
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        danmaku.textSize = WindowUtil.sp2px(this, 12);
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.GRAY;
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * Text-only item using the plain SpannedCacheStuffer; when islive is true the item gets a
     * green border.
     */
    public void addDanmaku(String content, boolean islive) {
        mContext.setCacheStuffer(new SpannedCacheStuffer(), null);
        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = content;
        danmaku.priority = 1;
        danmaku.isLive = false;
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        danmaku.textSize = WindowUtil.sp2px(this, 12);
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.RED;
        if (islive) {
            danmaku.borderColor = Color.GREEN;
        }
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * Builds text whose first six characters, the placeholder "bitmap", are covered by a centered
     * image span showing the drawable, followed by the message.
     */
    private SpannableStringBuilder createSpannable(Drawable drawable, String msg) {
        String text = "bitmap";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        CenteredImageSpan span = new CenteredImageSpan(drawable);
        // INCLUSIVE_EXCLUSIVE applies the span to exactly the placeholder, so the appended message
        // is drawn as text and not inside the image span.
        spannableStringBuilder.setSpan(span, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(msg);
        return spannableStringBuilder;
    }

    /**
     * 添加演示用数据
     */
    private void generateSomeDanmaku() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    int time = new Random().nextInt(300);
                    String content = "" + time + time;
                    addDanmakuWithDrawable(null, content);
                    try {
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 创建弹幕解析器，stream 为空时返回空解析器
     *
     * @param stream 装载器载入
     */
    private BaseDanmakuParser createParser(InputStream stream) {
        BaseDanmakuParser parser;
        // With a null stream the parser produces an empty Danmakus collection, which is how
        // initDanMuView starts the view with no preloaded items.
        if (stream == null) {
            parser = new BaseDanmakuParser() {
                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        } else {
            ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
            try {
                loader.load(stream);
            } catch (IllegalDataException e) {
                e.printStackTrace();
            }
            IDataSource<?> dataSource = loader.getDataSource();
            parser = new BaseDanmakuParser() {
                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
            ((BaseDanmakuParser) parser).load(dataSource);
        }

        return parser;

    }

    /**
     * Opens a bottom input dialog; the send button and the keyboard's send action run the same
     * steps: hide the keyboard, reject empty text with a toast, otherwise clear the field, send
     * and dismiss.
     */
    private void sendMsg() {
        android.app.AlertDialog alertDialog = BaseDialog.creatDialog(this, R.layout.dialog_input_msg, Gravity.BOTTOM);
        Window window = alertDialog.getWindow();
        EditText et_input = (EditText) window.findViewById(R.id.ed_input_msg);
        Button btn_send_msg = (Button) window.findViewById(R.id.btn_send_msg);
        // Showing the keyboard is delayed 150 ms, giving the new dialog window time to appear
        // before the field asks for input.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_input, InputMethodManager.SHOW_FORCED);
            }
        }, 150);
        btn_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
                // Concatenating with an empty string turns the Editable into a String.
                String content = "" + et_input.getText();
                if (!TextUtils.isEmpty(content)) {
                    et_input.setText("");
                    sendTextMsg(content);
                    alertDialog.dismiss();
                } else {
                    ToastUtils.showToast("消息不能为空", 100);
                }
            }
        });
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean bo = false;
                // Only the send action is consumed; returning false for other actions lets the
                // field handle them normally.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
                    String content = "" + et_input.getText();
                    if (!TextUtils.isEmpty(content)) {
                        et_input.setText("");
                        sendTextMsg(content);
                        alertDialog.dismiss();
                    } else {
                        ToastUtils.showToast("消息不能为空", 100);
                    }
                    bo = true;
                }
                return bo;
            }
        });
    }

    /**
     * 加入聊天室
     */
    private void joinChatrRoom(String roomId) {
        // Joins the chat room named by the course id; the 5 is passed through to the SDK, and both
        // outcomes are only logged.
        RongIM.getInstance().joinChatRoom(roomId, 5, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtil.e(tag, "加入聊天室成功!");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.e(tag, "加入聊天室失败!errorCode=" + errorCode);
            }
        });
    }

    /**
     * 退出聊天室
     */
    private void exitChatrRoom(String roomId) {
        // Leaves the chat room joined in initData; called from onDestroy, and both outcomes are
        // only logged.
        RongIM.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtil.e(tag, "退出聊天室成功!");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.e(tag, "退出聊天室失败!errorCode=" + errorCode);
            }
        });
    }

    /**
     * 发送消息
     */
    private void sendTextMsg(final String msg) {
        // Sends a text message to the course's chat room; the local list and danmaku are updated
        // only after the SDK reports success, so a failed send shows nothing besides a log entry.
        TextMessage txtmsg = TextMessage.obtain(msg);
        io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(id,
                Conversation.ConversationType.CHATROOM, txtmsg);
        RongIM.getInstance().sendMessage(myMessage,
                null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {

                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        LogUtil.e(tag, message.toString());
                        // Own messages are echoed locally because this code displays only what its
                        // send callback or the receive listener hands over.
                        chatadpter.addMessage(message.getContent());
                        String url = (String) SharedPreferencesUtils.getParam("headImg", "");
                        if (!TextUtils.isEmpty(url)) {
                            // With a stored avatar URL the danmaku waits for Glide to load the
                            // bitmap; without one it is added right away with the default head.
                            Glide.with(LivePlayActivity.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.getPaint().setAntiAlias(true);
                                    // A corner radius of the larger side is at least half of
                                    // either side, so the corners round off fully; a 100×100
                                    // avatar becomes a circle.
                                    circularBitmapDrawable.setCornerRadius(Math.max(resource.getWidth(), resource.getHeight()));
                                    addDanmakuWithDrawable(circularBitmapDrawable, msg);
                                }
                            });
                        } else {
                            addDanmakuWithDrawable(null, msg);
                        }
                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                        LogUtil.e(tag, "发送失败errorCode=" + errorCode);
                    }
                });
    }


    /**
     * Stops the camera capture started in onResume while the screen is not in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMediaStreamingManager.stopCapture();
    }

    /**
     * Restarts camera capture each time the screen returns; the manager was prepared in
     * initRTCLive.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMediaStreamingManager.startCapture();
    }

    /**
     * Releases the player, leaves the chat room, removes the global receive listener, cancels the
     * pending member poll, saves the watched seconds and stops the timer thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
        exitChatrRoom(id);
        // Clearing the static listener stops later chat messages from being posted to this
        // screen's handler.
        RongIM.setOnReceiveMessageListener(null);
        // Only the pending GET_LINE is removed; replies of requests still in flight can still post
        // other codes.
        handler.removeMessages(GET_LINE);
        SharedPreferences.Editor editor = sp.edit();
        // Persists liveTime so the free-preview count carries over to the next visit of an
        // unbought course.
        editor.putInt("time", liveTime);
        editor.commit();
        // Ends the Mythread loop after its current one-second step.
        isStart = false;
    }

    /**
     * Refuses to leave while a link is active; otherwise lets the player handle the back press
     * first and, if it does, toggles the orientation instead of finishing.
     */
    @Override
    public void onBackPressed() {
        if (isRtc) {
            ToastUtils.showToast("当前还在与人连麦哦!", 100);
            return;
        } else {
            // The player's onBackPressed returns true when it handled the press itself, and only a
            // false result lets the activity finish.
            if (!player.onBackPressed()) {
                super.onBackPressed();
            } else {
                //设置方向
                setOrientation();
            }
        }
    }

    // 在线人数
    private static final int LIVE_ROOMMEBER = 10;
    // 刷新在线人员
    private static final int GET_LINE = 11;
    // 申请连麦
    private static final int APPLY_LINK = 12;
    // 获取直播信息
    private static final int GET_LIVE_INFO = 13;
    // 计时
    private static final int TIME = 9;

    // 断开连麦
    private final int CODE_UP_LINK = 14;

    /**
     * Runs on the UI thread and is the only place the results of HTTP calls, chat receipts and
     * timer ticks change views or state.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message clears the loading indicator, including timer ticks and polls that
            // never started one.
            stopLoading();
            // Converts obj to text; the code-2 and code-3 messages carry no obj and ignore this
            // value.
            String message = msg.obj + "";
            switch (msg.what) {
                // Checks the free limit and refreshes the minute labels. Example: an unbought
                // course restored liveTime 150 from preferences; 30 ticks later liveTime is 180,
                // 180 % 60 == 0 posts TIME, and since 180 >= 180 playback pauses, the timer loop
                // is told to stop and the purchase dialog opens.
                case TIME: {
                    if ("0".equals(liveisBuy) && liveTime >= 180) {
                        player.pause();
                        isStart = false;
                        showRtcDialog();
                    }
                    tvLiveYibotime.setText("已播" + livedTime / 60 + "min");
                    // Integer division shows whole minutes: restTime 119 seconds shows 1min.
                    int cTime = restTime == 0 ? 0 : restTime / 60;
                    tvLiveSyutime.setText("剩余" + cTime + "min");
                    break;
                }
                case LIVE_ROOMMEBER:
                    LogUtil.e("直播间人员列表", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        LineUserBean data = gson.fromJson(message, LineUserBean.class);
                        // flag is turned into a string and compared with "200", so any other flag
                        // shows the server's msg and stops polling.
                        if ("200".equals(data.getFlag() + "")) {
                            adapter.refreshData(data.getData());
                            // A null member list counts as 0 online.
                            tvLiveLinenum.setText((data.getData() == null ? 0 : data.getData().size()) + "人在线");
                            if (!isDestroyed()) {
                                // Schedules the next poll 30 seconds later unless the activity is
                                // already destroyed, so polling continues only while replies keep
                                // succeeding.
                                handler.sendMessageDelayed(handler.obtainMessage(GET_LINE), 30 * 1000);
                            }
                        } else {
                            ToastUtils.showToast(data.getMsg(), 100);
                        }
                    }
                    break;
                case GET_LINE:
                    getLiveRoomMeber();
                    break;
                // The reply only confirms the request was sent; joining happens later when a
                // "user" command arrives over chat.
                case APPLY_LINK://申请连麦结果
                    LogUtil.e("申请连麦", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject job = new JSONObject(message);
                            String flag = job.getString("flag");
                            if ("200".equals(flag)) {
                                ToastUtils.showToast("连麦申请发送成功，请耐心等待教师同意！", 100);
                            } else {
                                ToastUtils.showToast(job.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Reads purchase status, remaining and elapsed seconds and the teacher's avatar
                // and name from data; an unbought course resumes its saved watch count and is
                // paused at once if that is already 180 or more, a bought one resumes playback.
                case GET_LIVE_INFO://获取直播信息
                    LogUtil.e("获取直播信息", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject job = new JSONObject(message);
                            String flag = job.getString("flag");
                            if ("200".equals(flag)) {
                                job = job.getJSONObject("data");
                                // isBuy stays the string "0" for not bought; any other value is
                                // treated as bought.
                                liveisBuy = job.getString("isBuy");//是否付费
                                liveCountTime = job.getString("time");
                                String masterImg = job.getString("masterImg");//老师头像
                                String masterName = job.getString("masterName");
                                GlideImageLoadUtils.showImageViewToCircle(LivePlayActivity.this, R.drawable.icon_default_head,
                                        masterImg, qmuiLiveHead);
                                tvLiveUsername.setText(masterName);
                                restTime = Integer.parseInt(job.getString("restTime"));// 剩余时间
                                livedTime = Integer.parseInt(job.getString("livedTime"));// 已播时间
                                if ("0".equals(liveisBuy)) {
                                    //判断是否超时，超过三分钟弹窗续费
                                    liveTime = sp.getInt("time", 0);
                                    if (liveTime >= 180) {
                                        isStart = false;
                                        showRtcDialog();
                                        player.pause();
                                    }
                                }else{
                                    //如果购买开始播放
                                    player.resume();
                                }
                                tvLiveYibotime.setText("已播" + livedTime / 60 + "min");
                                int cTime = restTime == 0 ? 0 : restTime / 60;
                                tvLiveSyutime.setText("剩余" + cTime + "min");
                                // A new timer thread is started on every successful reply, and
                                // this runs again each time the controller reports playback.
                                new Thread(new Mythread()).start();
                            } else {//获取失败则退出
                                // A failed fetch leaves the screen, then shows the server's
                                // message.
                                onBackPressed();
                                ToastUtils.showToast(job.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Hang-up reply: only a "200" flag clears isRtc, leaves the link room and resets
                // the icon; otherwise the link stays up and the message is shown.
                case CODE_UP_LINK: //挂断连麦
                    LogUtil.e("挂断连麦", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject job = new JSONObject(message);
                            String flag = job.getString("flag");
                            if ("200".equals(flag)) {
                                isRtc = false;
                                stopConference();
                                liveVoice.setImageResource(R.drawable.icon_live_voice_false);
                            } else {
                                ToastUtils.showToast(job.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Incoming chat content from MyReceiveMessageListener; non-text content is
                // dropped.
                case 1:
                    if (!(msg.obj instanceof TextMessage)) {
                        break;
                    }
                    TextMessage content = (TextMessage) msg.obj;
                    // The text "user" is a command, not chat: its extra holds JSON with userId,
                    // roomName and token used to join the link room.
                    if ("user".equals(content.getContent())) {
                        String extra = content.getExtra();
                        LogUtil.e("连麦参数", extra);
                        try {
                            JSONObject job = new JSONObject(extra);
                            String userId = job.getString("userId");
                            String roomName = job.getString("roomName");
                            String token = job.getString("token");
                            startConference(userId, roomName, token);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if ("liveEnd".equals(content.getContent())) {
                        player.pause();
                        OfflineDialog();
                    } else {
                        chatadpter.addMessage(content);
                        UserInfo info = content.getUserInfo();
                        // Rebuilds the sender's avatar URL from the portrait URI's host and path
                        // with the Expires, OSSAccessKeyId and Signature query values, always with
                        // the http scheme.
                        String url = "http://" + info.getPortraitUri().getHost()
                                + info.getPortraitUri().getPath() + "?Expires="
                                + info.getPortraitUri().getQueryParameter("Expires")
                                + "&OSSAccessKeyId="
                                + info.getPortraitUri().getQueryParameter("OSSAccessKeyId")
                                + "&Signature="
                                + info.getPortraitUri().getQueryParameter("Signature");
                        // Danmaku text is prefixed with the sender's name, as "name:message".
                        final String mMsg = info.getName() + ":" + content.getContent();
                        LogUtil.e(tag, url);
                        if (!TextUtils.isEmpty(url)) {
                            Glide.with(LivePlayActivity.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.getPaint().setAntiAlias(true);
                                    circularBitmapDrawable.setCornerRadius(Math.max(resource.getWidth(), resource.getHeight()));
                                    addDanmakuWithDrawable(circularBitmapDrawable, mMsg);
                                }
                            });
                        } else {
                            addDanmakuWithDrawable(null, mMsg);
                        }
                    }
                    break;
                // Code 2 is posted by every HTTP helper on a request error, code 3 when there is
                // no network.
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
     * 获取在线人员
     */
    private void getLiveRoomMeber() {
        // Posts courseId to fetch the online members; unlike the other requests it does not call
        // startLoading, so the 30-second repolls run without a loading indicator.
        String[] key = new String[]{"courseId"};
        String[] value = new String[]{id};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/getRoomMemberList", key, value,
                new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // Callbacks only post to handler, so parsing and view updates happen on the UI
                // thread.
                Message msg = handler.obtainMessage();
                msg.what = LIVE_ROOMMEBER;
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
     * 申请连麦
     */
    private void getApplyLink() {
        // Sends the link request for this course; the reply is handled as APPLY_LINK.
        startLoading();
        String[] key = new String[]{"courseId"};
        String[] value = new String[]{id};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/saveConnectApply", key,
                value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = APPLY_LINK;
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
     * 获取直播信息
     */
    private void getLiveInfo() {
        // Fetches purchase status and timing for this course; the reply is handled as
        // GET_LIVE_INFO and is also re-requested after returning from the purchase screen.
        startLoading();
        String[] key = new String[]{"courseId"};
        String[] value = new String[]{id};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/getCourseLiveInfo", key,
                value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = GET_LIVE_INFO;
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
     * 挂断连麦
     */
    private void upLink() {
        // Asks the server to end the link; the local link room is left only in the CODE_UP_LINK
        // branch after a "200" reply.
        startLoading();
        String[] key = new String[]{"courseId"};
        String[] value = new String[]{id};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/hangup", key, value,
                new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = CODE_UP_LINK;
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
     * 直播成员列表适配器
     */
    private class UserAdapter extends CommonAdapter<LineUserBean.DataBean> {

        /**
         * Passes the raw list to CommonAdapter; here it is always the datas field.
         */
        public UserAdapter(Context context, List datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, LineUserBean.DataBean bean) {
            ImageView head = (ImageView) holder.getView(R.id.qmui_item_head);
            GlideImageLoadUtils.showImageViewToCircle(LivePlayActivity.this, R.drawable.icon_default_head,
                    bean.getPhoto(), head);
        }
    }

    /**
     * 聊天消息
     */
    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
        @Override
        public boolean onReceived(final io.rong.imlib.model.Message message, int i) {
            LogUtil.e(tag, message.toString());
            MessageContent content = message.getContent();

            Message mmsg = handler.obtainMessage();
            mmsg.what = 1;
            mmsg.obj = content;
            handler.sendMessage(mmsg);
            // Reports every message as handled.
            return true;
        }
    }

    //每秒计时，整分钟时通知界面刷新
    private class Mythread implements Runnable {
        @Override
        public void run() {
            while (isStart) {
                try {
                    liveTime++;
                    livedTime++;
                    restTime--;
                    // Keeps restTime from going below 0 once the broadcast time is used up.
                    if (restTime <= 0) {
                        restTime = 0;
                    }
                    Thread.sleep(1000);
                    // Either counter hitting a multiple of 60 triggers a refresh: with liveTime
                    // 170 and livedTime 590, ten seconds later both reach multiples of 60 (180 and
                    // 600) and one TIME is posted.
                    if (liveTime % 60 == 0 || livedTime % 60 == 0) {
                        Message message = new Message();
                        message.what = TIME;
                        // handleMessage ignores obj for TIME and reads the fields directly.
                        message.obj = liveTime / 60;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Danmaku style used by addDanmakuWithDrawable: a rounded background behind each item and no
     * text outline; its paint is reused for every draw.
     */
    private class BackgroundCacheStuffer extends SpannedCacheStuffer {
        // 通过扩展SimpleTextCacheStuffer或SpannedCacheStuffer个性化你的弹幕样式
        final Paint paint = new Paint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#65777777"));
            int radius = WindowUtil.dp2px(LivePlayActivity.this, 10);
            canvas.drawRoundRect(new RectF(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight)
                    , radius, radius, paint);
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
            // 禁用描边绘制
        }
    }

    /**
     * 七牛dns解析
     */
    private static DnsManager getMyDnsManager() {
        IResolver r0 = new DnspodFree();
        IResolver r1 = AndroidDnsServer.defaultResolver();
        IResolver r2 = null;
        try {
            //公共 DNS 服务器
            r2 = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{r2, r0, r1});
    }

    /**
     * 续费提示
     */
    private void showRtcDialog() {
        // Saves liveTime before showing the dialog so the limit still applies if the user leaves
        // from here.
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("time", liveTime);
        editor.commit();
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_livetips_dialog, Gravity.CENTER);
        // Touching outside cannot close the dialog; the user must pick one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        TextView titleView = (TextView) window.findViewById(R.id.tv_title);
        TextView playTime = (TextView) window.findViewById(R.id.tv_play_time);
        TextView tvrestTime = (TextView) window.findViewById(R.id.tv_rest_time);
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button agreen = (Button) window.findViewById(R.id.btn_agreen);
        // Shows elapsed and remaining broadcast time in whole minutes from the server-based
        // counters.
        playTime.setText("已播时间：" + livedTime / 60 + "分钟");
        tvrestTime.setText("剩余时间：" + (restTime == 0 ? 0 : restTime / 60) + "分钟");
        // Declining closes the dialog and leaves the screen, unless a link is active.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        // Accepting opens the purchase screen for this course with request code 101, marking that
        // it came from the live page.
        agreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(LivePlayActivity.this, BuyTeacherVideoActivity.class);
                intent.putExtra("courseId", id);
                intent.putExtra("fromPage", "直播");
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from request 101 re-fetches live info whatever the result code; if the course
        // is now bought, GET_LIVE_INFO resumes playback.
        if (101 == requestCode) {
            getLiveInfo();
        }
    }

    /**
     * Shows a non-cancelable notice that the broadcast has ended; its only button leaves through
     * onBackPressed.
     */
    public void OfflineDialog() {
        // The 5 is passed as the dialog theme argument.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);
        builder.setTitle("系统通知")
                .setMessage("当前直播已经结束")
                .setCancelable(false)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
        AlertDialog dialog = builder.create();
        // Picks the window type by API level: TYPE_TOAST from KitKat on, TYPE_SYSTEM_ALERT below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }
}
