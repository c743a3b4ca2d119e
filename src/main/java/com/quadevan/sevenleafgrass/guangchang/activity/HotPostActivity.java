/*
 * Shows a paged, pull-to-refresh list of hot forum posts, twenty per page. Pulling down, an
 * adapter refresh request or a return from a post's detail screen reloads page 1, and pulling up
 * asks for the next page until a short page marks the end. Replies come back through handler on
 * the main thread. There, isRefresh decides whether the list is replaced or appended to, and
 * isNonum records that no pages remain. A failed load-more rolls pageIndex back so the same page
 * is requested next.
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

import com.bean.TopicHallListBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.adapter.TopicAdapter;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HotPostActivity extends BaseActivity {
    @BindView(R.id.activity_refresh_list_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_refresh_list)
    PullToRefreshListView refreshList;
    private TopicAdapter adapter;
    private List<TopicHallListBean.TopicHallListEntity> list = new ArrayList<>();
    private int pageIndex = 1;//当前页
    private int pageSize = 20;//每页显示条数
    /**
     * List size taken when a pull-up starts; once the new rows are appended, the view scrolls to
     * this index, the first new row. With 20 rows loaded, a pull-up sets it to 20 and the appended
     * page starts at row 20.
     */
    private int position = 0;
    //  判断是否刷新、加载更多
    private boolean isRefresh, isNonum;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_hot_topic_type;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("热门帖");
        setImmerseLayout(titleBar.layout_title);
        adapter = new TopicAdapter(this, list, "热门帖");
        refreshList.setAdapter(adapter);
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);//设置模式为下拉、上啦刷新并存
        getTopicHallList();
    }

    @Override
    public void addListener() {
        super.addListener();
        // The adapter can ask for a reload, which restarts from page 1 and replaces the list.
        adapter.setOnRefreshTopicHallListListener(new TopicAdapter.RefreshListener() {
            @Override
            public void getTopicHallListData() {
//                话题模块、热门帖
                isRefresh =true;
                pageIndex=1;
                getTopicHallList();
            }
        });

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(101);
                finish();
            }
        });

        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                // The pull-to-refresh list counts its header as row 0, so the clicked position is
                // one more than the index into list.
                bundle.putString("topicId",list.get(position-1).getId());
                mystartActivityForResult(TopicDetailsActivity.class,bundle,101);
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
                //当不能往上拉时，表示已经到尾页
                if (!isNonum) {
                    // After a refresh that has not come back, the pull-up asks for page 1 again.
                    pageIndex = isRefresh ? 1 : pageIndex + 1;
                    getTopicHallList();
                    // Taken after the request starts but before its reply arrives, so it still
                    // holds the size without the new page.
                    position = list.size();
                } else {
                    // At the end of the list no request runs to close the pull gesture, so it is
                    // closed here after a short delay, with a toast.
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
     *   热门帖子
     */
    private void getTopicHallList() {
        startLoading(); // 加载动画
        String[] keypass = {"pageNumber", "pageSize"};
        // The page number and size are sent as strings, e.g. "2" and "20".
        String[] valuepass = {pageIndex + "", pageSize + ""};
        HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/forum/findHotForumList", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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
            stopLoading();// 加载动画---！---加载结束
            // Every reply, successful or not, ends both the loading indicator and the pull
            // gesture.
            refreshList.onRefreshComplete(); // 刷新状态---！---刷新结束
            String str = msg.obj + "";
            switch (msg.what) {
                case 1: // 热门帖子
                    LogUtil.e("热门帖子", str);
                    if (!TextUtils.isEmpty(str)) {
                        Gson gson = new Gson();
                        TopicHallListBean bean = gson.fromJson(str, TopicHallListBean.class);
                        if ("200".equals(bean.getFlag())) {
                            // An empty page returns; an empty reload clears the list first, an
                            // empty later page keeps it.
                            if (bean.getData() == null || bean.getData().size() <= 0) {
                                if (isRefresh) {
                                    list.clear();
                                    adapter.refreshData(list);
                                    isRefresh = false;
                                }
                                return;
                            }
                            // A reload clears the old rows only once its non-empty first page has
                            // arrived, and it allows further pull-ups again.
                            if (isRefresh) {
                                list.clear();
                                isRefresh = false;
                                isNonum = false;
                            }

                            // A page shorter than pageSize is the last one; with 20 per page, a
                            // reply of 7 rows sets isNonum, and later pull-ups only show the
                            // toast.
                            if (bean.getData().size() < pageSize && bean.getData().size() >= 0) {
                                isNonum = true;
                            }
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                list.addAll(list.size(), bean.getData());
                                refreshList.getRefreshableView().setSelection(position);
                                adapter.refreshData(list);
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case 2: // 服务器异常
                    // A failed load-more gives back the page number it took: if page 3 fails,
                    // pageIndex returns to 2 and the next pull-up asks for page 3 again.
                    if (!isRefresh && pageIndex > 1) pageIndex--;
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3: // 无网
                    if (!isRefresh && pageIndex > 1) pageIndex--;
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail screen, whatever its result code, reloads from page 1 so the
        // list is rebuilt.
        if (requestCode == 101) {
            isRefresh = true;
            pageIndex = 1;
            getTopicHallList();
        }
    }
}
