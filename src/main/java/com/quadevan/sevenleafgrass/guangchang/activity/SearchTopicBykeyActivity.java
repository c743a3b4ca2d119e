/*
 * Shows a paged list of forum topics that match a keyword, optionally limited to a category passed
 * in the launching intent. initData reads the extras, attaches the adapter and fetches page one.
 * addListener wires pull-down to reload page one, pull-up to load the next page, keyboard search
 * to a new query, and item taps to the detail screen. Every fetch goes through getTopicHallList,
 * whose callbacks post a message to handler. handler runs on the main thread, parses the JSON and
 * then either replaces or appends to list. pageIndex, isRefresh and isNonum are the state shared
 * by the request side and handler.
 */
package com.quadevan.sevenleafgrass.guangchang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.TopicHallListBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.adapter.TopicAdapter;
import com.yu.base.BaseActivity;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicBykeyActivity extends BaseActivity {
    @BindView(R.id.edit_search)
    EditText search;
    @BindView(R.id.cancel_search)
    TextView cancel;
    @BindView(R.id.layout_title)
    FrameLayout layout_title;
    @BindView(R.id.activity_refresh_list)
    PullToRefreshListView refreshList;
    @BindView(R.id.no_data)
    TextView no_data;
    /**
     * Null or empty when no typeId extra is given; in that case typeName copies the keyword title
     * instead of staying blank.
     */
    private String typeId = "";//分类ID
    private String typeName = "";
    private String title = "";
    private TopicAdapter adapter;
    /**
     * One-based page number sent as pageNumber. It is reset to 1 on refresh, raised on pull-up and
     * lowered again when a pull-up request fails.
     */
    private int pageIndex = 1;
    /**
     * A page shorter than this marks the end of the results.
     */
    private int pageSize = 20;
    private List<TopicHallListBean.TopicHallListEntity> list = new ArrayList<>();
    /**
     * When true, the next non-empty successful reply replaces list instead of appending to it.
     */
    private boolean isRefresh;
    /**
     * Set once a page comes back shorter than pageSize; while set, pull-up makes no request.
     */
    private boolean isNonum;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_search_topicbykey;
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        super.initData();
        setImmerseLayout(layout_title);
        // BOTH enables pull-down and pull-up, which drive the two callbacks set in addListener.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            typeId = bundle.getString("typeId");
            // With no typeId, the content extra serves as both keyword and category name. With a
            // typeId, title stays empty, so the first request filters by category only, though the
            // box still shows the content.
            if (TextUtils.isEmpty(typeId)) {
                title=bundle.getString("content");
                typeName=title;
            }

            search.setText(bundle.getString("content"));
        }
        adapter = new TopicAdapter(this, list, "话题大厅");
        refreshList.setAdapter(adapter);
        // The first fetch runs with isRefresh false, but because list is still empty, appending
        // gives the same result as replacing.
        getTopicHallList();
    }

    @Override
    public void addListener() {
        super.addListener();
        // The adapter's refresh request resets to page one, just like a pull-down.
        adapter.setOnRefreshTopicHallListListener(new TopicAdapter.RefreshListener() {
            @Override
            public void getTopicHallListData() {
                isRefresh = true;
                pageIndex = 1;
                getTopicHallList();
            }
        });
        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                // Positions here are one ahead of list indices: position 1 reads list.get(0).
                bundle.putString("topicId",list.get(position-1).getId());
                mystartActivity(TopicDetailsActivity.class,bundle);
            }
        });
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getTopicHallList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // isNonum stops the pager at the last short page; the else branch only ends the
                // pull animation and shows a toast.
                if (!isNonum) {
                    pageIndex += 1;
                    // 加载下一页时追加到列表，不清空已有数据
                    isRefresh = false;
                    getTopicHallList();
                } else {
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

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // Accepts the IME search action or a hardware Enter key; event is null for plain
                // IME actions, hence the null check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    title = "" + search.getText();
                    // Without a category, the keyword is also sent as the category name; inside a
                    // category, the name is sent blank and the keyword goes only as title.
                    if (TextUtils.isEmpty(typeId)){
                        typeName=title;
                    }else {
                        typeName="";
                    }
                    // An empty keyword sends no request and only shows a toast.
                    if (!TextUtils.isEmpty(title)) {
                        isRefresh = true;
                        pageIndex = 1;
                        getTopicHallList();

                        //收起软键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(search.getWindowToken(), 0);

                    } else {
                        ToastUtils.showToast("请输入查询的关键字", 100);
                    }
                    isSearch = true;
                }
                return isSearch;
            }
        });
    }

    @OnClick(R.id.cancel_search)
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_search:
                onBackPressed();
                break;
        }
    }

    //====================================话题大厅============key:分页/条数/分类id=====================================

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each reply, whatever its outcome, ends the loading indicator and the pull animation.
            stopLoading();
            refreshList.onRefreshComplete();
            // Concatenation turns a null obj into the text "null", so content is never null.
            String content = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("搜索帖子", content);
                    if (!TextUtils.isEmpty(content)) {
                        Gson gson = new Gson();
                        TopicHallListBean bean = gson.fromJson(content, TopicHallListBean.class);
                        // Only flag "200" counts as success; any other flag shows the server's
                        // msg.
                        if ("200".equals(bean.getFlag())) {
                            // An empty or missing page after page one changes neither list nor
                            // pageIndex.
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                if (isRefresh) {
                                    list.clear();
                                    isRefresh = false;
                                    isNonum = false;
                                }
                                // With pageSize 20, a full page of 20 leaves more to load, while
                                // 13 items set isNonum and end paging.
                                if (bean.getData().size() < pageSize && bean.getData().size() >= 0) {
                                    isNonum = true;
                                }
                                if (bean.getData() != null && bean.getData().size() > 0)
                                    list.addAll(bean.getData());
                                adapter.refreshData(list);
                                no_data.setVisibility(View.GONE);
                            } else if (pageIndex == 1) {
                                // An empty or missing first page clears the list and shows the
                                // no-result message.
                                list.clear();
                                adapter.refreshData(bean.getData());
                                no_data.setVisibility(View.VISIBLE);
                                // setCompoundDrawables draws with the drawable's own bounds, so
                                // without setBounds the icon would have zero size.
                                Drawable drawable = getResources().getDrawable(R.drawable.icon_no_search);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                no_data.setCompoundDrawables(null, drawable, null, null);
                                no_data.setText("抱歉，没有相关搜索内容");
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case 2:
                    // Rolls back a failed pull-up so the next pull-up asks for the same page
                    // again: if page 3 fails, pageIndex goes back to 2 and the retry requests 3. A
                    // refresh is already on page 1 and is left alone.
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    // Same rollback as the server-error case, for when there is no network.
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };

    private void getTopicHallList() {
        // Opens the loading indicator that handler closes with stopLoading.
        startLoading();
        // Keys and values pair up by index, five each; typeId may be null here when no extra was
        // given.
        String[] keypass = {"pageNumber", "pageSize", "forumType.id", "forumType.name", "title",};
        String[] valuepass = {pageIndex + "", pageSize + "", typeId, typeName, title};
        LogUtil.e("搜索内容","title="+title);
        // Each callback only posts a message tagged 1, 2 or 3, so all parsing and view updates
        // happen in handler on the main thread.
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/forum/queryByPage", keypass, valuepass,
                new HttpConnectUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String response) {
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = response;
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
