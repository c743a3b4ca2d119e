/*
 * Lists the comments of a topic or a course in a pull-to-refresh list, twenty per page. initData
 * sets the title and loads page 1. Pull-down reloads page 1 and pull-up asks for the next page,
 * through getTopicAllComments or getCourseAllComments as chosen by the fromPage extra. Each
 * request reports back through the shared handler with code 1 (response text), 2 (error) or 3 (no
 * network), so parsing and view updates run in handleMessage. The fields pageIndex, isRefresh and
 * isNonum carry the paging state between the refresh listener and the handler.
 */
package com.quadevan.sevenleafgrass.guangchang.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bean.AllCommentBean;
import com.bean.AllCommentEntity;
import com.bean.TopicDetailsBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.guangchang.adapter.AllCommentAdapter;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AllCommentActivity extends BaseActivity {
    /**
     * Backing list handed to the adapter. Pages are appended here, and the whole list is passed to
     * refreshData after each page.
     */
    private List<AllCommentEntity> list = new ArrayList<>();
    @BindView(R.id.activity_refresh_list_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_refresh_list)
    PullToRefreshListView refreshList;
    @BindView(R.id.no_data)
    TextView no_data;
    private AllCommentAdapter adapter;

    private TopicDetailsBean.TopicDetailsEntity data;
    /**
     * isRefresh marks a pull-down still waiting for its reply, so the next non-empty reply
     * replaces the list instead of appending to it. isNonum is set once a page comes back shorter
     * than pageSize, and it stops further pull-up requests.
     */
    private boolean isRefresh, isNonum;
    private String fromPage = "";
    /**
     * One-based page number sent as pageNumber. Pull-up raises it before the request, and a failed
     * request lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Done for every message code, so the loading indicator and the pull animation end
            // whether the request succeeded, failed or found no network.
            stopLoading();
            refreshList.onRefreshComplete();
            // Concatenation turns the null obj sent with codes 2 and 3 into text; only code 1
            // reads it.
            String message = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("话题评论(更多)", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        AllCommentBean bean = gson.fromJson(message, AllCommentBean.class);
                        // Any flag other than "200" shows the server's msg as a toast and leaves
                        // the list untouched.
                        if ("200".equals(bean.getFlag())) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                // A pending pull-down clears the old rows only now, once new rows
                                // have arrived, so the list stays filled while the refresh is in
                                // flight.
                                if (isRefresh) {
                                    list.clear();
                                    isRefresh = false;
                                    isNonum = false;
                                }
                                // A short page means the end: asking for 20 and getting 7 sets
                                // isNonum, so pull-up stops asking. A full page leaves it false; a
                                // later empty page for pageIndex above 1 then changes nothing.
                                if ((bean.getData().size()) < pageSize && bean.getData().size() >= 0) {
                                    isNonum = true;
                                }
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    // Appending at list.size() keeps earlier pages in front of the
                                    // new one.
                                    list.addAll(list.size(), bean.getData());
                                    adapter.refreshData(list);
                                }
                            } else if (pageIndex == 1) {
                                // An empty first page shows the "no comment" placeholder with its
                                // drawable above the text.
                                list.clear();
                                adapter.refreshData(bean.getData());
                                refreshList.setEmptyView(no_data);
                                no_data.setVisibility(View.VISIBLE);
                                Drawable drawable = getResources().getDrawable(R.drawable.no_comment);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                no_data.setCompoundDrawables(null, drawable, null, null);
                                no_data.setText("暂无评价");
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case 2:
                    // A failed pull-up gives back its page number. If page 3 fails, pageIndex
                    // returns to 2 and the next pull-up asks for 3 again. Refreshes and page 1
                    // keep their value.
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex = pageIndex - 1;
                    }
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    // Same rollback as code 2, for the no-network callback.
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex = pageIndex - 1;
                    }
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };

    @Override
    public int findViewByLayout() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData() {
        super.initData();
        // BOTH enables pull-down refresh and pull-up paging.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // getExtras() is dereferenced directly, so this screen has to be started with extras.
        // comMentsNum only feeds the title, which falls back to 0 when it is absent or empty.
        String comMentsNum = getIntent().getExtras().getString("comMentsNum");
        fromPage = getIntent().getExtras().getString("fromPage");
        if (!TextUtils.isEmpty(comMentsNum)) {
            titleBar.setTitle("评价（" + comMentsNum + "）");
        } else {
            titleBar.setTitle("评价（0）");
        }
        setImmerseLayout(titleBar.layout_title);
        adapter = new AllCommentAdapter(this, list);
        refreshList.setAdapter(adapter);
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // A fromPage equal to "课程" picks the course endpoint; any other value, null included,
        // picks the topic endpoint. The same test is repeated in both refresh callbacks.
        if ("课程".equals(fromPage)) {
            getCourseAllComments();
        } else {
            getTopicAllComments();
        }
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
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Page 1 is requested again, but the current rows stay until the handler gets a
                // non-empty reply.
                isRefresh = true;
                pageIndex = 1;
                if ("课程".equals(fromPage)) {
                    getCourseAllComments();
                } else {
                    getTopicAllComments();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Once isNonum is set, no request is sent. The pull indicator is closed after 100
                // ms, with a toast saying nothing more can be loaded.
                if (!isNonum) {
                    // After a refresh that has not come back, the pull-up asks for page 1 again.
                    pageIndex = isRefresh ? 1 : pageIndex + 1;
                    if ("课程".equals(fromPage)) {
                        getCourseAllComments();
                    } else {
                        getTopicAllComments();
                    }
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
    }

    //获取评论列表 (更多) 获取话题的评论
    private void getTopicAllComments() {
        // Paired with stopLoading in the handler, which runs for every result code.
        startLoading();
        // The forumId extra is read again on each call and sent with the current pageIndex and
        // pageSize as form fields.
        String forumId = getIntent().getExtras().getString("forumId");
        String[] keypass = {"pageNumber", "pageSize", "forumId"};
        String[] valuepass = {pageIndex + "", pageSize + "", forumId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/userComment/forumCom", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // obtainMessage takes a Message from the handler's pool, and sendMessage delivers
                // the response text to handleMessage as code 1.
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

    //获取评论列表 (更多) 获取课程的评论
    private void getCourseAllComments() {
        startLoading();
        // The course request sends the same forumId extra, but under the key courseId.
        String forumId = getIntent().getExtras().getString("forumId");
        String[] keypass = {"pageNumber", "pageSize", "courseId"};
        String[] valuepass = {pageIndex + "", pageSize + "", forumId};
        // The callbacks use the same three codes as the topic request, so one handler serves both
        // endpoints.
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/userComment/courseCom", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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
