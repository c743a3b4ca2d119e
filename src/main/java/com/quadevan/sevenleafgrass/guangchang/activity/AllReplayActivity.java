/*
 * Shows one comment at the top and its replies below it in a pull-to-refresh list, twenty per
 * page. getAllReplay posts the commId extra with the page values and hands the outcome to the
 * handler as code 1, 2 or 3. The handler fills the header through setTopData and appends the
 * replies to list. Pull-down and pull-up share pageIndex, isRefresh and isNonum with the handler,
 * and position records where new rows start so the list can jump there.
 */
package com.quadevan.sevenleafgrass.guangchang.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bean.AllReplayBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.guangchang.adapter.ReplayAdapter;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AllReplayActivity extends BaseActivity {
    @BindView(R.id.activity_refresh_list_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_refresh_list)
    PullToRefreshListView refreshList;
    @BindView(R.id.item_my_comment_headimg)
    ImageView headImg;
    @BindView(R.id.item_my_comment_nickname)
    TextView tvNickName;
    @BindView(R.id.item_my_comment_time)
    TextView tvCreatTime;
    @BindView(R.id.item_my_comment_latest_replay)
    TextView tvContext;
    @BindView(R.id.item_my_comment_num)
    TextView tvReplayNum;
    /**
     * Replies shown by the adapter; each non-empty page is appended here.
     */
    private List<AllReplayBean.AllReplayEntity.AllReplaycommentsEntity> list = new ArrayList<>();
    private ReplayAdapter adapter;
    /**
     * Same roles as in the comment list: isRefresh defers clearing until a pull-down's reply
     * arrives, and isNonum blocks pull-up after a short page.
     */
    private boolean isRefresh, isNonum;
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Row index to select after the next page is appended. Pull-up sets it to the old list size.
     */
    private int position = 0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for each message code, ending both the loading indicator and the pull
            // indicator.
            stopLoading();
            refreshList.onRefreshComplete();
            String message = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("我的浏览记录", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        AllReplayBean bean = gson.fromJson(message, AllReplayBean.class);
                        if ("200".equals(bean.getFlag())) {
                            AllReplayBean.AllReplayEntity entity = bean.getData();
                            // The header is redrawn from each successful reply, including
                            // refreshes and later pages. setTopData needs getSysUser() to be
                            // present.
                            setTopData(entity);
                            if (bean.getData().getComments() != null && bean.getData().getComments().size() > 0) {
                                if (isRefresh) {
                                    list.clear();
                                    isRefresh = false;
                                    isNonum = false;
                                }
                                // A page shorter than pageSize, such as 12 of 20, marks the last
                                // page.
                                if ((bean.getData().getComments().size()) < pageSize && bean.getData().getComments().size() >= 0) {
                                    isNonum = true;
                                }
                                if (bean.getData().getComments() != null && bean.getData().getComments().size() > 0) {
                                    list.addAll(list.size(), bean.getData().getComments());
                                    // Selecting position scrolls to the first new row. With 20
                                    // rows loaded, pull-up sets position to 20, which is the index
                                    // of page 2's first row.
                                    refreshList.getRefreshableView().setSelection(position);
                                    adapter.refreshData(list);
                                    // The count shows the size of the page just received: after
                                    // pages of 20 and 5 it reads 5.
                                    tvReplayNum.setText("共" + bean.getData().getComments().size() + "条回复");
                                }
                            } else if (pageIndex == 1) {
                                // With no replies on the first page, the count text shows 0; an
                                // empty refresh also clears the list.
                                if (isRefresh) {
                                    list.clear();
                                    adapter.refreshData(list);
                                    isRefresh = false;
                                }
                                tvReplayNum.setText("共0条回复");
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case 2:
                    // A failed pull-up rolls pageIndex back by one, so the same page is asked for
                    // next time. Refreshes and page 1 are left alone.
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex = pageIndex - 1;
                    }
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex = pageIndex - 1;
                    }
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };

    private void setTopData(AllReplayBean.AllReplayEntity entity) {
        // The avatar is drawn as a circle, with icon_default_head passed along with the user's
        // photo.
        GlideImageLoadUtils.showImageViewToCircle(this, R.drawable.icon_default_head, entity.getSysUser().getPhoto(), headImg);
        if (!TextUtils.isEmpty(entity.getSysUser().getNickName())) {
            tvNickName.setText(entity.getSysUser().getNickName());
        } else {
            tvNickName.setText("暂未设置");
        }
        // An empty date or message leaves the text that the view already shows; only the nickname
        // gets a fallback.
        if (!TextUtils.isEmpty(entity.getCreateDate())) {
            tvCreatTime.setText(entity.getCreateDate());
        }
        if (!TextUtils.isEmpty(entity.getMsg())) {
            tvContext.setText(entity.getMsg());
        }
    }

    @Override
    public int findViewByLayout() {
        return R.layout.activity_all_replay;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("回复");
        setImmerseLayout(titleBar.layout_title);
        adapter = new ReplayAdapter(this, list);
        refreshList.setAdapter(adapter);
        // BOTH turns on pull-down refresh and pull-up paging.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // The first request runs with pageIndex 1 and isRefresh false.
        getAllReplay();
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
                // Page 1 again. Rows are cleared only when the reply brings replies, or when page
                // 1 comes back empty.
                isRefresh = true;
                pageIndex = 1;
                getAllReplay();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (!isNonum) {
                    // After a refresh that has not come back, the pull-up asks for page 1 again.
                    pageIndex = isRefresh ? 1 : pageIndex + 1;
                    getAllReplay();
                    // position is assigned after the request starts but before its reply is
                    // handled, because the reply reaches handleMessage later as a posted message.
                    position = list.size();
                } else {
                    // With isNonum set, no request goes out. The indicator is closed after 100 ms,
                    // and a toast says nothing more is left.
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

    //获取一条评论及其全部回复
    private void getAllReplay() {
        startLoading();
        // commId comes from the intent on each call and is logged before sending; getStringExtra
        // yields null when it is absent.
        String commId = getIntent().getStringExtra("commId");
        String[] keypass = {"pageNumber", "pageSize","commId"};
        String[] valuepass = {pageIndex + "", pageSize + "",commId};
        LogUtil.e("评论id", "commId=" + commId);
        // Outcomes map to handler codes: 1 carries the response text, 2 marks an error, and 3
        // marks no network.
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/userComment/oneComMore", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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
