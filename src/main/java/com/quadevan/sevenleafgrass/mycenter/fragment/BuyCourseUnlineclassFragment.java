/*
 * Shows the user's purchased offline courses (request type "2") as a paged pull-to-refresh list,
 * and opens a course's detail screen on tap. Becoming visible or pulling down reloads page 1.
 * Pulling up requests the next page of 20 until a short or empty page sets the no-more flag. Each
 * request's callbacks pass the outcome to the handler as message code 1 (response body), 2 (error)
 * or 3 (no network), and the handler updates the list, the paging fields and the adapter. The
 * adapter is built over the same list instance that the handler clears and appends to.
 */
package com.quadevan.sevenleafgrass.mycenter.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.bean.MyBuyCourseBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.activity.LineCourseDetailsActivity;
import com.quadevan.sevenleafgrass.mycenter.adapter.BuyCourseLineAdapter;
import com.yu.base.BaseFrament;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 我购买的课程 线下课程Fragment
 * */
public class BuyCourseUnlineclassFragment extends BaseFrament {
   @BindView(R.id.activity_refresh_list_title)
    BaseTitleBar titleBar;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.activity_refresh_list)
    PullToRefreshListView pull_list;
    @BindView(R.id.no_data)
    TextView no_data;
    /**
     * isNonum is set once a page comes back shorter than pageSize or empty, and it stops pull-up
     * from requesting. isRefresh is set when page 1 is requested and cleared only when a non-empty
     * page 1 arrives, which then replaces the list instead of extending it.
     */
    private boolean isNonum, isRefresh;
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Row count recorded at pull-up time, before the new page lands, so the list can be scrolled
     * to the first newly added row.
     */
    private int position = 0;
    private BuyCourseLineAdapter lineAdapter;    //适配器
    private List<MyBuyCourseBean.MyBuyCourseEntity> list = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData() {
        super.initData();
        // BOTH enables both pull-down reload and pull-up load-more.
        pull_list.setMode(PullToRefreshBase.Mode.BOTH);
        // The shared layout carries its own title bar and divider; both are hidden here.
        titleBar.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
        lineAdapter = new BuyCourseLineAdapter(getActivity(), list);
        pull_list.setAdapter(lineAdapter);

    }

    @Override
    public void addListener() {
        super.addListener();
        pull_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The subtraction treats position 0 as the header row the pull-to-refresh list
                // puts above the data, so position 1 maps to list index 0.
                bundle.putString("lineCourseId", list.get(i-1).getId());
                mystartActivity(LineCourseDetailsActivity.class, bundle);
            }
        });

        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getMyBuyLineCourseList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (!isNonum) {
                    // After a refresh that has not come back, the pull-up asks for page 1 again.
                    pageIndex = isRefresh ? 1 : pageIndex + 1;
                    getMyBuyLineCourseList();
                    // Read after the request is sent but before its asynchronous reply is handled,
                    // so it holds the size before the append; for example, 20 rows gives position
                    // 20, the first row of page 2.
                    position = list.size();
                } else {
                    // With no more pages no request is sent; the pull indicator is closed after
                    // 100 ms and a notice is shown.
                    pull_list.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pull_list.onRefreshComplete();
                            ToastUtils.showToast("无更多加载内容",100);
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
            // A reply that arrives after the fragment has left its activity is dropped before any
            // view is touched.
            if (getActivity() == null) {
                return;
            }
            // Ends the loading started in the request method and the pull indicator, whatever the
            // outcome code.
            stopLoading();
            pull_list.onRefreshComplete();
            String message = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("我购买的课程 线下课程", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        MyBuyCourseBean bean = gson.fromJson(message, MyBuyCourseBean.class);
                        if ("200".equals(bean.getFlag())) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                if (isRefresh) {
                                    list.clear();
                                    isRefresh = false;
                                    isNonum = false;
                                }
                                // A page shorter than pageSize is taken as the last one: with 20
                                // per page, a reply of 15 rows is appended and then pull-up stops
                                // asking.
                                if (bean.getData().size() < pageSize) {
                                    if (bean.getData().size() >= 0) {
                                        isNonum = true;
                                    }
                                }
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    list.addAll(list.size(), bean.getData());
                                    // Jumps to the first row of the newly added page, since
                                    // position is the size recorded at the last pull-up.
                                    pull_list.getRefreshableView().setSelection(position);
                                    lineAdapter.refreshData(list);
                                }
                            } else if (isRefresh) {
                                list.clear();
                                lineAdapter.refreshData(bean.getData());
                                pull_list.setEmptyView(no_data);
                                no_data.setVisibility(View.VISIBLE);
                                Drawable drawable= getResources().getDrawable(R.drawable.no_course);
                                drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                                no_data.setCompoundDrawables(null, drawable, null, null);
                                no_data.setText("暂无课程");
                            } else {
                                isNonum = true;
                            }
                        } else {
                            // Any flag other than "200" shows the server's message and leaves the
                            // list as it is.
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case 2:
                    // A failed load-more rolls the page number back so the next pull-up asks for
                    // the same page again; for example, a failed page 3 leaves pageIndex at 2, and
                    // the retry sends 3.
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    ToastUtils.showToast("服务器异常",100);

                    break;
                case 3:
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    ToastUtils.showToast("世界最远的距离就是没有网",100);
                    break;
            }
        }
    };

    /*
     * 我购买的课程 线下课程*/
    private void getMyBuyLineCourseList() {
        startLoading();
        // Keys and values are paired by position; type "2" is what this fragment sends to get
        // offline courses.
        String[] keypass = {"pageNumber", "pageSize","type"};
        String[] valuepass = {pageIndex + "", pageSize + "","2"};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/userBuyCourse", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // Each callback only forwards a code and, on success, the raw body to the handler,
                // which does all list and view updates.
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


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            isRefresh = true;
            pageIndex = 1;
            getMyBuyLineCourseList();
        }
    }

}
