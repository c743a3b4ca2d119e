/*
 * Runs a teacher's live broadcast screen. Camera video is pushed through an RTC streaming manager,
 * one remote user can join a linked conference, and chat-room text is shown both in a list and as
 * scrolling danmaku overlays. initData reads the course id and push URL from the intent, joins the
 * chat room, and prepares streaming and the danmaku view. It then fires two HTTP posts whose
 * replies, like incoming chat messages and timer ticks, all arrive as Message codes on the one
 * main-thread handler. That handler owns the UI updates: it refreshes the online member list every
 * 30 s, shows elapsed and remaining minutes fed by a one-second counter thread, and applies
 * hang-up replies. isRtc tracks an active linked call and gates the back and voice buttons, while
 * isStart stops both the polling and the counter once the activity is destroyed.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.os.Looper;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.LineUserBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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
import com.qiniu.pili.droid.rtcstreaming.RTCSurfaceView;
import com.qiniu.pili.droid.rtcstreaming.RTCUserEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCVideoWindow;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.WatermarkSetting;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.live.CenteredImageSpan;
import com.quadevan.sevenleafgrass.live.ChatListAdapter;
import com.yu.base.BaseActivity;
import com.yu.base.BaseDialog;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ScreenUtil;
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
import java.net.URISyntaxException;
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
 * The activity is also the streaming state and session listener for the manager; initLive
 * registers it.
 */
public class LiveActivity extends BaseActivity implements StreamingSessionListener, StreamingStateChangedListener {

    /**
     * Created only in initLive, which runs only when the intent carries extras; onResume, onPause,
     * onDestroy and setOrientation all dereference it.
     */
    private RTCMediaStreamingManager mMediaStreamingManager;
    /**
     * Kept as a field so setOrientation can switch its encoding orientation and hand it back to
     * the manager.
     */
    private StreamingProfile mProfile;
    /**
     * Handler code for the hang-up reply; it must differ from the codes 1, 2, 3 and 9 to 12 used
     * in the handler switch, since Java rejects duplicate case labels.
     */
    private final int CODE_UP_LINK =13;
    /**
     * Course id from the intent; it keys the chat room, outgoing chat messages and every HTTP
     * post, and stays empty when the intent has no extras.
     */
    private String id="";
    private String tag = "LiveActivity";

