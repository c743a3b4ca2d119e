/*
 * Searches courses by keyword and category, and shows the results in a pull-to-refresh list that
 * loads more rows one page at a time. A keyboard search, a pull-down or a pull-up sets `pageIndex`
 * and `isRefresh`, then calls `getFirstPageSearch`. That method posts the query and passes the
 * callback's outcome to `handler` as a message with code 1 (result), 2 (error) or 3 (no network).
 * `handler` runs on the main thread. It either replaces or appends to `list`, which the adapter
 * shares, or it rolls back the page number. The category tabs change only `searchType`, which
 * takes effect on the next request.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.CourseListBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.adapter.SearchAdapter;
import com.yu.base.BaseActivity;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {


    @BindView(R.id.edit_search)
    EditText search;
    @BindView(R.id.cancel_search)
    TextView cancel;
    @BindView(R.id.activity_search_live)
    TextView tvLive;
    @BindView(R.id.activity_search_xianxia)
    TextView tvXianXia;
    @BindView(R.id.activity_search_video)
    TextView tvVideo;
    @BindView(R.id.type_layout)
    LinearLayout type_layout;
    @BindView(R.id.activity_search_refresh_list)
    PullToRefreshListView refreshList;
    @BindView(R.id.no_search)
    TextView no_search;

    /**
     * Built on `list` in `initData` and updated through `refreshData`.
     */
    private SearchAdapter adapter;
    /**
     * Category sent as `type`: "0" for the live tab, which is highlighted at start, "1" for video
     * and "2" for the xianxia tab, as set in `myClick`.
     */
    private String searchType = "0";
    /**
     * Rows gathered across every page loaded so far. A data-bearing response to a refresh clears
     * it before appending.
     */
    private List<CourseListBean.CourseListEntity> list = new ArrayList<CourseListBean.CourseListEntity>();
    /**
     * True from a page-1 request until that request returns rows. While it is true, the next rows
     * replace the list instead of being appended.
     */
    private boolean isRefresh;
    /**
     * Set once a page returns fewer than `pageSize` rows. While it is set, a pull-up sends no
     * request. Only a refresh that returns rows resets it.
     */
    private boolean isNonum;
    /**
     * The page number is 1-based. Pull-up raises it before sending, and failures lower it back.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Number of rows held when the last pull-up was sent. After new rows are appended, the list
     * scrolls to this index.
     */
    private int position = 0;
    /**
     * The last submitted keyword. Pull gestures reuse it, so a pull before any search sends an
     * empty name.
     */
    private String keyWord = "";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_search;
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        super.initData();
        // `BOTH` enables pull-down (reload page 1) and pull-up (next page).
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // The `no_search` view is shown by the list whenever the adapter is empty.
        refreshList.setEmptyView(no_search);
        setImmerseLayout();
        // Starts with the live tab highlighted, matching the default `searchType` of "0".
        tvLive.setBackground(getResources().getDrawable(R.drawable.circle_edittext_bg_blue));
        tvLive.setTextColor(getResources().getColor(R.color.blue0b));

        tvXianXia.setBackground(getResources().getDrawable(R.drawable.circle_edittext_bg_gray));
        tvXianXia.setTextColor(getResources().getColor(R.color.gray_b6));

        tvVideo.setBackground(getResources().getDrawable(R.drawable.circle_edittext_bg_gray));
        tvVideo.setTextColor(getResources().getColor(R.color.gray_b6));

        adapter = new SearchAdapter(this, list);
        refreshList.setAdapter(adapter);
    }

    @Override
    public void addListener() {
        super.addListener();
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action, or to an Enter key event for keyboards
                // that send that instead. Other editor actions return false so they are handled as
                // usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Appending "" turns the Editable into a String.
                    keyWord  = search.getText() + "";
                    if (!TextUtils.isEmpty(keyWord)) {
                        isRefresh = true;
                        // A new keyword starts from page 1, and the results replace the old rows.
                        pageIndex = 1;
                        getFirstPageSearch(keyWord);
                        //隐藏键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden only when a search was actually sent.
                        imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    } else {
                        ToastUtils.showToast("请输入查询的关键字", 100);
                    }
                    // The action is consumed even when the keyword is empty, so the toast is all
                    // the user sees.
                    return true;
                }
                return false;
            }
        });

        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down always reloads page 1 with the last keyword and the current category.
                isRefresh = true;
                pageIndex = 1;
                getFirstPageSearch(keyWord);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (!isNonum) {
                    // After a refresh that has not come back, the pull-up asks for page 1 again.
                    pageIndex = isRefresh ? 1 : pageIndex + 1;
                    getFirstPageSearch(keyWord);
                    // Read right after the request is sent and before its response is handled, so
                    // it is still the old count. For example, with 20 rows it stores 20, and after
                    // 20 more arrive the list scrolls to row 20, the first new one.
                    position = list.size();
                } else {
                    // 拉到了底部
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


    @SuppressLint("NewApi")
    @OnClick({R.id.cancel_search, R.id.activity_search_live, R.id.activity_search_xianxia, R.id.activity_search_video})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_search:
                onBackPressed();
                break;
            case R.id.activity_search_live://直播
                searchType = "0";
                tvLive.setBackground(getResources().getDrawable(R.drawable.circle_edittext_bg_blue));
                tvLive.setTextColor(getResources().getColor(R.color.blue0b));

                tvXianXia.setBackground(getResources().getDrawable(R.drawable.circle_edittext_bg_gray));
                tvXianXia.setTextColor(getResources().getColor(R.color.gray_b6));

                tvVideo.setBackground(getResources().getDrawable(R.drawable.circle_edittext_bg_gray));
                tvVideo.setTextColor(getResources().getColor(R.color.gray_b6));
                break;
            case R.id.activity_search_xianxia://线下
                searchType = "2";
                tvXianXia.setBackground(getResources().getDrawable(R.drawable.circle_edittext_bg_blue));
                tvXianXia.setTextColor(getResources().getColor(R.color.blue0b));

                tvLive.setBackground(getResources().getDrawable(R.drawable.circle_edittext_bg_gray));
                tvLive.setTextColor(getResources().getColor(R.color.gray_b6));

                tvVideo.setBackground(getResources().getDrawable(R.drawable.circle_edittext_bg_gray));
                tvVideo.setTextColor(getResources().getColor(R.color.gray_b6));
                break;
            case R.id.activity_search_video://视频
                searchType = "1";
                tvVideo.setBackground(getResources().getDrawable(R.drawable.circle_edittext_bg_blue));
                tvVideo.setTextColor(getResources().getColor(R.color.blue0b));

                tvLive.setBackground(getResources().getDrawable(R.drawable.circle_edittext_bg_gray));
                tvLive.setTextColor(getResources().getColor(R.color.gray_b6));

                tvXianXia.setBackground(getResources().getDrawable(R.drawable.circle_edittext_bg_gray));
                tvXianXia.setTextColor(getResources().getColor(R.color.gray_b6));
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message code, so the loading indicator and the pull indicator end on
            // success, error and no network alike.
            stopLoading();
            refreshList.onRefreshComplete();
            // `obj` is set only for code 1; concatenation turns it into a String.
            String reBack = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("首页搜索", reBack);
                    if (!TextUtils.isEmpty(reBack)) {
                        Gson gson = new Gson();
                        CourseListBean bean = gson.fromJson(reBack, CourseListBean.class);
                        // Only the flag "200" counts as success. Any other flag shows the server's
                        // message and leaves the list as it was.
                        if ("200".equals(bean.getFlag())) {
                            // The category row is hidden after the first successful response.
                            // Nothing in this class shows it again.
                            type_layout.setVisibility(View.GONE);
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                if (isRefresh) {
                                    list.clear();
                                    isRefresh = false;
                                    isNonum = false;
                                }
                                // A short page marks the end: with `pageSize` 20, a page of 13
                                // rows sets `isNonum`, so later pull-ups only show the end toast.
                                if (bean.getData().size() < pageSize && bean.getData().size() >= 0) {
                                    isNonum = true;
                                }
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    list.addAll(bean.getData());
                                    adapter.refreshData(list);
                                    // Scrolls to the index saved at pull-up time. For a refresh it
                                    // uses whatever value was last saved.
                                    refreshList.getRefreshableView().setSelection(position);
                                }
                            }else if (bean.getData() != null && (bean.getData().size() > 0 || pageIndex!=1)){
                                // 加载更多时无新数据，保留当前列表
                            }else {
                                // Reached when the data is null, or when it is empty on page 1.
                                // The adapter is handed an empty list and the empty-state icon and
                                // text are set, while `list` itself keeps its old rows.
                                if (bean.getData() != null) {
                                    bean.getData().clear();
                                    adapter.refreshData(bean.getData());
                                } else {
                                    adapter.refreshData(new ArrayList<CourseListBean.CourseListEntity>());
                                }
                                no_search.setVisibility(View.VISIBLE);
                                Drawable drawable = getResources().getDrawable(R.drawable.icon_no_search);
                                // `setCompoundDrawables` draws with the drawable's own bounds, so
                                // they are set to its minimum size first.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                no_search.setCompoundDrawables(null, drawable, null, null);
                                no_search.setText("抱歉，没有相关搜索内容");
                            }

                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case 2:
                    // Undoes the increment made by the failed pull-up, so the next pull-up asks
                    // for the same page again. For example, a failed page 3 leaves `pageIndex` at
                    // 2, and the next pull-up requests 3.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };

    private void getFirstPageSearch(String content){
        // Started here and stopped in `handler` for every outcome. Only `content` is a parameter;
        // `searchType` and `pageIndex` are read from fields at call time.
        startLoading();
        // Keys and values are paired by index, so both arrays must keep the same order and length.
        String[] keypass = {"type", "name", "pageNumber", "pageSize"};
        String[] valuepass = {searchType, content, pageIndex+"", pageSize+""};
        LogUtil.e("搜索内容","content="+content);
        LogUtil.e("搜索类型","searchType="+searchType);
        // Each callback only posts a message. All state changes happen later in `handler`, on the
        // main thread.
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/queryByPage", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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
            public void notNet(){
                Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }
}
