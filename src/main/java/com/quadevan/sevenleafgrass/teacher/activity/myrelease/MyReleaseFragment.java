/*
 * Shows the current user's published items of one kind in a pull-to-refresh list, loads them from
 * the server, and opens a detail or publish screen on tap. The "page" argument picks the kind:
 * "直播" requests type "0" and opens LiveBroadCastDetailsActivity, and any other value requests type
 * "2" and, for "线下课程", opens LineCourseDetailsActivity. getCourseType posts the request, and its
 * callbacks pass the outcome to the handler as message code 1, 2 or 3, so the views are updated on
 * the thread the handler was created on. A load runs when the fragment becomes visible, on
 * pull-down, and on a result code of 101.
 */
package com.quadevan.sevenleafgrass.teacher.activity.myrelease;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.bean.VideoListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.activity.LineCourseDetailsActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.LiveBroadCastDetailsActivity;
import com.yu.base.BaseFrament;
import com.yu.base.HttpResult;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyReleaseFragment extends BaseFrament {

    @BindView(R.id.fragment_browse_records_refresh_list)
    PullToRefreshListView refreshList;
    @BindView(R.id.choose_time_img)
    ImageView choose_time_img;
    @BindView(R.id.no_data)
    TextView no_data;

    private MyReleaseAdapter adapter;

    /**
     * Backs both the adapter and the item-click lookup; the handler replaces it with each
     * non-empty response.
     */
    private List<VideoListBean> list = new ArrayList<>();

    /**
     * initData overwrites this with the "page" argument; if that argument is missing, page becomes
     * null and every check falls to the type "2" branch.
     */
    private String page = "直播";

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_browse_records;
    }

    @Override
    public void initData() {
        super.initData();

        page = getArguments().getString("page");

        adapter = new MyReleaseAdapter(getActivity(), list, page);
        refreshList.setAdapter(adapter);
        choose_time_img.setImageResource(R.drawable.icon_release);
        choose_time_img.setVisibility(View.VISIBLE);
    }

    @Override
    public void addListener() {
        super.addListener();
        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e("page", "page=" + page);
                if ("直播".equals(page)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromPage", "我的直播");
                    // The position is reduced by one because the pull-to-refresh list counts its
                    // header row before the data rows, so the first item arrives as position 1.
                    bundle.putString("liveId", list.get(position - 1).getId());
                    // Request code 101 pairs with the result code that onActivityResult treats as
                    // the signal to reload.
                    mystartActivityForResult(LiveBroadCastDetailsActivity.class, bundle, 101);
                }
                if ("线下课程".equals(page)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromPage", "我的线下课程");
                    bundle.putString("lineCourseId", list.get(position - 1).getId());
                    mystartActivityForResult(LineCourseDetailsActivity.class, bundle, 101);
                }
            }
        });

        // Pull-down reloads the same kind the fragment shows, using the same page-to-type mapping
        // as the other load points.
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                if ("直播".equals(page)) {
                    getCourseType("0");
                } else {
                    getCourseType("2");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
    }

    @OnClick({R.id.choose_time_img})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.choose_time_img://发布
                // Reads the "page" argument again and passes it on to ReleaseActivity.
                String page = getArguments().getString("page");
                Intent intent = new Intent(getActivity(), ReleaseActivity.class);
                intent.putExtra("page",page);
                startActivityForResult(intent,101);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can arrive after the fragment has detached; with no activity, getResources
            // and the views can't be used, so the message is dropped.
            if (getActivity() == null) {
                return;
            }
            // The loading indicator and the refresh spinner are stopped for every code, errors
            // included.
            stopLoading();
            refreshList.onRefreshComplete();
            // Turns obj into a string; codes 2 and 3 carry no obj and only show a toast.
            String result = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("我的发布", result);
                    HttpResult<List<VideoListBean>> data;
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<HttpResult<List<VideoListBean>>>() {
                        }.getType();
                        data = gson.fromJson(result, type);
                        // A non-empty list replaces the field and the adapter contents, so later
                        // clicks index into the rows now on screen.
                        if (data.getData() != null && data.getData().size() > 0) {
                            list = data.getData();
                            adapter.refreshData(list);
                        } else {
                            // An empty or null list clears the rows and makes no_data the list's
                            // empty view, with a picture and text chosen by page.
                            Drawable drawable;
                            list.clear();
                            adapter.refreshData(data.getData());
                            refreshList.setEmptyView(no_data);
                            no_data.setVisibility(View.VISIBLE);
                            if ("直播".equals(page)) {
                                drawable = getResources().getDrawable(R.drawable.no_live);
                                no_data.setText("暂无直播");
                            } else {
                                drawable = getResources().getDrawable(R.drawable.no_course);
                                no_data.setText("暂无课程");
                            }
                            // setCompoundDrawables draws nothing unless bounds are set, so the
                            // drawable is sized to its minimum dimensions before it is placed
                            // above the text.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            no_data.setCompoundDrawables(null, drawable, null, null);
                        }
                    }
                    break;
                case 2://服务器异常
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3://无网
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };

    /**
     * Starts the loading indicator, then posts the saved userId (an empty string if none is
     * stored) with the type code. The outcome becomes a handler message: 1 with the response body
     * on success, 2 on error, 3 when there is no network.
     */
    private void getCourseType(String type) {
        startLoading();
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        String[] keypass = new String[]{"id", "type"};
        String[] valuepass = new String[]{userId, type};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/userCourse", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Loads every time the fragment becomes visible, so returning to it fetches the data
        // again.
        if (isVisible) {
            if ("直播".equals(page)) {
                getCourseType("0");
            } else {
                getCourseType("2");
            }
        }
    }

    /**
     * 结果码为101时刷新数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is ignored, so a 101 result from either detail screen or from
        // ReleaseActivity triggers a reload.
        if(resultCode==101){
            if ("直播".equals(page)) {
                getCourseType("0");
            } else {
                getCourseType("2");
            }
        }
    }
}