    @BindView(R.id.cameraPreview_surfaceView)
    GLSurfaceView glSurfaceView;
    @BindView(R.id.cameraPreview_afl)
    AspectFrameLayout afl;
    @BindView(R.id.live_exit)
    ImageButton liveExit;
    @BindView(R.id.live_voice)
    ImageButton liveVoice;
    @BindView(R.id.live_sendmsg)
    ImageButton liveSendmsg;
    @BindView(R.id.live_maxandmin)
    ImageButton liveMaxandmin;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.layout_tools)
    LinearLayout layoutTools;
    @BindView(R.id.cbisopendanmu)
    CheckBox cbisopendanmu;
    @BindView(R.id.qmui_live_head)
    ImageView qmuiLiveHead;
    @BindView(R.id.tv_live_username)
    TextView tvLiveUsername;
    @BindView(R.id.tv_live_linenum)
    TextView tvLiveLinenum;
    @BindView(R.id.hlv_user_list)
    HorizontalListView hlvUserList;
    @BindView(R.id.tv_live_yibotime)
    TextView tvLiveYibotime;
    @BindView(R.id.tv_live_syutime)
    TextView tvLiveSyutime;

    private UserAdapter adapter;
    /**
     * Backing list for the online-member strip, handed to UserAdapter when it is built in
     * initData.
     */
    private List<LineUserBean.DataBean> datas = new ArrayList<>();
    @BindView(R.id.chat_listview)
    ListView chat_listview;
    private ChatListAdapter chatadpter;
    /**
     * Chat contents shown by chatadpter; new entries arrive through chatadpter.addMessage from
     * handler code 1 and from the send callback.
     */
    private List<MessageContent> list = new ArrayList<>();


    @Override
    public int findViewByLayout() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常明
        return R.layout.activity_teacher_live;
    }

    /**
     * Setup runs in a fixed order: header from preferences, the two adapters, intent extras,
     * danmaku, then the two server requests.
     */
    @Override
    public void initData() {
        super.initData();
        setImmerseLayout();                  //设置状态栏和导航栏的颜色
        //屏蔽滑动返回
        setSwipeBackEnable(false);
        // Own head image and name from preferences show first; a successful live info reply later
        // overwrites both with the master's image and name.
        String imghead = (String) SharedPreferencesUtils.getParam("headImg", "");
        final String username = (String) SharedPreferencesUtils.getParam("userName", "");
        GlideImageLoadUtils.showImageViewToCircle(this,R.drawable.icon_default_head,imghead,qmuiLiveHead);
        tvLiveUsername.setText(username);

        adapter = new UserAdapter(this,datas,R.layout.item_live_user);
        hlvUserList.setAdapter(adapter);

        chatadpter = new ChatListAdapter(this, list, R.layout.item_layout_chatlist);
        chat_listview.setAdapter(chatadpter);

        // Without extras, id stays empty, no chat room is joined and initLive never runs, while
        // the two posts below still go out with an empty courseId.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            id = bundle.getString("id");
            String pushUrl = bundle.getString("pushUrl","");
            LogUtil.e(tag,id);
            joinChatrRoom(id);
            initLive(pushUrl);
        }

        // The danmaku view is prepared but hidden because the screen starts in portrait, where the
        // chat list is the message display; setOrientation shows it in landscape.
        initDanMuView();  //初始化弹幕
        hideDanMu();     //隐藏弹幕

        // Both requests answer through the handler: the member reply schedules the next poll and
        // the info reply starts the counter thread.
        getLiveRoomMeber();
        getLiveInfo();
    }

    /**
     * Builds the push profile, camera setting and conference options, prepares the manager and
     * registers listeners; streaming itself begins later, when onStateChanged sees READY after
     * onResume has started capture.
     */
    private void initLive(String pushUrl) {
        //设置预览的显示模式
        afl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        mProfile = new StreamingProfile();
        // Quality-priority rate control with automatic bitrate adjustment; the level values are
        // passed as they stand, and the DNS manager from getMyDnsManager is handed to the profile.
        mProfile.setVideoQuality(12)                                                                             //视频推流质量
                .setAudioQuality(20)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)                                      //质量优先的编码
                .setDnsManager(getMyDnsManager())                                                                        //dns
                .setEncodingSizeLevel(3)                                                                                 //分辨率
                .setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto)                                           //采用自动模式
                .setPictureStreamingResourceId(R.drawable.pause_publish);
        // A malformed push URL only prints a stack trace; preparation carries on with the profile
        // as it is.
        try {
            mProfile.setPublishUrl(pushUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        //采集视频设置
        CameraStreamingSetting cameraSetting = new CameraStreamingSetting();
        cameraSetting.setContinuousFocusModeEnabled(true)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)                       //预览尺寸16：9
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(1.0f, 1.0f, 0.8f))          //美颜功能
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)                  //选择视频滤镜
                .setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);                                                //后置
        //水印设置
        new WatermarkSetting(this, R.drawable.ic_launcher, WatermarkSetting.WATERMARK_LOCATION.SOUTH_EAST,
                WatermarkSetting.WATERMARK_SIZE.MEDIUM, 50);

        // Software video and audio codecs are chosen; the local preview renders into glSurfaceView
        // inside afl.
        mMediaStreamingManager = new RTCMediaStreamingManager(this, afl, glSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        mMediaStreamingManager.prepare(cameraSetting, null, null, mProfile);

        RTCConferenceOptions options = new RTCConferenceOptions();
        options.setVideoEncodingSizeRatio(RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_16_9);
        options.setVideoEncodingSizeLevel(1);
        // Conference video bitrate is bounded between 300000 and 800000.
        options.setVideoBitrateRange(300 * 1000, 800 * 1000);
        options.setVideoEncodingFps(18);

        mMediaStreamingManager.setConferenceOptions(options);

        // One remote window: the joined user's video shows in RemoteWindowA and is mixed into the
        // pushed stream at an absolute rectangle.
        RTCVideoWindow windowA = new RTCVideoWindow(findViewById(R.id.RemoteWindowA), (RTCSurfaceView) findViewById(R.id.RemoteGLSurfaceViewA));
        // The first value is the encoding height minus 240, the same 240 passed third, so an
        // encoding height of 480 gives 240; the other numbers are used as they stand.
        windowA.setAbsoluteMixOverlayRect(options.getVideoEncodingHeight() - 240, 100, 240, 320);
        mMediaStreamingManager.addRemoteWindow(windowA);

        // This activity takes the streaming state and session callbacks, while conference state
        // and remote user events go to the two listener fields below.
        mMediaStreamingManager.setStreamingStateListener(this);
        mMediaStreamingManager.setStreamingSessionListener(this);
        mMediaStreamingManager.setConferenceStateListener(mRTCStreamingStateChangedListener);

        mMediaStreamingManager.setUserEventListener(mRTCUserEventListener);
        mMediaStreamingManager.setConferenceStateListener(mRTCStreamingStateChangedListener);
    }

    /**
     * Returns a DNS manager whose resolver array is ordered: the fixed-address resolver first,
     * then DnspodFree, then the system default resolver.
     */
    private static DnsManager getMyDnsManager() {
        IResolver r0 = new DnspodFree();
        IResolver r1 = AndroidDnsServer.defaultResolver();
        IResolver r2 = null;
        // If building the fixed-address resolver throws, r2 stays null and the array passed to
        // DnsManager holds null in its first slot.
        try {
            r2 = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{r2,r0, r1});
    }

    /**
     * While a linked call is active, back is refused with a toast; in landscape it first returns
     * to portrait, so leaving needs another press from portrait.
     */
    @Override
    public void onBackPressed() {
        if (isRtc){
            ToastUtils.showToast("当前还在与人连麦哦!",100);
        }else {
            if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                super.onBackPressed();
            }else {
                setOrientation();
            }
        }
    }

    /**
     * ButterKnife routes the four toolbar buttons here.
     */
    @OnClick({R.id.live_exit, R.id.live_voice, R.id.live_sendmsg, R.id.live_maxandmin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_exit:    //退出直播间
                onBackPressed();
                break;
            // While linked, the button hangs up through upLink; otherwise it opens the link
            // request list, whose answer returns with request code 101 in onActivityResult.
            case R.id.live_voice:    //语音通信
                if (isRtc){
                    upLink();
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    mystartActivityForResult(RtcconnectListActivity.class, bundle, 101);
                }
                break;
            case R.id.live_sendmsg:    //发送消息
                sendMsg();
                break;
            case R.id.live_maxandmin:   //最大化or最小化
                setOrientation();
                break;
        }
    }

    @Override
    public void addListener() {
        super.addListener();
        // Every received chat message goes through MyReceiveMessageListener to handler code 1;
        // onDestroy clears this global listener.
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());     //对于普通消息的监听
        cbisopendanmu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // One checkbox drives a different display per orientation, the chat list in
                // portrait and the danmaku overlay in landscape; setOrientation sets both displays
                // directly and does not read the checkbox.
                if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                    chat_listview.setVisibility(b ? View.VISIBLE : View.GONE);
                }else{
                    if (b) {
                        showDanMu();                //显示弹幕
                    } else {
                        hideDanMu();                //隐藏弹幕
                    }
                }
            }
        });
        // Tapping the preview area toggles the top bar and the toolbar.
        afl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHide();
            }
        });
    }

    /**
     * Uses layout_top's visibility as the only state and moves both bars together, so they always
     * end up matching; INVISIBLE keeps their space in the layout, unlike GONE.
     */
    private void showHide(){
        Animation in = AnimationUtils.loadAnimation(this, R.anim.activity_ani_enter);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.activity_ani_exist);

        Animation top_in = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
        Animation top_out = AnimationUtils.loadAnimation(this, R.anim.push_top_out);

        if (layout_top.getVisibility() == View.VISIBLE) {
            layout_top.setVisibility(View.INVISIBLE);
            layout_top.startAnimation(top_out);

            layoutTools.setVisibility(View.INVISIBLE);
            layoutTools.startAnimation(out);

            LogUtil.e(tag,"INVISIBLE");
        } else {
            layout_top.setVisibility(View.VISIBLE);
            layout_top.startAnimation(top_in);

            layoutTools.setVisibility(View.VISIBLE);
            layoutTools.startAnimation(in);
            LogUtil.e(tag,"VISIBLE");
        }
    }


    /**
     * True from a successful conference start until the remote user leaves, the start fails or a
     * hang-up reply succeeds; onBackPressed and the voice button read it.
     */
    private boolean isRtc;
    /**
     * Set once the conference state reports READY.
     */
    private boolean isRtcReady;
    /**
     * Conference callbacks may arrive off the UI thread, so toasts are posted through
     * runOnUiThread.
     */
    private void showToast(final String tips) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(tips,100);
            }
        });
    }

    /**
     * A remote join changes nothing here; a leave clears isRtc and resets the voice icon on the UI
     * thread.
     */
    private RTCUserEventListener mRTCUserEventListener = new RTCUserEventListener() {
        @Override
        public void onUserJoinConference(String remoteUserId) {

        }

        @Override
        public void onUserLeaveConference(String remoteUserId) {
            isRtc = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    liveVoice.setImageResource(R.drawable.icon_live_voice_false);
                }
            });
        }
    };

    /**
     * Maps conference states to toasts; publish failures of audio or video and the same user
     * signing in elsewhere also call onBackPressed.
     */
    private RTCConferenceStateChangedListener mRTCStreamingStateChangedListener = new RTCConferenceStateChangedListener() {
        @Override
        public void onConferenceStateChanged(RTCConferenceState state, int extra) {
            switch (state) {
                case READY:
                    isRtcReady = true;
                    break;
                case VIDEO_PUBLISH_SUCCESS:
                    showToast("连接成功!");
                    break;
                case VIDEO_PUBLISH_FAILED:
                case AUDIO_PUBLISH_FAILED:
                    showToast("发布失败");
                    LiveActivity.this.onBackPressed();
                    break;
                case OPEN_CAMERA_FAIL:
                    showToast("摄像头打开失败");
                    break;
                case AUDIO_RECORDING_FAIL:
                    showToast("麦克风打开失败");
                    break;
                case RECONNECTING:
                    showToast("连接失败,系统正努力重新连接...");
                    break;
                case USER_JOINED_AGAIN:
                    showToast("用户在其它地方登陆");
                    LiveActivity.this.onBackPressed();
                    break;
                case USER_KICKOUT_BY_HOST:
                    showToast("连麦已结束");
                    break;
            }
        }
    };

    /**
     * Starts the linked conference and always returns true at once; the real outcome arrives in
     * the callback, which sets isRtc and swaps the voice icon on the UI thread, showing the error
     * code on failure.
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
                        ToastUtils.showToast("成功加入连麦房间",100);
                    }
                });
            }

            @Override
            public void onStartConferenceFailed(final int errorCode) {
                isRtc = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        liveVoice.setImageResource(R.drawable.icon_live_voice_false);
                        ToastUtils.showToast("连麦异常 code=" + errorCode,100);
                    }
                });
            }
        });
        return true;
    }

    /**
     * Leaves the conference without touching isRtc, so callers that need it cleared do that
     * themselves, as the hang-up reply does.
     */
    private boolean stopConference() {
        mMediaStreamingManager.stopConference();
        return true;
    }


    /**
     * Flips between portrait and landscape based on the current requested orientation, matching
     * the encoding orientation and the message display: danmaku in landscape, chat list in
     * portrait.
     */
    private void setOrientation() {
        if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.LAND);
            showDanMu();
            chat_listview.setVisibility(View.GONE);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT);
            hideDanMu();
            chat_listview.setVisibility(View.VISIBLE);
        }
        // The manager is told of the rotation and given the updated profile before the stop and
        // start that make the new orientation take effect in the stream.
        mMediaStreamingManager.notifyActivityOrientationChanged();
        mMediaStreamingManager.setStreamingProfile(mProfile);              //应用新方向的profile
        mMediaStreamingManager.stopStreaming();
        mMediaStreamingManager.startStreaming();

    }

    /**
     * Shared danmaku configuration; each add method swaps its cache stuffer before creating an
     * item.
     */
    private DanmakuContext mContext;
    private BaseDanmakuParser mParser;
    @BindView(R.id.sv_danmaku)
    DanmakuView mDanmakuView;
    @BindView(R.id.layout_danmu)
    FrameLayout layoutDanmu;
    /**
     * Configures scrolling items to at most 5 lines, prevents overlap for scrolling and top-fixed
     * items, and sets stroke style, 1.5 times speed, 1.2 times text and a 40 margin; the view
     * starts itself in the prepared callback, registered before prepare is called.
     */
    private void initDanMuView() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);       //true 表示禁止重叠
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        mContext = DanmakuContext.create();
        mContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)            //设置弹幕风格
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.5f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), null)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(40);
        if (mDanmakuView != null) {
            // Any exception from createParser is swallowed, leaving mParser as it was for prepare.
            try {
                mParser = createParser(null);
            } catch (Exception e) {
            }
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

                @Override
                public void prepared() {
                    mDanmakuView.start();
                }
            });
            // Clicks only log the item count and the last item's text, returning true when a last
            // item exists.
            mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    Log.d("DFM", "onDanmakuClick: danmakus size:" + danmakus.size());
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
            mDanmakuView.prepare(mParser, mContext);
            mDanmakuView.showFPS(false);                     //关闭FPS统计
            mDanmakuView.enableDanmakuDrawingCache(false);   //关闭弹幕绘制缓存
        }
    }

    public void showDanMu() {
        if (mDanmakuView != null) {
            mDanmakuView.show();
        }
    }

    public void hideDanMu() {
        if (mDanmakuView != null) {
            mDanmakuView.hide();
        }
    }


    /**
     * Adds one scrolling danmaku made of a head image followed by msg, drawn over a rounded gray
     * background; both sent and received chat use it.
     */
    public void addDanmakuWithDrawable(Drawable drawable,String msg) {
        // Replacing the stuffer on the shared context changes how danmaku are drawn from then on,
        // which is why this method and addDanmaku each set their own before adding.
        mContext.setCacheStuffer(new BackgroundCacheStuffer(), null);                     //关键代码
        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        // A missing image falls back to the default head drawable.
        if(drawable==null){
            drawable = ContextCompat.getDrawable(this,R.drawable.icon_default_head);
        }
        // The image is bounded to a 20 dp square beside the 12 sp text.
        int ImgSize = WindowUtil.dp2px(this,20);
        drawable.setBounds(0, 0, ImgSize, ImgSize);
        danmaku.text =createSpannable(drawable,msg);
        danmaku.padding = 1;
        danmaku.priority = 1;                                              // 可能会被各种过滤器过滤并隐藏显示，这里可以设置一个较大的值 优先保证显示
        danmaku.isLive = false;
        // Scheduled 1200 ahead of the view's current timeline time; priority 1 and isLive false
        // are set alongside it.
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        danmaku.textSize = WindowUtil.sp2px(this,12);
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.GRAY;                                   //阴影
        mDanmakuView.addDanmaku(danmaku);

    }



    /**
     * Plain-text danmaku with a red shadow and, when withBorder is true, a green border; it
     * switches the shared context back to a plain SpannedCacheStuffer.
     */
    public void addDanmaku(String content, boolean withBorder) {
        mContext.setCacheStuffer(new SpannedCacheStuffer(), null);                //切回普通文字样式
        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = content;
        danmaku.priority = 1;                                              // 可能会被各种过滤器过滤并隐藏显示，这里可以设置一个较大的值 优先保证显示
        danmaku.isLive = false;
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        danmaku.textSize = WindowUtil.sp2px(this,12);
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.RED;                                   //阴影
        if (withBorder) {
            danmaku.borderColor = Color.GREEN;
        }

        mDanmakuView.addDanmaku(danmaku);

    }

    /**
     * The six placeholder characters "bitmap" are covered by a CenteredImageSpan so the drawable
     * renders in their place, and msg follows; for msg "hi" the text is "bitmaphi", drawn as the
     * image then "hi".
     */
    private SpannableStringBuilder createSpannable(Drawable drawable,String msg) {
        String text = "bitmap";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        CenteredImageSpan span = new CenteredImageSpan(drawable);
        spannableStringBuilder.setSpan(span, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(msg);
        return spannableStringBuilder;
    }

    //带圆角背景的弹幕
    private class BackgroundCacheStuffer extends SpannedCacheStuffer {   // 通过继承SimpleTextCacheStuffer或SpannedCacheStuffer个性化你的弹幕样式
        /**
         * One Paint is reused for every background and is set up again on each draw.
         */
        final Paint paint = new Paint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            super.measure(danmaku, paint, fromWorkerThread);
        }

        /**
         * The rectangle runs from left, top across paintWidth and down paintHeight, with a 10 dp
         * corner radius and a translucent gray fill.
         */
        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#65777777"));
            int radius = WindowUtil.dp2px(LiveActivity.this,10);
            canvas.drawRoundRect(new RectF(left, top, left + danmaku.paintWidth , top + danmaku.paintHeight), radius, radius, paint);



        }
        /**
         * Empty override, so no stroke outline is drawn around the text.
         */
        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
            // 禁用描边绘制
        }
    }

    /**
     * Starts a thread that loops forever, adding an image danmaku and then sleeping a random 0 to
     * 299 ms; the content is that number written twice, so 42 gives "4242".
     */
    private void generateSomeDanmaku() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    int time = new Random().nextInt(300);
                    String content = "" + time + time;
                    addDanmakuWithDrawable(null,content);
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
     * With a null stream it returns a parser whose parse yields an empty set, which is how
     * initDanMuView starts with no preloaded items; with a stream it loads it through the TAG_BILI
     * loader and hands the data source to a parser whose parse also returns an empty set.
     */
    private BaseDanmakuParser createParser(InputStream stream) {
        if (stream == null) {
            return new BaseDanmakuParser() {
                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
        // A load failure prints a stack trace and the parser is still built.
        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BaseDanmakuParser() {
            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }
        };
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;
    }


    /**
     * Capture starts on every resume using the manager from initLive; streaming follows once
     * onStateChanged reports READY.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMediaStreamingManager.startCapture();
    }


    /**
     * Capture and streaming both stop on pause; the next resume restarts capture, and streaming
     * starts again when READY is reported.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMediaStreamingManager.stopCapture();
        mMediaStreamingManager.stopStreaming();
    }

    /**
     * Leaves the chat room, releases the manager, drops the global receive listener, cancels the
     * pending member poll and clears isStart so the counter thread ends its loop and no new poll
     * is scheduled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        exitChatrRoom(id);                                        //退出聊天室
        mMediaStreamingManager.destroy();                           //释放推流资源
        RongIM.setOnReceiveMessageListener(null);               //释放监听
        handler.removeMessages(GET_LINE);
        isStart = false;
    }

    /**
     * READY starts the push; an I/O error retries startStreaming on the main looper 2000 ms later,
     * once for each IOERROR reported.
     */
    @Override
    public void onStateChanged(StreamingState streamingState, Object o) {
        switch (streamingState) {
            case OPEN_CAMERA_FAIL:
                ToastUtils.showToast("打开摄像头失败，请检查摄像头权限是否开启",100);
                break;
            case READY:                                           //准备就绪后开始推流
                mMediaStreamingManager.startStreaming();
                LogUtil.e(tag, "我准备好了");
                break;
            case IOERROR:
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMediaStreamingManager.startStreaming();
                    }
                }, 2000);
                break;
        }
    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        return false;
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        return true;                               //重连，当推流异常时，是否需要自动重连
    }

    /**
     * Only logs the offered preview sizes; returning null picks none here.
     */
    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        if (list != null) {
            ScreenUtil.getScreenDisplay(this);

            for (Camera.Size size : list) {
                LogUtil.v(tag,size.width+"x"+size.height);
            }
        }
        return null;
    }

    /**
     * Returns -1 so no frame rate is picked here.
     */
    @Override
    public int onPreviewFpsSelected(List<int[]> list) {
        return -1;
    }



    /**
     * Handler codes for the member list reply and the minute tick; the switch matches them as the
     * literals 10 and 9.
     */
    private final int LIVE_ROOMMEBER =10;
    private final int TIME =9;
    /**
     * Opens a bottom input dialog; the send button and the keyboard's send action run the same
     * steps: hide the keyboard, reject empty text with a toast, otherwise clear the field, send
     * and dismiss.
     */
    private void sendMsg() {
        final AlertDialog alertDialog = BaseDialog.creatDialog(this, R.layout.dialog_input_msg, Gravity.BOTTOM);
        Window window = alertDialog.getWindow();
        final EditText et_input = (EditText) window.findViewById(R.id.ed_input_msg);
        Button btn_send_msg = (Button) window.findViewById(R.id.btn_send_msg);
        // The keyboard is forced open 150 ms after the dialog is created rather than immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                in.showSoftInput(et_input, InputMethodManager.SHOW_FORCED);
            }
        }, 150);
        btn_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    //隐藏输入法
                in.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
                // Concatenating with an empty string turns the Editable into a String;
                // whitespace-only text is not empty and gets sent.
                String msg = "" + et_input.getText();
                if(!TextUtils.isEmpty(msg)){
                    et_input.setText("");
                    sendTextMsg(msg);                       //发送文本消息
                    alertDialog.dismiss();
                }else {
                    ToastUtils.showToast("消息不能为空",100);
                }
            }
        });
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    //隐藏输入法
                    in.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
                    String msg = "" + et_input.getText();
                    if(!TextUtils.isEmpty(msg)){
                        et_input.setText("");
                        sendTextMsg(msg);                       //发送文本消息
                        alertDialog.dismiss();
                    }else {
                        ToastUtils.showToast("消息不能为空",100);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Joins the course's chat room; success and failure are only logged.
     */
    private void joinChatrRoom(String roomId){
        RongIM.getInstance().joinChatRoom(roomId, 5, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtil.e(tag,"加入聊天室成功!");
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.e(tag,"加入聊天室失败!errorCode="+errorCode);
            }
        });
    }
    /**
     * Quits the chat room on destroy; the result is only logged.
     */
    private void exitChatrRoom(String roomId){
        RongIM.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtil.e(tag,"退出聊天室成功!");
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.e(tag,"退出聊天室失败!errorCode="+errorCode);
            }
        });
    }

    /**
     * Sends msg as a text message to the chat room keyed by id; only on success is it added to the
     * chat list and shown as danmaku, without a name prefix, using the user's stored head image or
     * the default head; failures are only logged.
     */
    private void sendTextMsg(final String msg){
        final TextMessage txtmsg = TextMessage.obtain(msg);
        io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(id,Conversation.ConversationType.CHATROOM,txtmsg);
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                LogUtil.e(tag,message.toString());
                chatadpter.addMessage(message.getContent());
                String url = (String) SharedPreferencesUtils.getParam("headImg", "");
                if (!TextUtils.isEmpty(url)){
                    // The loaded bitmap becomes a rounded drawable with a corner radius equal to
                    // its longer side, so a 100 by 80 image gets radius 100.
                    Glide.with(LiveActivity.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            RoundedBitmapDrawable roundedBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            roundedBitmapDrawable.getPaint().setAntiAlias(true);
                            roundedBitmapDrawable.setCornerRadius(Math.max(resource.getWidth(), resource.getHeight()));
                            addDanmakuWithDrawable(roundedBitmapDrawable,msg);
                        }
                    });
                }else {
                    addDanmakuWithDrawable(null,msg);
                }
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                LogUtil.e(tag,"发送失败errorCode="+errorCode);
            }
        });
    }


    /**
     * Posts courseId and turns every outcome into a handler message: the body as code 10, an error
     * as 2, no network as 3, so all UI work runs on the handler's thread.
     */
    private void getLiveRoomMeber(){
        String[] key ={
                "courseId"};
        String[] value ={
                id};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/getRoomMemberList", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String response) {
                Message msg= handler.obtainMessage();
                msg.what=LIVE_ROOMMEBER;
                msg.obj = response;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg= handler.obtainMessage();
                msg.what=2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg= handler.obtainMessage();
                msg.what=3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Created while the activity is constructed, so it runs on that thread's looper; every network
     * reply, chat message and timer tick funnels through it, and stopLoading runs first for every
     * code, the minute tick included.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopLoading();
            // For messages without obj this becomes the string "null", which is not empty.
            String response = msg.obj+"";
            switch (msg.what) {
                // Code 1 carries received chat content, and anything other than a TextMessage is
                // skipped; the exact texts "master" and "liveEnd" act as signals and are not shown
                // as chat.
                case 1:         //接收消息
                    if (!(msg.obj instanceof TextMessage)) {
                        break;
                    }
                    TextMessage content = (TextMessage) msg.obj;
                    if ("master".equals(content.getContent())){
                        ToastUtils.showToast("当前有人申请与您连麦！",1500);
                    }else if ("liveEnd".equals(content.getContent())){
                        OfflineDialog();
                    }else {
                        chatadpter.addMessage(content);
                        final UserInfo info = content.getUserInfo();
                        final String url = "http://"+info.getPortraitUri().getHost()+info.getPortraitUri().getPath()+
                                "?Expires="+info.getPortraitUri().getQueryParameter("Expires")+
                                "&OSSAccessKeyId="+info.getPortraitUri().getQueryParameter("OSSAccessKeyId")+
                                "&Signature="+info.getPortraitUri().getQueryParameter("Signature");
                        // Danmaku text is the sender's name, a colon and the content, so content
                        // "hi" shows as "name:hi".
                        final String mMsg = info.getName()+":"+content.getContent();
                        LogUtil.e(tag,"http://"+info.getPortraitUri().getHost()+info.getPortraitUri().getPath());
                        if (!TextUtils.isEmpty(url)){
                            Glide.with(LiveActivity.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    RoundedBitmapDrawable roundedBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    roundedBitmapDrawable.getPaint().setAntiAlias(true);
                                    roundedBitmapDrawable.setCornerRadius(Math.max(resource.getWidth(), resource.getHeight()));
                                    addDanmakuWithDrawable(roundedBitmapDrawable,mMsg);
                                }
                            });
                        }else {
                            addDanmakuWithDrawable(null,mMsg);
                        }
                    }
                    break;
                // Minute tick: elapsed and remaining seconds are shown as whole minutes, so
                // livedTime 125 shows 2min and restTime 59 shows 0min.
                case 9:
                    tvLiveYibotime.setText("已播"+livedTime/60+"min");
                    int restMinutes = restTime == 0 ? 0 :restTime/60;
                    tvLiveSyutime.setText("剩余"+restMinutes+"min");
                    break;
                // Member list reply: the flag is compared as text, so a numeric or string 200 both
                // match, and a null data list counts as 0 online; only a successful reply while
                // isStart is true schedules the next GET_LINE 30000 ms later, so an error or
                // non-200 reply ends the polling.
                case 10:
                    LogUtil.e("直播间人员列表",response);
                    if (!TextUtils.isEmpty(response)){
                        Gson gson = new Gson();
                        LineUserBean data = gson.fromJson(response, LineUserBean.class);
                        if ("200".equals(""+data.getFlag())){
                            adapter.refreshData(data.getData());
                            tvLiveLinenum.setText((data.getData()== null ?0:data.getData().size())+"人在线");
                            if (isStart) {
                                handler.sendMessageDelayed(handler.obtainMessage(GET_LINE),30*1000);
                            }
                        }else {
                            ToastUtils.showToast(data.getMsg(),100);
                        }
                    }
                    break;
                // Poll tick: requests the member list again, and its reply schedules the next
                // tick.
                case GET_LINE:
                    getLiveRoomMeber();
                    break;
                // Live info reply: livedTime and restTime are parsed as whole seconds from string
                // fields, the header switches to the master's image and name, and every successful
                // reply starts a new counter thread; a missing key throws JSONException, which is
                // only printed.
                case GET_LIVE_INFO:    //获取直播信息
                    LogUtil.e("获取直播信息",response);
                    if (!TextUtils.isEmpty(response)){
                        try {
                            JSONObject job = new JSONObject(response);
                            String flag =job.getString("flag");
                            if ("200".equals(flag)){
                                JSONObject data = job.getJSONObject("data");
                                livedTime = Integer.parseInt(data.getString("livedTime"));
                                restTime = Integer.parseInt(data.getString("restTime"));
                                String masterImg =data.getString("masterImg");
                                String masterName =data.getString("masterName");
                                GlideImageLoadUtils.showImageViewToCircle(LiveActivity.this,R.drawable.icon_default_head,masterImg,qmuiLiveHead);
                                tvLiveUsername.setText(masterName);
                                tvLiveYibotime.setText("已播"+livedTime/60+"min");
                                int cTime = restTime == 0 ? 0 :restTime/60;
                                tvLiveSyutime.setText("剩余"+cTime+"min");
                                new Thread(new Mythread()).start();        //开启计时
                            }else {
                                ToastUtils.showToast(job.getString("msg"),100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Hang-up reply: on flag 200 the link state is cleared, the conference stopped and
                // the voice icon reset; otherwise the server's msg is shown.
                case CODE_UP_LINK: //挂断连麦
                    LogUtil.e("挂断连麦",response);
                    if (!TextUtils.isEmpty(response)){
                        try {
                            JSONObject job = new JSONObject(response);
                            String flag =job.getString("flag");
                            if ("200".equals(flag)){
                                isRtc = false;
                                stopConference();
                                liveVoice.setImageResource(R.drawable.icon_live_voice_false);
                            }else {
                                ToastUtils.showToast(job.getString("msg"),100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                //==================================================全局异常
                case 2:
                    // Code 2 comes from every request's onError and code 3 from notNet.
                    ToastUtils.showToast("服务器异常",100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网",100);
                    break;
            }
        }
    };

    /**
     * Shown when a "liveEnd" chat message arrives; it cannot be cancelled, and its only button
     * calls onBackPressed.
     */
    public void OfflineDialog(){
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this,5);
        normalDialog.setTitle("系统通知")
                .setMessage("当前直播已被管理员关闭")
                .setCancelable(false)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
        // 显示
        AlertDialog alertDialog = normalDialog.create();
        // The window type depends on SDK level: TYPE_TOAST from 19 up, TYPE_SYSTEM_ALERT below.
        if ( Build.VERSION.SDK_INT >= 19) {
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        } else {
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        alertDialog.show();
    }

    /**
     * Cleared in onDestroy; this ends the counter loop and stops member polling from rescheduling.
     */
    private boolean isStart =true;
    /**
     * Seconds taken from the live info reply and advanced by Mythread.
     */
    private int livedTime;
    private int restTime;
    /**
     * Each pass adds one to livedTime, takes one from restTime with a floor of 0, sleeps about a
     * second and posts code 9 whenever livedTime hits a multiple of 60, so from 125 the first tick
     * comes at 180, after 55 passes; any exception, an interrupt included, is swallowed and the
     * loop goes on while isStart holds.
     */
    private class Mythread implements Runnable{
        public void run(){
            while (isStart){
                try {
                    livedTime++;
                    restTime--;
                    if (restTime<=0){
                        restTime=0;
                    }
                    Thread.sleep(1000);
                    if (livedTime%60==0){
                        Message  message=new Message();
                        message.what=TIME;
                        handler.sendMessage(message);
                    }
                }catch (Exception e){
                }
            }
        }
    }

    /**
     * Forwards each received content to handler code 1 so handling happens on the handler's
     * thread, and returns true.
     */
    private class  MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener{
        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, int i) {
            MessageContent content = message.getContent();
            Message mmsg= handler.obtainMessage();
            mmsg.what=1;
            mmsg.obj = content;
            handler.sendMessage(mmsg);
            return true;
        }
    }


    /**
     * Binds each online member to a circular head image, with the default head as placeholder.
     */
    private class UserAdapter extends CommonAdapter<LineUserBean.DataBean>{
        public UserAdapter(Context mContext, List datas, int layoutId) {
            super(mContext, datas, layoutId);
        }
        @Override
        public void convert(ViewHolder holder, LineUserBean.DataBean bean) {
            ImageView head = (ImageView) holder.getView(R.id.qmui_item_head);
            GlideImageLoadUtils.showImageViewToCircle(LiveActivity.this,R.drawable.icon_default_head,bean.getPhoto(),head);
        }
    }

    /**
     * Codes for the poll tick and the live info reply.
     */
    private final int GET_LINE=11;
    private final int GET_LIVE_INFO=12;
    /**
     * Shows the loading indicator, which the handler hides on any reply, and posts courseId; the
     * body returns as code 12.
     */
    private void getLiveInfo(){
        startLoading();
        String[] key ={
                "courseId"};
        String[] value ={
                id};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/getCourseLiveInfo", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String response) {
                Message msg= handler.obtainMessage();
                msg.what=GET_LIVE_INFO;
                msg.obj = response;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg= handler.obtainMessage();
                msg.what=2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg= handler.obtainMessage();
                msg.what=3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Asks the server to hang up the linked call; the conference itself stops only when the code
     * 13 reply reports flag 200.
     */
    private void upLink(){
        startLoading();
        String[] key ={
                "courseId"};
        String[] value ={
                id};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/hangup", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String response) {
                Message msg= handler.obtainMessage();
                msg.what=CODE_UP_LINK;
                msg.obj = response;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg= handler.obtainMessage();
                msg.what=2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg= handler.obtainMessage();
                msg.what=3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Result from the link request list, where only request and result code 101 count: tag "lm"
     * starts the conference with the returned user id, room name and token, and any other tag,
     * null included, stops it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (101 == requestCode && 101 == resultCode) {
            String tag = data.getExtras().getString("tag");
            if ("lm".equals(tag)) {    //开始连麦
                String userId = data.getExtras().getString("userId");
                String roomName = data.getExtras().getString("roomName");
                String token = data.getExtras().getString("token");
                LogUtil.e("连麦u_id", userId);
                startConference(userId, roomName, token);
            } else {
                stopConference();
            }
        }
    }

}
