/*
 * Shows a paged list of course hours for the course whose id arrives in the "courseId" intent
 * extra. getCourseMuLu posts the course id, page number and page size, and its callbacks pass the
 * outcome to the handler as message codes 1, 2 or 3. The handler runs on the main thread, where it
 * parses the JSON. It clears the list on a refresh, appends each page, and marks the end of data
 * when a page comes back shorter than pageSize. Pulling down resets to page 1. Pulling up moves to
 * the next page unless the end was reached; on failure the page number is stepped back.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.bean.CourseMuLuBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.adapter.CourseMuLuAdapter;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录
 */
public class CourseMuLuActivity extends BaseActivity {

    @BindView(R.id.activity_refresh_list_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_refresh_list)
    PullToRefreshListView refreshList;

    /**
     * Set by pull-down. Cleared only when a response with flag "200" and non-null data arrives, so
     * a failed refresh stays pending.
     */
    private boolean isRefresh;  //是否刷新
    /**
     * Set when a page has fewer than pageSize rows; reset by the next successful refresh.
     */
    private boolean isNonum;    //是否没有更多数据

    private List<CourseMuLuBean.CourseMuLuEntity> list = new ArrayList<>();
    private CourseMuLuAdapter adapter;

    /**
     * One-based page number sent as pageNumber.
     */
    private int pageIndex = 1;
    /**
     * Used both as the request size and as the threshold that ends paging.
     */
    private int pageSize = 20;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData() {
        super.initData();
        // BOTH enables pull-down refresh as well as pull-up loading.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);

        titleBar.setTitle("课程目录");
        setImmerseLayout(titleBar.layout_title);

        adapter = new CourseMuLuAdapter(this, list);
        refreshList.setAdapter(adapter);

        // First load: isRefresh is false and pageIndex is 1, so the rows are simply appended to
        // the empty list.
        getCourseMuLu();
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

        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

            }
        });

        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getCourseMuLu();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (!isNonum) {
                    // After a refresh that has not come back, the pull-up asks for page 1 again.
                    pageIndex = isRefresh ? 1 : pageIndex + 1;
                    getCourseMuLu();
                } else {
                    // No request is made once the end is reached. The pull state is completed and
                    // a toast shown 100 ms later instead.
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
     * Created in a field initializer, so it is bound to the looper of the thread building the
     * activity, the main thread, which lets handleMessage touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every outcome, success or failure, hides the loading indicator and ends the pull
            // gesture first.
            stopLoading();
            refreshList.onRefreshComplete();
            // For codes 2 and 3 obj is unset, so str is "null"; only code 1 reads it.
            String str = msg.obj + "";
            switch (msg.what) {
                case 1://请求成功
                    LogUtil.e("课程目录", str);
                    if (!TextUtils.isEmpty(str)) {
                        Gson gson = new Gson();
                        CourseMuLuBean bean = gson.fromJson(str, CourseMuLuBean.class);
                        if ("200".equals(bean.getFlag())) {
                            if (bean.getData() != null) {
                                // On a refresh the old rows are dropped before the new first page
                                // is appended.
                                if (isRefresh) {
                                    list.clear();
                                    adapter.refresh(list);
                                    isRefresh = false;
                                    isNonum = false;
                                }
                                // Example: page 3 returns 7 rows against a size of 20, so isNonum
                                // becomes true and the next pull-up only shows the toast.
                                if (bean.getData().size() < pageSize && bean.getData().size() >= 0) {
                                    isNonum = true;
                                }
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    // Appends at the end, after all rows from earlier pages.
                                    list.addAll(list.size(), bean.getData());
                                    adapter.refresh(list);
                                }
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case 2://服务器异常
                    // Undoes the increment from a failed pull-up: if page 3 failed, pageIndex
                    // returns to 2, so the next pull-up asks for 3 again. During a refresh
                    // pageIndex is already 1.
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3://无网络连接
                    // Same page rollback as for a server error.
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };

    // 课程目录列表接口
    private void getCourseMuLu() {
        startLoading();
        Bundle bundle = getIntent().getExtras();
        // The activity must be started with a "courseId" extra; getExtras returns null when no
        // extras were given.
        String lineCourseId = bundle.getString("courseId");
        // Keys and values are matched by index: course.id, pageNumber, pageSize.
        String[] keypass = {"course.id", "pageNumber", "pageSize"};
        String[] valuepass = {lineCourseId, pageIndex + "", pageSize + ""};
        HttpConnectUtil.sendPost("http://203.0.113.88:8399/qssd/api/auth/couHour/queryByPage", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // obtainMessage takes a message from the shared pool already targeted at this
                // handler, which then forwards the response body as obj.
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
