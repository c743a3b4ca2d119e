/*
 * Shows a paged, pull-to-refresh list of community topics for one topic type, under a header with
 * that type's image, name and participant count. initData reads the type from the intent extras,
 * fills the header, attaches the adapter and loads page 1. Network callbacks post messages to a
 * Handler, which parses the JSON and either replaces or extends the shared list. The pull
 * listeners and the Handler share pageIndex, isRefresh and isNonum: a refresh resets to page 1 and
 * clears the list once data arrives, and a short page stops further pull-up requests.
 */
package com.quadevan.sevenleafgrass.guangchang.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.TopicHallListBean;
import com.bean.TopicHallListBean.TopicHallListEntity;
import com.bean.TopicTypeListBean.TopicTypeListEntity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.adapter.TopicAdapter;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HotTopicActivity extends BaseActivity {
    @BindView(R.id.activity_hot_topic_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_hot_topic_list)
    PullToRefreshListView listView;

    /**
     * Backing data shared with the adapter; click positions are mapped into it after skipping
     * header views.
     */
    private List<TopicHallListEntity> list = new ArrayList<>();
    private TopicAdapter adapter;
    /**
     * One-based page sent as pageNumber. Pull-up advances it, a refresh resets it to 1, and a
     * failed next-page request rolls it back.
     */
    private int pageIndex = 1;
    /**
     * A response with fewer items than this is treated as the last page.
     */
    private int pageSize = 20;
    /**
     * Set before each page-1 request so the Handler clears the list before adding. It is cleared
     * only when a successful response carries data.
     */
    private boolean isRefresh;
    /**
     * End-of-data marker. While set, pull-up only shows a toast instead of requesting.
     */
    private boolean isNonum;
    private View view;
    private ImageView bgLayout;
    private TextView tvType, tvNum;

    /**
     * Topic type passed in by the caller; its id filters the query, and an empty id is sent when
     * it is null.
     */
    private TopicTypeListEntity entity;

    @Override
    public int findViewByLayout() {
        // The header is inflated here and its child views are looked up, so initData can fill
        // them. The null parent fits a view that is later added as a list header.
        view = getLayoutInflater().inflate(R.layout.layout_myhottopic_head, null);
        bgLayout = (ImageView) view.findViewById(R.id.activity_hot_topic_bg);
        tvType = (TextView) view.findViewById(R.id.activity_hot_topic_type);
        tvNum = (TextView) view.findViewById(R.id.activity_hot_topic_num);

        return R.layout.activity_hot_topic;
    }

    @Override
    public void initData() {
        super.initData();
        tvType.setFocusable(true);
        tvType.setFocusableInTouchMode(true);

        titleBar.setTitle("话题");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra title replaces the default title whenever extras exist.
            titleBar.setTitle(bundle.getString("title"));
        }
        setImmerseLayout(titleBar.layout_title);
        entity = bundle != null ? (TopicTypeListEntity) bundle.getSerializable("topicTypeData") : null;
        if (entity != null) {
            setTopData(entity);
        }
        listView.setMode(Mode.BOTH);

        // 添加头部
        listView.getRefreshableView().addHeaderView(view);

        adapter = new TopicAdapter(this, list, "社区话题");
        listView.setAdapter(adapter);
        getTopicHallList();
    }

    /**
     * 设置顶部数据
     *
     * @param entity
     */
    private void setTopData(TopicTypeListEntity entity) {
        GlideImageLoadUtils.showImageView(this, R.drawable.ic_stub, entity.getImg(), bgLayout);
        tvType.setText("#" + entity.getName() + "#");
        // A missing or empty join count is shown as zero participants.
        if (TextUtils.isEmpty(entity.getJoinNum())) {
            tvNum.setText("0人参与");
        } else {
            tvNum.setText(entity.getJoinNum() + "人参与");
        }
    }

    @Override
    public void addListener() {
        super.addListener();

        // Lets the adapter force a full reload from page 1, through the same path as pull-down.
        adapter.setOnRefreshTopicHallListListener(new TopicAdapter.RefreshListener() {
            @Override
            public void getTopicHallListData() {
                isRefresh = true;
                pageIndex = 1;
                getTopicHallList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position counts every header on the inner ListView. With one header,
                // position 1 maps to index 0; header taps give a negative index and are ignored.
                int index = i - listView.getRefreshableView().getHeaderViewsCount();
                if (index < 0 || index >= list.size()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("topicId", list.get(index).getId());
                mystartActivity(TopicDetailsActivity.class, bundle);
            }
        });

        listView.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getTopicHallList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // 还有更多时请求下一页
                if (!isNonum) {
                    // After a refresh that has not come back, the pull-up asks for page 1 again.
                    pageIndex = isRefresh ? 1 : pageIndex + 1;
                    getTopicHallList();
                } else {
                    // The footer must be closed with onRefreshComplete, or it stays in its
                    // refreshing state. Posting this 100 ms later runs it after the pull callback
                    // has returned.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                            ToastUtils.showToast("无更多加载内容", 100);
                        }
                    }, 100);
                }
            }
        });
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    /**
     * 获取社区 话题列表
     */
    private void getTopicHallList() {
        startLoading();
        String[] keypass = {"pageNumber", "pageSize", "forumType.id"};
        // Values line up by index with keypass.
        String[] valuepass = {pageIndex + "", pageSize + "", entity != null ? entity.getId() : ""};
        // Each outcome is forwarded to the Handler as a code: 1 carries the body, 2 is a server
        // error, 3 is no network.
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/forum/queryByPage", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every outcome ends the loading dialog and the pull indicator.
            stopLoading();
            listView.onRefreshComplete();
            // For codes 2 and 3 obj is null, so this becomes "null"; only case 1 reads it.
            String message = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("话题列表", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        TopicHallListBean bean = gson.fromJson(message, TopicHallListBean.class);
                        // Only flag "200" counts as success; otherwise the server's message is
                        // shown.
                        if ("200".equals(bean.getFlag())) {
                            if (bean.getData() != null) {
                                if (isRefresh) {
                                    list.clear();
                                    isRefresh = false;
                                    isNonum = false;
                                }
                                // With pageSize 20, a reply of 7 items sets isNonum, while a reply
                                // of exactly 20 leaves it unchanged.
                                if (bean.getData().size() < pageSize && bean.getData().size() >= 0) {
                                    isNonum = true;
                                }
                                if (bean.getData() != null && bean.getData().size() > 0)
                                    list.addAll(bean.getData());
                                // The adapter gets the same list instance after each update.
                                adapter.refreshData(list);
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case 2:
                    // Undoes the pull-up increment so the next pull-up asks for the same page
                    // again, e.g. a failure on page 3 sets pageIndex to 2, and the next pull-up
                    // requests 3. A failed refresh keeps isRefresh set, so the next pull-up asks
                    // for page 1.
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    // Same rollback as the server-error case, applied when there is no network.
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };
}
