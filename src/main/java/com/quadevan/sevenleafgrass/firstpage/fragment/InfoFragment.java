/*
 * Shows one category of the user's messages in a pull-to-refresh list. The category code is chosen
 * from the "page" argument. A full reload from page 1 happens each time the fragment becomes
 * visible, on pull-down, and when InfoTypeActivity calls its registered listener. Pull-up asks for
 * the next page. getMyInfoList posts the request, and its callbacks forward results through
 * handler, which parses the reply and refreshes the adapter. isRefresh, isNonum and pageIndex are
 * shared by the listeners and handler, with the same replace, stop and roll-back rules as the live
 * list.
 */
package com.quadevan.sevenleafgrass.firstpage.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.bean.InfoListBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.activity.InfoTypeActivity;
import com.quadevan.sevenleafgrass.firstpage.adapter.InfoAdapter;
import com.yu.base.BaseFrament;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends BaseFrament {


    private List<InfoListBean.InfoListEntity> list = new ArrayList<>();
    private int pageIndex = 1;
    private int pageSize = 20;
    private boolean isRefresh;
    private boolean isNonum;
    private InfoAdapter adapter;
    private int position = 0;
    @BindView(R.id.fragment_browse_records_refresh_list)
    PullToRefreshListView refreshList;
    @BindView(R.id.no_data)
    TextView no_data;
    private String type = "";


    @Override
    public int findViewByLayout() {
        return R.layout.fragment_browse_records;
    }

    @Override
    public void initData() {
        super.initData();
        // BOTH enables the pull-down and pull-up gestures that the listener below handles.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // Arguments must be present. A page name matching none of the three below leaves type as
        // "" in the request.
        String page=getArguments().getString("page");
        adapter = new InfoAdapter(getActivity(), list,page);
        refreshList.setAdapter(adapter);
        // Course notices map to "1", system messages to "0" and platform announcements to "2".
        if ("课程通知".equals(page)) {
            type = "1";
        } else if ("系统消息".equals(page)) {
            type = "0";
        } else if ("平台公告".equals(page)) {
            type = "2";
        }
    }

    @Override
    public void addListener() {
        super.addListener();
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Sets isRefresh so the reply replaces the list instead of appending to it.
                isRefresh = true;
                pageIndex = 1;
                getMyInfoList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (!isNonum) {
                    // After a refresh that has not come back, the pull-up asks for page 1 again.
                    pageIndex = isRefresh ? 1 : pageIndex + 1;
                    getMyInfoList();
                    // Records the list length as it was before the new page arrives.
                    position = list.size();
                } else {
                    // With no more pages, the pull-up indicator is closed 100 ms later and a toast
                    // says there is nothing more.
                    refreshList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshList.onRefreshComplete();
                            ToastUtils.showToast("无更多加载内容", 100);
                        }
                    }, 100);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            // A detached fragment has no activity, and the getResources call below would fail, so
            // the reply is dropped.
            if (getActivity() == null) {
                return;
            }
            stopLoading();
            // Each reply closes whichever pull indicator is active.
            refreshList.onRefreshComplete();
            String message = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("我的消息列表", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        InfoListBean bean = gson.fromJson(message, InfoListBean.class);
                        if ("200".equals(bean.getFlag())) {
                            LogUtil.e("消息列表","data.size()="+(bean.getData() == null ? 0 : bean.getData().size()));
                            // Null data leaves the list unchanged and isRefresh still set, so the
                            // next good reply still replaces it.
                            if (bean.getData() != null) {
                                if (isRefresh) {
                                    list.clear();
                                    isRefresh = false;
                                    isNonum = false;
                                }
                                // A page shorter than pageSize, e.g. 7 of 20, is treated as the
                                // last one and blocks further pull-ups.
                                if (bean.getData().size() < pageSize) {
                                    isNonum = true;
                                }
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    list.addAll(bean.getData());
                                }
                                adapter.refresh(list);
                            } else {
                                ToastUtils.showToast("数据获取失败!", 100);
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                        // The empty view and its icon are set after any parsed reply, including
                        // failures, but not after network errors or an empty body.
                        refreshList.setEmptyView(no_data);
                        // setCompoundDrawables draws using the drawable's own bounds, so they are
                        // set to its minimum size first.
                        Drawable drawable = getResources().getDrawable(R.drawable.no_info);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        no_data.setCompoundDrawables(null, drawable, null, null);
                        no_data.setText("暂无消息");
                    }
                    break;
                case 2:
                    // Rolls back the pull-up increment so a failed page is asked for again; a
                    // refresh is already on page 1.
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showToast( "世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };


    /**
     * 获取我的消息列表
     */
    private void getMyInfoList() {
        startLoading();
        LogUtil.e("消息类型=========", "type=" + type);
        // Keys and values are parallel arrays and must stay in the same order.
        String[] keypass = {"pageNumber", "pageSize", "type"};
        String[] valuepass = {pageIndex + "", pageSize + "", type};
        HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/sysMessage/noTourist/getMessage", keypass, valuepass,
                new HttpConnectUtil.HttpCallbackListener() {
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

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time the fragment becomes visible it registers this listener with the host, which
        // must be an InfoTypeActivity, and then reloads from page 1.
        if (isVisible){
            ((InfoTypeActivity)getActivity()).setOnRefreshListener(new InfoTypeActivity.RefreshListener() {
                @Override
                public void CourseInfoList(String t) {
                    isRefresh = true;
                    pageIndex = 1;
                    getMyInfoList();
                }
            });
            isRefresh=true;
            pageIndex=1;
            getMyInfoList();
        }
    }
}
