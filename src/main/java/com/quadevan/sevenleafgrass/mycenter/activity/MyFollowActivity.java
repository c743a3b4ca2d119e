/*
 * Shows a paged pull-to-refresh list of either the users the current user follows or the user's
 * fans, chosen by the "fromPage" extra. initData, the pull listeners and onActivityResult set
 * pageIndex and isRefresh, then call one of two POST requests. Their callbacks turn success, error
 * and no-network into handler messages 1, 2 and 3. The handler parses the JSON, clears the list
 * when a refresh answer arrives, appends pages, updates the adapter and title, and sets isNonum
 * once a page comes back short. Errors roll pageIndex back so the failed page is asked for again.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFollowActivity extends BaseActivity {
    @BindView(R.id.activity_refresh_list)
    PullToRefreshListView refreshList;
    @BindView(R.id.activity_refresh_list_title)
    BaseTitleBar titleBar;
    @BindView(R.id.no_data)
    TextView no_data;

    private MyFollowAdapter adapter;

    //刷新
    private boolean isRefresh;
    //没有更多数据
    private boolean isNonum;

    /**
     * Rows gathered so far across pages; the adapter is built on this same list and is handed it
     * again on each successful page.
     */
    private List<MyFollowListBean.MyFollowListEntity> list = new ArrayList<>();
    private String fromPage = "";
    /**
     * One-based page number sent as "pageNumber"; raised by pull-up, reset to 1 by pull-down and
     * onActivityResult, lowered again on failure.
     */
    private int pageIndex = 1;
    /**
     * Also the threshold for the last page: any response with fewer than 20 rows sets isNonum.
     */
    private int pageSize = 20;
    //记录滑动的位置
    private int position = 0;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_refresh_list;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopLoading();
            refreshList.onRefreshComplete();

            // Codes 2 and 3 carry no obj, so str is then the text "null", which only case 1 reads.
            String str = msg.obj + "";
            switch (msg.what) {
                case 1://关注/粉丝列表请求
                    LogUtil.e("我的关注列表/粉丝列表", str);
                    if (!TextUtils.isEmpty(str)) {
                        Gson gson = new Gson();
                        MyFollowListBean bean = gson.fromJson(str, MyFollowListBean.class);
                        // The flag is compared as a string; any other flag shows the server's
                        // message and leaves the list and paging state unchanged.
                        if ("200".equals(bean.getFlag())) {
                            if (null != bean.getData()) {
                                // The old rows are dropped only when a refresh answer actually
                                // arrives, so a failed refresh keeps the previous list on screen.
                                if (isRefresh) {
                                    list.clear();
                                    isRefresh = false;
                                    isNonum = false;
                                }

                                if (bean.getData().size() < pageSize && bean.getData().size() >= 0) {
                                    isNonum = true;
                                }
                                if (null != bean.getData() && bean.getData().size() > 0) {
                                    list.addAll(list.size(), bean.getData());
                                    // position holds the list size recorded at the last pull-up,
                                    // so after appending, the view jumps to the first new row.
                                    refreshList.getRefreshableView().setSelection(position);
                                    if ("我的关注".equals(fromPage))
                                        titleBar.setTitle(fromPage + "（" + list.size() + "）");
                                    adapter.refresh(list);
                                } else if (list.size() <= 0) {
                                    if ("我的关注".equals(fromPage))
                                        titleBar.setTitle(fromPage + "（" + bean.getData().size() + "）");
                                    list.clear();
                                    adapter.refresh(bean.getData());
                                    refreshList.setEmptyView(no_data);
                                    no_data.setVisibility(View.VISIBLE);
                                    Drawable rightFouDrawable;
                                    if ("我的关注".equals(fromPage)) {
                                        //关注的暂无数据显示
                                        rightFouDrawable = getResources().getDrawable(R.drawable.no_follow);
                                        no_data.setText("暂无关注");
                                    } else {
                                        //粉丝的暂无数据的显示
                                        rightFouDrawable = getResources().getDrawable(R.drawable.no_fans);
                                        no_data.setText("暂无粉丝");
                                    }
                                    rightFouDrawable.setBounds(0, 0, rightFouDrawable.getMinimumWidth(), rightFouDrawable.getMinimumHeight());
                                }
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                // On failure the page raised by pull-up is undone, e.g. a failed request for page
                // 3 returns pageIndex to 2, and the next pull-up asks for 3 again.
                case 2:
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };

    @Override
    public void initData() {
        super.initData();
        // fromPage decides the endpoint, the title format and the empty-view text for the whole
        // life of the activity.
        fromPage = getIntent().getExtras().getString("fromPage");
        if ("我的关注".equals(fromPage)) {
            setSwipeBackEnable(false);
            getMyFollowList();//我的关注列表
        } else {
            titleBar.setTitle(fromPage);
            getMyFansList();//我的粉丝列表
        }

        setImmerseLayout(titleBar.layout_title);
        // The adapter is set after the first request is started, yet before its answer is handled,
        // because that answer arrives as a queued handler message processed after initData
        // returns.
        adapter = new MyFollowAdapter(this, list, fromPage);
        refreshList.setAdapter(adapter);
        // BOTH enables the pull-down and pull-up callbacks set in addListener.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void addListener() {
        super.addListener();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down restarts from page 1; the list itself is cleared only when the answer
                // arrives in the handler.
                isRefresh = true;
                pageIndex = 1;
                if ("我的关注".equals(fromPage)) {
                    getMyFollowList();//我的关注列表
                } else {
                    getMyFansList();//我的粉丝列表
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (!isNonum) {
                    // After a refresh that has not come back, the pull-up asks for page 1 again.
                    pageIndex = isRefresh ? 1 : pageIndex + 1;
                    if ("我的关注".equals(fromPage)) {
                        getMyFollowList();//我的关注列表
                    } else {
                        getMyFansList();//我的粉丝列表
                    }
                    // Recorded as the request is sent, so it is the index where the new page's
                    // rows will start once appended.
                    position = list.size();
                } else {
                    // With no more pages nothing is requested, so the pull animation is ended
                    // after a short delay and a toast is shown.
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

    /**
     * 我的关注列表请求
     */
    private void getMyFollowList() {
        // Sends only the paging fields; the fans request below also adds the stored user id.
        startLoading();
        String[] keypass = {"pageNumber", "pageSize"};
        String[] valuepass = {pageIndex + "", pageSize + ""};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/myAttr", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(final String result) {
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
     * 我的粉丝列表请求
     */
    private void getMyFansList() {
        startLoading();
        // Falls back to an empty id when no userId has been saved.
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        String[] keypass = {"pageNumber", "pageSize", "id"};
        String[] valuepass = {pageIndex + "", pageSize + "", userId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/queryFans", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(final String result) {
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
     * 接收跳转后的状态返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reset happens for any result, but only request code 101 triggers a reload; the
        // reload then replaces the list like a pull-down refresh.
        isRefresh = true;
        pageIndex = 1;
        if (101 == requestCode) {
            if ("我的关注".equals(fromPage)) {
                setSwipeBackEnable(false);
                getMyFollowList();//我的关注列表
            } else {
                titleBar.setTitle(fromPage);
                getMyFansList();//我的粉丝列表
            }
        }
    }
}
