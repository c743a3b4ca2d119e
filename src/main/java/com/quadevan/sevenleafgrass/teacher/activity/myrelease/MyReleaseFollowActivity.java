/*
 * Shows a paged, pull-to-refresh list of entries fetched for the "id" passed in the launching
 * intent's extras. initData binds the shared list to the adapter and requests page 1; pulling down
 * reloads from page 1, and pulling up requests the next page until a short page has been seen. The
 * HTTP callbacks post message codes 1, 2 or 3 to the handler, which parses the JSON, clears or
 * appends to the list, and on failure rolls the page number back using lastPageIndex.
 */
package com.quadevan.sevenleafgrass.teacher.activity.myrelease;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.bean.MyFollowListBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.mycenter.adapter.MyFollowAdapter;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝
 */
public class MyReleaseFollowActivity extends BaseActivity {

    @BindView(R.id.activity_refresh_list_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_refresh_list)
    PullToRefreshListView refreshList;
    private MyFollowAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and then passed
     * to adapter.refresh.
     */
    private List<MyFollowListBean.MyFollowListEntity> list = new ArrayList<>();
    private int pageIndex = 1;//页数 默认为1，第一页
    private int pageSize = 20;//每页多少条数据
    /**
     * Set once a page returns fewer than pageSize entries; while true, a pull-up sends no request.
     */
    private boolean isNonum = false;//当前所返回数据是否小于每页条数
    /**
     * Index of the first entry of the page being loaded, used to scroll there after appending.
     */
    private int position = 0;
    /**
     * True from a pull-down until a successful response, telling the handler to clear the old
     * entries before appending.
     */
    private boolean isRefresh;
    /**
     * For example, at page 3 a pull-up sets pageIndex to 4 and this to 3; an error then puts
     * pageIndex back to 3.
     */
    private int lastPageIndex = 1;//请求前的页数，请求失败时恢复
    private String id = "";


    @Override
    public int findViewByLayout() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("已关注学员");
        titleBar.setRightTxt("发消息");
        setImmerseLayout(titleBar.layout_title);
        titleBar.setRightLayoutVisibility2(View.VISIBLE);

        adapter = new MyFollowAdapter(this, list, "我的粉丝");
        refreshList.setAdapter(adapter);
        // BOTH enables pull-down (reload) and pull-up (next page) on the same list.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        Bundle bundle = getIntent().getExtras();
        // Without extras, id stays "" and nothing is requested.
        if (bundle != null) {
            id = bundle.getString("id");
            getMyFollowList();
        }
    }

    @Override
    public void addListener() {
        super.addListener();
        titleBar.setRightLayoutClickListener2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mystartActivity(SendInfoActivity.class);
            }
        });
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                isRefresh = true;
                lastPageIndex = pageIndex;
                pageIndex = 1;
                getMyFollowList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The new page's first index equals the current list size, e.g. 20 after one full
                // page.
                if (!isNonum) {
                    lastPageIndex = pageIndex;
                    pageIndex = pageIndex + 1;
                    getMyFollowList();
                    position = list.size();
                } else {
                    // No request is made here, so the pull-up indicator is completed manually
                    // after 100 ms and a no-more-content toast is shown.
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
        @Override
        public void handleMessage(Message msg) {
            // Every outcome ends the loading view and the refresh indicator before branching.
            stopLoading();
            refreshList.onRefreshComplete();
            String message = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("我的关注列表/粉丝列表", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        MyFollowListBean bean = gson.fromJson(message, MyFollowListBean.class);
                        // Only a flag of "200" updates the list; any other flag shows the server's
                        // msg.
                        if ("200".equals(bean.getFlag())) {
                            if (bean.getData() != null) {
                                // Clearing happens only when the response arrives, so the old
                                // entries stay visible during a reload; isNonum is reset so
                                // pull-up works again.
                                if (isRefresh) {
                                    list.clear();
                                    adapter.refresh(list);
                                    isRefresh = false;
                                    isNonum = false;
                                }
                                //当前所返回数据是否小于每页条数
                                if (bean.getData().size() < pageSize && bean.getData().size() >= 0) {
                                    isNonum = true;
                                }
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    list.addAll(list.size(), bean.getData());
                                    // Scrolls to the first new entry recorded at pull-up; after a
                                    // reload position keeps its last value.
                                    refreshList.getRefreshableView().setSelection(position);
                                    adapter.refresh(list);
                                }
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case 2:
                    // Failure codes 2 and 3 undo the page change and cancel a pending reload,
                    // leaving the list untouched.
                    restorePage();
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    restorePage();
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };

    /**
     * 请求失败时恢复页数和刷新标记
     */
    private void restorePage() {
        pageIndex = lastPageIndex;
        isRefresh = false;
    }

    /**
     * 我的关注列表/粉丝列表
     */
    private void getMyFollowList() {
        // pageIndex has already been set by the caller; keys and values are parallel arrays
        // matched by index.
        startLoading();
        String[] keypass = new String[]{"id", "pageNumber", "pageSize"};
        String[] valuepass = new String[]{id, pageIndex + "", pageSize + ""};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/findAttrUserList", keypass, valuepass,
                new HttpConnectUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Code 1 carries the raw response body in obj; codes 2 and 3 carry no
                        // payload.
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

}
