/*
 * Drives the app's home screen: a banner carousel, a tab strip whose tabs come from a server
 * switch, a city label, toolbar shortcuts, and a self-update check. Every network call posts its
 * raw response to the single `handler`, which parses it on the handler's thread, stops the loading
 * and refresh indicators, and updates the views or lists. The tab titles in `data` and the pages
 * in `frags` are filled together there and then pushed to the pager adapter and the indicator.
 * Permissions gate location and the version check. A worker thread shares `count`, `length`,
 * `progress` and `cancelUpdate` with the handler to show download progress and start the install.
 */
package com.quadevan.sevenleafgrass.firstpage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.bean.BannerImgBean;
import com.bean.LiveAndVideoSwitchBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.activity.DetailsActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.BrowseRecordsActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.ChooseCityActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.InfoTypeActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.LineCourseDetailsActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.LiveBroadCastDetailsActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.SearchActivity;
import com.quadevan.sevenleafgrass.firstpage.fragment.HomeLiveFragment;
import com.quadevan.sevenleafgrass.firstpage.fragment.HomeVideoFragment;
import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.quadevan.sevenleafgrass.teacher.activity.VideoDetailsActiviy;
import com.yu.base.BaseDialog;
import com.yu.base.BaseFrament;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.info.Constants;
import com.yu.mzbanner.MZBannerView;
import com.yu.mzbanner.holder.MZHolderCreator;
import com.yu.mzbanner.holder.MZViewHolder;
import com.yu.permissions.PermissionListener;
import com.yu.permissions.PermissionsUtil;
import com.yu.utils.AppUtils;
import com.yu.utils.DataCleanManager;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.MyApplication;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.ToolLocation;
import com.yu.view.MySwipeRefreshLayout;
import com.yu.view.StickyNavLayout;
import com.yu.view.ViewPagerCompat;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView2;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstPageFragment extends BaseFrament {
    /**
     * Written only by the live/video switch response: true for a two-entry reply or a single "直播"
     * entry, false for any other single entry, and left as it was when the reply is empty.
     */
    public static boolean isOpenLive;
    @BindView(R.id.id_viewpager)
    MZBannerView viewPager;
    @BindView(R.id.firstpage_title_left)
    TextView tvCity;
    @BindView(R.id.firstpage_message)
    ImageView imgMessage;
    @BindView(R.id.id_stick)
    StickyNavLayout id_stick;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPagerCompat vp_content;
    @BindView(R.id.magic)
    MagicIndicator magic;
    private CommonNavigator commonNavigator;
    @BindView(R.id.firstpage_type_pop)
    ImageView firstpage_type_pop;


    /**
     * Receives the free/paid filter choice from the type popup when the "直播" tab is current; null
     * until a page registers through setOnRefreshListener.
     */
    private RefreshListener onListener;
    /**
     * Same role as onListener, for the "视频" tab; registered through setOnRefreshListener1.
     */
    private RefreshListener1 onListener1;
    /**
     * Replaced wholesale by each successful banner response; banner click positions index straight
     * into this list, and bannerUri is built from it in the same order.
     */
    private List<BannerImgBean.BannerImgEntity> bannerImgEntity = new ArrayList<>();
    private List<String> bannerUri = new ArrayList<>();
    /**
     * Tab titles; the indicator reads its count and labels from here, and the popup uses the
     * current pager index to look up a title here, so it must stay the same length and order as
     * frags.
     */
    private List<String> data = new ArrayList<>();
    private List<Fragment> frags = new ArrayList<>();
    private ViewpageNewAdapter vpadapter;
    private FragmentManager fm;
    /**
     * Raw city from the last location fix; sent to the city picker as its starting value.
     */
    private String city = "";
    /**
     * Read by the download thread after each chunk; the shown code only ever sets it to true.
     */
    private boolean cancelUpdate = false;
    /**
     * The handler also uses 1 (banner), 2 (error), 3 (no network), 20 and 21 (download), so each
     * request code must stay distinct from these.
     */
    private static final int LIVE_AND_VIDEO_SWITCH = 10;
    private static final int LOCATION_CODE = 11;
    private static final int CODE_APP_VER = 12;
    @BindView(R.id.firstpage_refresh_layout)
    MySwipeRefreshLayout refresh_layout;
    @BindView(R.id.layout_top_title)
    FrameLayout title;

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_firstpage;
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        super.initData();
        setImmerseLayout(title);
        // Pages auto-advance every 3000 ms; each slide animation runs for 1000 ms.
        viewPager.setDelayedTime(3000);
        viewPager.addPageChangeLisnter(null);
        // The working click listener is installed later in addListener.
        viewPager.setBannerPageClickListener(null);
        // 设置指示器是否可见
        viewPager.setIndicatorVisible(true);
        viewPager.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        viewPager.setDuration(1000);
        // The pager adapter and navigator must exist before the switch request returns, because
        // the handler calls notifyDataSetChanged on both.
        initPageNavigator();
        getBannerImg();
        getLiveAndVideoSwitch();
        // The permission prompt and the first location request run 500 ms after setup instead of
        // inside initData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initPermissions();
                //判断是否有gps权限，
                if (PermissionsUtil.hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
                    //地位相关
                    location();
                }
            }
        }, 500);
        // Chat connection starts right away and does not wait for permissions.
        connect();
        // Without storage permission yet, the version check runs from the permission callback once
        // the user grants it.
        if (PermissionsUtil.hasPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            getAppCheakVer();
        }
    }

    /**
     * Puts the located city on the title label and stores the label's text under "city".
     */
    private void location() {
        /******************* * 开启百度地图定位 ******************* */
        ToolLocation.requestLocation(MyApplication.getContext(), new ToolLocation.InterfaceBDLocation() {
            @Override
            public void onLocationSuccess(BDLocation location) {
                city = location.getCity();
                // An empty or missing city keeps whatever the label already shows, and that text
                // is what gets stored below.
                if (!TextUtils.isEmpty(city)) {
                    tvCity.setText(city);
                }
                LogUtil.e("定位城市", "city=" + city);
                SharedPreferencesUtils.setParam("city", "" + tvCity.getText());
            }
        }, true);
    }

    /**
     * 检查运行时权限以及权限检测
     */
    private String[] perm = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Requests all four permissions together when any of them is missing; when all are already
     * held it does nothing, and initData covers location and the version check.
     */
    private void initPermissions() {
        //判断是否已有全部所需权限
        if (!PermissionsUtil.hasPermission(getActivity(), perm)) {
            PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                @Override
                public void permissionGranted(String[] permissions) {
                    // Each granted permission starts only its own follow-up: storage starts the
                    // version check, fine location starts location; camera and audio start nothing
                    // here.
                    for (String per : permissions) {
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(per)) {
                            getAppCheakVer();
                        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(per)) {
                            //地位相关
                            location();
                        }
                    }
                }

                @Override
                public void permissionDenied(String[] permissions) {
                    ToastUtils.showToast("部分权限未开启请到手机设置权限管理中开启", 100);
                }
            }, perm);
        }
    }

    /**
     * Builds three identical placeholder URLs from Constants.LOAD_DRA plus a fixed suffix, so the
     * carousel still has pages when the server sends no images.
     */
    private ArrayList<String> initImg() {
        ArrayList<String> mImageUrls = new ArrayList<>();
        String mImageUrl;
        mImageUrl = Constants.LOAD_DRA + "2130837591";
        mImageUrls.add(mImageUrl);
        mImageUrl = Constants.LOAD_DRA + "2130837591";
        mImageUrls.add(mImageUrl);
        mImageUrl = Constants.LOAD_DRA + "2130837591";
        mImageUrls.add(mImageUrl);
        return mImageUrls;
    }

    /**
     * Replaces every banner page with the given URLs and restarts auto-scrolling, so each refresh
     * rebuilds the carousel.
     */
    private void setBanner(List<String> imgs) {
        //设置数据
        viewPager.setPages(imgs, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        //开始自动翻页
        viewPager.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止翻页
        viewPager.pause();
    }

    /**
     * Both the pager adapter and the navigator hold the frags and data lists themselves, so the
     * handler changes those lists in place and then notifies; swapping in new list objects would
     * leave both showing stale content.
     */
    private void initPageNavigator() {
        fm = getChildFragmentManager();
        vpadapter = new ViewpageNewAdapter(getChildFragmentManager(), frags);
        vp_content.setAdapter(vpadapter);
        //指示器导航
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Zero tabs until the switch response fills data.
                return data == null ? 0 : data.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView2 colorTransitionPagerTitleView = new ColorTransitionPagerTitleView2(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.gray_5f));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.black_txt));
                colorTransitionPagerTitleView.setText(data.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title view, so tapping a title selects its own
                        // pager page.
                        vp_content.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.blue0b));
                //设置衬布样式为短线样式
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setBackgroundColor(Color.WHITE);
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // Keeps the indicator in step with swipes on the content pager.
        ViewPagerHelper.bind(magic, vp_content);
    }

    @Override
    public void addListener() {
        super.addListener();
        // Pull-to-refresh repeats both startup requests; the handler clears the spinner when any
        // message arrives.
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBannerImg();
                getLiveAndVideoSwitch();
            }
        });
        viewPager.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // With no server entries (placeholder banner), taps do nothing.
                if (bannerImgEntity != null && bannerImgEntity.size() > 0) {
                    // Banner pages are built from bannerUri in the same order as bannerImgEntity,
                    // so position 1 means the second entity.
                    String courseType = bannerImgEntity.get(position).getCourseType();
                    String courseId = bannerImgEntity.get(position).getObjId();
                    String type = bannerImgEntity.get(position).getSkipType();
                    // skipType "video" routes on courseType ("0" live, "1" recorded video, "2"
                    // line course); "url" opens outUrl in DetailsActivity; "act" opens outUrl
                    // externally; any other value does nothing.
                    if ("video".equals(type)) {
                        if ("0".equals(courseType)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("fromPage", "学生");
                            bundle.putString("liveId", courseId);
                            mystartActivity(LiveBroadCastDetailsActivity.class, bundle);
                        } else if ("1".equals(courseType)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("fromPage", "学生");
                            bundle.putString("videoId", courseId);
                            mystartActivity(VideoDetailsActiviy.class, bundle);
                        } else if ("2".equals(courseType)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("lineCourseId", courseId);
                            mystartActivity(LineCourseDetailsActivity.class, bundle);
                        }
                    } else if ("url".equals(type)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "url");
                        bundle.putString("url", bannerImgEntity.get(position).getOutUrl());
                        mystartActivity(DetailsActivity.class, bundle);
                    } else if ("act".equals(type)) {
                        String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
                        // A stored userId is required for "act"; without one the user is sent to
                        // login instead.
                        if (!TextUtils.isEmpty(u_id)) {
                            // The user id is appended as a query string, e.g. outUrl X with id 42
                            // becomes X?userId=42.
                            Uri uri = Uri.parse(bannerImgEntity.get(position).getOutUrl() + "?userId=" + u_id);
                            mystartActivity(Intent.ACTION_VIEW, uri);
                        } else {
                            mystartActivity(LoginActivity.class);
                        }
                    }
                }
            }
        });
        id_stick.setOnStickStateChangeListener(new StickyNavLayout.onStickStateChangeListener() {
            @Override
            public void scrollPercent(float percent) {
                // Pull-to-refresh is enabled only when the sticky header reports 0 percent
                // scrolled, so swipes in a scrolled state go to the sticky layout instead.
                refresh_layout.setEnabled(percent == 0);
            }

            @Override
            public void isStick(boolean isStick) {

            }
        });
    }

    @OnClick({R.id.firstpage_title_left, R.id.firstpage_title_search, R.id.firstpage_look_history, R.id.firstpage_message, R.id.firstpage_type_pop})
    public void myClick(View view) {
        // An empty stored account name counts as logged out for the history and message buttons.
        String userName = (String) SharedPreferencesUtils.getParam("userAccount", "");
        switch (view.getId()) {
            case R.id.firstpage_title_left:
                Intent intent = new Intent(getActivity(), ChooseCityActivity.class);
                intent.putExtra("city", city);
                // Request code 101; onActivityResult checks resultCode, not requestCode, for 101.
                startActivityForResult(intent, 101);
                break;
            case R.id.firstpage_title_search:
                mystartActivity(SearchActivity.class);
                break;
            case R.id.firstpage_look_history:
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showToast("请登录之后再查看浏览记录", 100);
                    // Stored preferences are cleared before the login screen opens.
                    SharedPreferencesUtils.ClearData();
                    mystartActivity(LoginActivity.class);
                } else {
                    mystartActivity(BrowseRecordsActivity.class);
                }
                break;
            case R.id.firstpage_message:
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showToast("请登录之后再查看消息", 100);
                    SharedPreferencesUtils.ClearData();
                    mystartActivity(LoginActivity.class);
                } else {
                    mystartActivity(InfoTypeActivity.class);
                }
                break;
            case R.id.firstpage_type_pop:
                showTypePop(view);
                break;
        }
    }

    /**
     * Sends the popup's choice to the listener of the current tab: live calls pass type "0", video
     * calls pass "1"; the second argument is "0" for free and "1" for paid.
     */
    private void showTypePop(View view) {
        final PopupWindow pw = BaseDialog.creatPopupWindow(view, R.layout.pop_firstpage_type, getActivity());
        View v = pw.getContentView();
        TextView tv_free = (TextView) v.findViewById(R.id.tv_free);
        TextView tv_charge = (TextView) v.findViewById(R.id.tv_charge);
        tv_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is identified by its title, so a title outside "直播"/"视频" just closes the
                // popup.
                if ("直播".equals(data.get(vp_content.getCurrentItem()))) {
                    if (onListener != null) {
                        onListener.ChooseLiveFreeList("0", "0");
                    }
                } else if ("视频".equals(data.get(vp_content.getCurrentItem()))) {
                    if (onListener1 != null) {
                        onListener1.ChooseVideoFreeList("1", "0");
                    }
                }
                // The popup closes whether or not a listener was called.
                pw.dismiss();
            }
        });
        tv_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("直播".equals(data.get(vp_content.getCurrentItem()))) {
                    if (onListener != null) {
                        onListener.ChooseLiveChargeList("0", "1");
                    }
                } else if ("视频".equals(data.get(vp_content.getCurrentItem()))) {
                    if (onListener1 != null) {
                        onListener1.ChooseVideoChargeList("1", "1");
                    }
                }
                pw.dismiss();
            }
        });
    }

    /**
     * 获取轮播图
     */
    private void getBannerImg() {
        // Loading is stopped in handleMessage whichever message arrives, including download
        // progress.
        startLoading();
        // The request carries one empty key with one empty value.
        String[] keypass = {""};
        String[] valuepass = {""};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysIntro/queryByPage", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // Responses are posted to the handler so parsing and view updates run in
                // handleMessage on the handler's thread.
                Message msg = handler.obtainMessage();
                // 1 marks a banner response; 2 and 3 below share error handling with the other
                // requests.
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
     * 获取直播和视频的开关
     */
    private void getLiveAndVideoSwitch() {
        startLoading();
        String[] keypass = {""};
        String[] valuepass = {""};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysCode/queryVideoLive", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = LIVE_AND_VIDEO_SWITCH;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg = handler.obtainMessage();
                // Failures reuse code 2, which hides the sticky tab area until a later switch
                // response shows it again.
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
     * Implemented by whatever registers through setOnRefreshListener; receives the live-tab filter
     * as (type, charge).
     */
    public interface RefreshListener {
        void ChooseLiveFreeList(String type, String charge);

        void ChooseLiveChargeList(String type, String charge);
    }

    /**
     * Video-tab counterpart of RefreshListener.
     */
    public interface RefreshListener1 {
        void ChooseVideoFreeList(String type, String charge);

        void ChooseVideoChargeList(String type, String charge);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        onListener = listener;
    }

    public void setOnRefreshListener1(RefreshListener1 listener) {
        onListener1 = listener;
    }

    /**
     * Single dispatcher for every request result and for download progress.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the fragment is detached, messages are dropped before any view is touched.
            if (getActivity() == null) {
                return;
            }
            stopLoading();
            refresh_layout.setRefreshing(false);
            // Converts the payload to text; download messages carry no obj and do not use it.
            String message = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("获取banner图", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        BannerImgBean bean = gson.fromJson(message, BannerImgBean.class);
                        // Only flag "200" is success; otherwise the server's own msg is shown.
                        if ("200".equals(bean.getFlag())) {
                            bannerImgEntity = bean.getData();
                            bannerUri.clear();
                            if (bannerImgEntity != null) {
                                for (BannerImgBean.BannerImgEntity adEntity : bannerImgEntity) {
                                    bannerUri.add(adEntity.getImg());
                                }
                                // An empty image list falls back to placeholders; a null data list
                                // leaves the current banner as it is.
                                if (bannerUri.size() > 0) {
                                    setBanner(bannerUri);
                                } else {
                                    setBanner(initImg());
                                }
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case LIVE_AND_VIDEO_SWITCH:
                    LogUtil.e("直播和视频的开关", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        LiveAndVideoSwitchBean bean = gson.fromJson(message, LiveAndVideoSwitchBean.class);
                        if ("200".equals(bean.getFlag())) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                data.clear();
                                frags.clear();
                                // Exactly two entries always yield titles "视频","直播" whatever they
                                // contain; other counts copy the server strings as-is.
                                if (bean.getData().size() == 2) {
                                    data.add("视频");
                                    data.add("直播");
                                    isOpenLive = true;
                                } else {
                                    data.addAll(bean.getData());
                                }
                                // One entry gives a single page: "直播" maps to the live page,
                                // anything else to the video page.
                                if (data.size() == 1) {
                                    if ("直播".equals(data.get(0))) {
                                        isOpenLive = true;
                                        frags.add(new HomeLiveFragment());
                                    } else {
                                        isOpenLive = false;
                                        frags.add(new HomeVideoFragment());
                                    }
                                } else {
                                    // Video first, then live, to match the two-entry title order.
                                    frags.add(new HomeVideoFragment());
                                    frags.add(new HomeLiveFragment());
                                }
                                // Every child fragment the manager currently holds is removed
                                // before notifying, so pages from an earlier response are not
                                // shown again.
                                for (Fragment childFragment : fm.getFragments()) {
                                    FragmentTransaction transaction = fm.beginTransaction();
                                    transaction.remove(childFragment);
                                    transaction.commit();
                                }
                                vpadapter.notifyDataSetChanged();
                                commonNavigator.notifyDataSetChanged();
                                // Shows the tab area again in case an earlier error (code 2) hid
                                // it.
                                id_stick.setVisibility(View.VISIBLE);
                            } else {
                                // A success reply with no entries falls back to a single video
                                // tab.
                                data.clear();
                                frags.clear();
                                data.add("视频");
                                frags.add(new HomeVideoFragment());
                                vpadapter.notifyDataSetChanged();
                                commonNavigator.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                // Values are written by the download thread; e.g. count 524288 of length 1048576
                // gives progress 50, shown as "50%".
                case DOWNLOAD:
                    mProgress.setProgress(progress);
                    tv_current_progress.setText(DataCleanManager.getFormatSize(count) + "/" + DataCleanManager.getFormatSize(length));
                    tv_current_bili.setText(progress + "%");
                    break;
                case DOWNLOAD_FINISH:
                    installApk();
                    break;
                case CODE_APP_VER:
                    LogUtil.e("版本更新", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            // Expects {"flag":..,"data":{"codeValue":..,"codeName":..}}; a missing
                            // field throws JSONException and skips the check.
                            JSONObject job = new JSONObject(message);
                            String state = job.getString("flag");
                            if ("200".equals(state)) {
                                job = job.getJSONObject("data");
                                String code = job.getString("codeValue");
                                // The value is unused, but the call still requires codeName to be
                                // present.
                                job.getString("codeName");
                                String appCode = AppUtils.getVersionName(getActivity());
                                // Any difference from the installed version name starts the
                                // prompt, including a lower server value: "1.0.2" installed vs
                                // "1.0.1" served still prompts.
                                if (!appCode.equals(code)) {
                                    showNoticeDialog("软件更新", "您当前版本为：v" + appCode + "\t检测到服务器有最新版本请更新下载");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    // Hides the tab area and reports a server error for any failed request.
                    id_stick.setVisibility(View.INVISIBLE);
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };

    /**
     * One instance per banner page; createView keeps the image view that onBind later fills.
     */
    private class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.remote_banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.remote_item_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String url) {
            // 数据绑定
            if (Build.VERSION.SDK_INT < 21) {
                mImageView.setBackgroundResource(R.drawable.circle_edittext_bg_white);
            }
            // ic_stub is shown until the URL loads.
            GlideImageLoadUtils.showImageViewToRound(getActivity(), R.drawable.ic_stub, url, mImageView);
        }
    }

    /**
     * 获取城市
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks resultCode only; the city picker's result must use 101.
        if (resultCode == 101) {
            String city = data.getStringExtra("city");
            // Names lacking the city suffix get it appended, e.g. "北京" becomes "北京市".
            if (city.contains("市")) {
                tvCity.setText(city);
            } else {
                tvCity.setText(city + "市");
            }
            // Stores the label text, so the saved value includes the appended suffix.
            SharedPreferencesUtils.setParam("city", "" + tvCity.getText());
        }
    }

    /**
     * 连接融云服务
     */
    private void connect() {
        // 判断当前进程
        if (getActivity().getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getActivity()))) {
            // Empty token when none was ever stored.
            String token = (String) SharedPreferencesUtils.getParam("ry_token", "");
            RongIM.getInstance();
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onSuccess(String userid) {
                    LogUtil.e("LoginActivity", "--onSuccess" + userid);
                    Intent intent = new Intent();
                    // Other components listen for this action to learn the chat connection
                    // succeeded.
                    intent.setAction("com.quadevan.info");
                    if (getActivity() != null) {
                        getActivity().sendBroadcast(intent);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    ToastUtils.showToast("连接聊天室失败", 100);
                }
            });
        }
    }

    /**
     * Progress tick sent by the download thread after each read.
     */
    private static final int DOWNLOAD = 20;
    private ProgressBar mProgress;
    /**
     * Set by the download thread and read by installApk, so the install must follow a download in
     * the same fragment instance.
     */
    private String mSavePath; //下载路径

    /**
     * Sent once when the stream reports end of data; handled by installApk.
     */
    private static final int DOWNLOAD_FINISH = 21;

    /**
     * 对话框展示
     *
     * @param title
     * @param msg
     */
    private void showNoticeDialog(String title, String msg) {
        // Non-cancelable prompt: "更新" opens the download dialog, "下次再说" only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //展示下载对话框
                showDownloadDialog();
            }
        });
        builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        Dialog noticeDialog = builder.create();
        noticeDialog.show();
    }


    /**
     * Closed by the cancel button or by the download thread once it ends.
     */
    private Dialog mDownloadDialog;
    private TextView tv_current_progress, tv_current_bili;
    /**
     * Bytes read so far and the expected total; written by the thread and read by the handler.
     */
    private double count;
    private double length;

    /**
     * 显示软件下载框
     */
    public void showDownloadDialog() {
        // The progress views must be inflated before downloadApk starts, since the handler's
        // DOWNLOAD case writes to them.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // 设置标题
        builder.setTitle("更新下载");
        final LayoutInflater inflater = LayoutInflater
                .from(getActivity());
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        tv_current_progress = (TextView) v.findViewById(R.id.tv_current_progress);
        tv_current_bili = (TextView) v.findViewById(R.id.tv_current_bili);
        builder.setView(v);
        // 设置取消按钮
        builder.setNegativeButton("取消更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 设置取消状态
                cancelUpdate = true;
                mDownloadDialog.dismiss();
            }
        });
        builder.setCancelable(false);
        mDownloadDialog = builder.create();
        mDownloadDialog.show();
        // 下载文件
        downloadApk();
    }

    private String name = "qssd.apk";
    /**
     * The timestamp is fixed when the fragment is created, so each fragment instance requests its
     * own URL.
     */
    private String downloadurls = "http://downloads.example/app/" + name + "?ver=" + System.currentTimeMillis();
    private int progress;

    private void downloadApk() {
        // 启动新线程下载软件
        new downloadApkThread().start();
    }

    /**
     * 下载软件的线程
     */
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                // 判断SD卡是否存在，并且是否具有读写权限
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // 获得存储卡的路径
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    mSavePath = sdpath + "downloadApk";
                    URL url = new URL(downloadurls);
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // 获取文件大小
                    length = conn.getContentLength();
                    // 创建输入流
                    InputStream is = conn.getInputStream();
                    File file = new File(mSavePath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        // mkdir creates only the last directory level.
                        file.mkdir();
                    }
                    File apkFile = new File(mSavePath, name);
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    count = 0;
                    // 缓冲区
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        // 计算进度条的当前位置
                        progress = (int) (((count / length) * 100));
                        //更新进度条
                        handler.sendEmptyMessage(DOWNLOAD);
                        if (numread <= 0) {
                            //下载完成通知安装
                            handler.sendEmptyMessage(DOWNLOAD_FINISH);
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);// 点击取消就停止下载.
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                LogUtil.e("appUpdata", "下载链接错误");
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e("appUpdata", "下载链接错误");
            }
            // 取消下载对话框显示
            mDownloadDialog.dismiss();
        }
    }

    /**
     * 安装APK文件
     */
    private void installApk() {
        // Launches the system installer only for a file that exists and matches this app's package
        // and signatures; a mismatched file is deleted.
        File apkfile = new File(mSavePath, name);
        if (!apkfile.exists()) {
            return;
        }
        if (!hasSameSignature(apkfile)) {
            LogUtil.e("appUpdata", "安装包签名不一致");
            apkfile.delete();
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24, a FileProvider content URI is used; its authority, package name plus
        // ".myfileprovider", must match a provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= 24) {
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".myfileprovider", apkfile);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(
                    Uri.fromFile(apkfile),
                    "application/vnd.android.package-archive");
        }
        startActivity(i);
    }

    /**
     * 校验安装包的包名和签名与当前应用一致
     */
    private boolean hasSameSignature(File apkFile) {
        PackageManager pm = getActivity().getPackageManager();
        String packageName = getActivity().getPackageName();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageName.equals(archiveInfo.packageName)
                    && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取软件信息
     */
    private void getAppCheakVer() {
        // Asks the code table for entry type "5" named "APP版本号"; the reply is handled under
        // CODE_APP_VER.
        String[] keypass = {"type", "codeName"};
        String[] valuepass = {"5", "APP版本号"};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysCode/query", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = CODE_APP_VER;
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

}
