/*
 * Loads every topic category into a pull-to-refresh list and works in one of two modes, chosen by
 * the "title" extra. With 广场热门话题 it browses: a tap opens HotTopicActivity for that category.
 * Otherwise it picks: a tap returns the category's name and id to the caller with result code 101
 * and closes. Both pull directions reload the whole category list, because the request has no
 * paging. Replies reach the list through a Handler message, in the same way as the other
 * activities here.
 */
package com.quadevan.sevenleafgrass.guangchang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.bean.TopicTypeListBean;
import com.bean.TopicTypeListBean.TopicTypeListEntity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.guangchang.adapter.HotTopicTyeAdapter;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:话题分类列表
 *
 */
public class HotTopicTyeActivity extends BaseActivity {
    @BindView(R.id.activity_refresh_list_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_refresh_list)
    PullToRefreshListView refreshList;

    private List<TopicTypeListEntity> list = new ArrayList<TopicTypeListEntity>();
    /**
     * Mode switch read from the extras. Only the exact string 广场热门话题 selects browse mode.
     */
    private String title = "";
    private HotTopicTyeAdapter adapter;
    /**
     * Name of the tapped category in pick mode, sent back as chooseTopic.
     */
    private String chooseTopic = "";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_hot_topic_type;
    }

    @Override
    public void initData() {
        super.initData();
        // Expects the intent to carry extras, since getExtras() is dereferenced directly.
        title = getIntent().getExtras().getString("title");
        if ("广场热门话题".equals(title)) {
            titleBar.setTitle("热门话题");
        } else {
            titleBar.setTitle("选择话题");
        }
        setImmerseLayout(titleBar.layout_title);
        adapter = new HotTopicTyeAdapter(this, list);
        refreshList.setAdapter(adapter);
        refreshList.setMode(Mode.BOTH);
        getTopicTypeList();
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
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                LogUtil.e("title", "title=" + title);
                if ("广场热门话题".equals(title)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "话题");
                    // Treats pos as counting one row before the data, so pos 1 maps to list index
                    // 0. The category entity travels whole as the topicTypeData extra that
                    // HotTopicActivity reads.
                    bundle.putSerializable("topicTypeData", (Serializable) list.get(pos - 1));
                    mystartActivity(HotTopicActivity.class, bundle);
                } else {
                    // 选择话题跳转发帖页面
                    adapter.setSelectedPosition(pos - 1);// 点击选中
                    chooseTopic = list.get(pos - 1).getName();
                    LogUtil.e("hhhhh", "chooseTopic=" + chooseTopic);
                    Intent intent = new Intent();
                    intent.putExtra("chooseTopic", chooseTopic);
                    intent.putExtra("chooseTopicId", list.get(pos - 1).getId());
                    // The caller reads chooseTopic and chooseTopicId from this intent under result
                    // code 101.
                    setResult(101, intent);
                    finish();
                }

            }
        });

        refreshList.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down and pull-up do the same thing: refetch the full list. Each response
                // replaces the list rather than appending to it.
                getTopicTypeList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                getTopicTypeList();
            }
        });
    }

    /**
     * 获取帖子话题类型
     */
    private void getTopicTypeList() {
        startLoading();
        // The request carries no parameters, only a single empty key/value pair.
        String[] keypass = {""};
        String[] valuepass = {""};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/forumType/findAll", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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
            stopLoading();
            refreshList.onRefreshComplete();
            String message = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("话题分类列表", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        TopicTypeListBean bean = gson.fromJson(message, TopicTypeListBean.class);
                        if ("200".equals(bean.getFlag())) {
                            // The field is reassigned to the parsed list, so later taps index into
                            // this new list, which is the same one the adapter refresh receives.
                            list = bean.getData();
                            adapter.refresh(list);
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

}
