package com.quadevan.sevenleafgrass.firstpage.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.InfoNumStatisticsBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.adapter.CommonPageAdapter;
import com.quadevan.sevenleafgrass.firstpage.fragment.InfoFragment;
import com.yu.base.BaseFragmentActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ScreenUtil;
import com.yu.utils.ToastUtils;
import com.yu.view.ViewPagerCompat;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitlePointView;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoTypeActivity extends BaseFragmentActivity {

    private static final int READ_INFO = 10;
    @BindView(R.id.magic)
    MagicIndicator magic;
    private CommonNavigator commonNavigator;
    private InfoNumStatisticsBean.InfoNumStatisticsEntity entity;
    private RefreshListener onListener;
    private String[] type = {"课程通知", "系统消息", "平台公告"};
    private List<String> mDataList = Arrays.asList(type);
    private List<Fragment> list = new ArrayList<>();
    @BindView(R.id.vp_list)
    ViewPagerCompat vp_list;
    @BindView(R.id.activity_info_title)
    BaseTitleBar titleBar;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            stopLoading();
            String message = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("消息数量统计", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        InfoNumStatisticsBean bean = gson.fromJson(message, InfoNumStatisticsBean.class);
                        if ("200".equals(bean.getFlag())) {
                            entity = bean.getData();
                            commonNavigator.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case READ_INFO:
                    LogUtil.e("阅读消息", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject obj = new JSONObject(message);
                            if ("200".equals(obj.getString("flag"))) {
                                infoNumStatistics();
                                ToastUtils.showToast(obj.getString("msg"), 100);
                                if ("课程通知".equals(type[vp_list.getCurrentItem()])) {
                                    if (onListener != null) {
                                        onListener.CourseInfoList("1");
                                    }
                                } else if ("系统消息".equals(type[vp_list.getCurrentItem()])) {
                                    if (onListener != null) {
                                        onListener.CourseInfoList("0");
                                    }

                                } else if ("平台公告".equals(type[vp_list.getCurrentItem()])) {
                                    if (onListener != null) {
                                        onListener.CourseInfoList("2");
                                    }
                                }

                            } else {
                                ToastUtils.showToast(obj.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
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

            }
        }
    };

    @Override
    public int findViewByLayout() {
        return R.layout.activity_info;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("消息中心");
        setImmerseLayout(titleBar.layout_title);
        titleBar.setRightLayoutVisibility2(View.VISIBLE);
        titleBar.setRightTxt("全部已读");
        setSwipeBackEnable(false);
        initViewPager();
        infoNumStatistics();
    }

    private void initViewPager() {
        list.clear();
        InfoFragment quote = new InfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page", "课程通知");
        quote.setArguments(bundle);

        InfoFragment quote2 = new InfoFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("page", "系统消息");
        quote2.setArguments(bundle2);

        InfoFragment quote3 = new InfoFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("page", "平台公告");
        quote3.setArguments(bundle3);
        list.add(quote);
        list.add(quote2);
        list.add(quote3);
        CommonPageAdapter adapter = new CommonPageAdapter(getSupportFragmentManager(), list);
        vp_list.setAdapter(adapter);
        vp_list.setViewTouchMode(true);

        getPageData();
    }

    private void getPageData() {
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitlePointView colorTransitionPagerTitleView = new ColorTransitionPagerTitlePointView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black_txt));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.blue0b));
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                int[] screen = ScreenUtil.getScreenDisplay(InfoTypeActivity.this);
                colorTransitionPagerTitleView.setMinimumWidth(screen[0] / mDataList.size());
                if ("课程通知".equals(mDataList.get(index))) {
                    if (entity != null && !TextUtils.isEmpty(entity.getCourseSize()) && !"0".equals(entity.getCourseSize())) {
                        colorTransitionPagerTitleView.setIsVisibility(View.VISIBLE);
                        colorTransitionPagerTitleView.setPointNum(entity.getCourseSize());
                    } else {
                        colorTransitionPagerTitleView.setIsVisibility(View.GONE);
                    }

                } else if ("系统消息".equals(mDataList.get(index))) {
                    if (entity != null && !TextUtils.isEmpty(entity.getSysSize()) && !"0".equals(entity.getSysSize())) {
                        colorTransitionPagerTitleView.setIsVisibility(View.VISIBLE);
                        colorTransitionPagerTitleView.setPointNum(entity.getSysSize());
                    } else {
                        colorTransitionPagerTitleView.setIsVisibility(View.GONE);
                    }
                } else if ("平台公告".equals(mDataList.get(index))) {
                    if (entity != null && !TextUtils.isEmpty(entity.getPublicSize()) && !"0".equals(entity.getPublicSize())) {
                        colorTransitionPagerTitleView.setIsVisibility(View.VISIBLE);
                        colorTransitionPagerTitleView.setPointNum(entity.getPublicSize());
                    } else {
                        colorTransitionPagerTitleView.setIsVisibility(View.GONE);
                    }
                }

                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vp_list.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.blue0b));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setBackgroundColor(Color.WHITE);
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic, vp_list);
    }

    @OnClick({R.id.btn_title_left, R.id.btn_title_right2})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_title_right2:
                if ("系统消息".equals(type[vp_list.getCurrentItem()])) {
                    readInfo("0");
                } else if ("课程通知".equals(type[vp_list.getCurrentItem()])) {
                    readInfo("1");
                } else if ("平台公告".equals(type[vp_list.getCurrentItem()])) {
                    readInfo("2");
                }
                break;
        }
    }

    /**
     * 消息数量统计
     */
    private void infoNumStatistics() {
        startLoading();
        String keypass[] = {""};
        String valuepass[] = {""};
        String path = "http://203.0.113.10:8399/qssd/api/auth/sysMessage/countMessage";
        HttpConnectUtil.sendPost(path, keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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
     * 全部消息已读
     */
    private void readInfo(String type) {
        startLoading();
        String keypass[] = {"type"};
        String valuepass[] = {type};
        LogUtil.e("消息类型+++++++++++++", "type=" + type);
        String path = "http://203.0.113.10:8399/qssd/api/auth/sysMessage/readAllMessage";
        HttpConnectUtil.sendPost(path, keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = READ_INFO;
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

    public void setOnRefreshListener(RefreshListener listener) {
        this.onListener = listener;
    }

    public interface RefreshListener {
        void CourseInfoList(String type);

    }

}
