/*
 * Shows a pull-to-refresh list of one teacher's achievements. initData takes the teacher's photo
 * and name from the launching Intent's extras for the adapter, then getTeacherAchieves posts the
 * teacherId extra to the achievement query endpoint. The HTTP callbacks only post Messages (what 1
 * = response body, 2 = error, 3 = no network) to handler, which ends the loading indicator and
 * refresh animation, parses the JSON with Gson and hands the data to the adapter. Both pull
 * directions rerun the same full request, so there is no paging, and the launching Intent must
 * carry extras with these keys.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.bean.TeacherAchievesListBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.adapter.TeacherHistoryAchieveAdapter;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherHistoryAchieveActivity extends BaseActivity {

    @BindView(R.id.activity_refresh_list_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_refresh_list)
    PullToRefreshListView refreshList;

    /**
     * Holds the last received rows; each successful response replaces the whole list rather than
     * appending to it.
     */
    private List<TeacherAchievesListBean.TeacherAchievesListEntity> list = new ArrayList<>();
    private TeacherHistoryAchieveAdapter adapter;

    @Override
    public int findViewByLayout() {
        // The layout must contain both views bound above by id, or binding fails.
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("历史成就");
        setImmerseLayout(titleBar.layout_title);

        String teacherHeadImg = getIntent().getExtras().getString("teacherHeadImg");
        String teacherName = getIntent().getExtras().getString("teacherName");

        // The adapter starts with the same empty list, so rows appear only once handler calls
        // refreshData.
        adapter = new TeacherHistoryAchieveAdapter(this, list,teacherHeadImg,teacherName);

        refreshList.setAdapter(adapter);

        // Initial load; the list stays empty until handler receives the response.
        getTeacherAchieves();
    }

    @Override
    public void addListener() {
        super.addListener();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        // Pull-down and pull-up both reload the full list from scratch; nothing tracks a page, so
        // pulling up never adds rows.
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getTeacherAchieves();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                getTeacherAchieves();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every outcome, errors included, first ends the spinner and the refresh animation, so
            // the list never stays stuck refreshing.
            stopLoading();
            refreshList.onRefreshComplete();
            // Concatenating with "" turns the null obj of cases 2 and 3 into the text "null"
            // instead of throwing.
            String result = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("老师成就列表", result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        TeacherAchievesListBean bean = gson.fromJson(result, TeacherAchievesListBean.class);
                        // flag is compared as a string; any other value shows the server's msg as
                        // a toast and keeps the current rows.
                        if ("200".equals(bean.getFlag())) {
                            // A null data field leaves the previously shown rows in place.
                            if (bean.getData() != null) {
                                list = bean.getData();
                                adapter.refreshData(list);
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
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

    //请求老师的成就列表
    private void getTeacherAchieves() {
        startLoading();
        // teacherId is read from the extras on every call, so every refresh queries the same
        // teacher.
        String teacherId=getIntent().getExtras().getString("teacherId");
        String key[] = {"id"};
        String value[] = {teacherId};

        // Each callback only packs its outcome into a Message, keeping all view work inside
        // handler.handleMessage.
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/achievement/query", key, value, new HttpConnectUtil.HttpCallbackListener() {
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

}
