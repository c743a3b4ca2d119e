/*
 * Shows a teacher's own videos in a pull-to-refresh list with paging, and lets the user collect,
 * uncollect, like and unlike videos from the rows. Each network request starts a loading indicator
 * and reports back through one Handler. The Handler sorts the result by message code: 1 for the
 * list page, 10, 12, 14 and 16 for the four row actions, and 2 or 3 for server or network failure.
 * The shared state is pageIndex, isRefresh and isNonum, and all three are read and written by the
 * pull callbacks and the Handler. A successful row action resets paging and reloads page 1, so the
 * list is rebuilt from the server's answer.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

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

import com.bean.CourseListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.adapter.VideoAdapter;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.base.HttpResult;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherVideoActivity extends BaseActivity{
    @BindView(R.id.activity_refresh_list_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_refresh_list)
    PullToRefreshListView refreshList;
    @BindView(R.id.no_data)
    TextView no_data;

    private VideoAdapter adapter;
    /**
     * The same list object is handed to the adapter. It is only cleared and appended to, never
     * replaced, so the adapter and the activity always see the same rows.
     */
    private List<CourseListBean.CourseListEntity> datas = new ArrayList<CourseListBean.CourseListEntity>();
    /**
     * The page number sent as pageNumber, counted from 1. A pull-up raises it. A failed page
     * request, or an empty page past the first, lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per request. It is also the limit used to spot the last page: a page with
     * fewer rows than this is taken as the end.
     */
    private int pageSize = 20;
    /**
     * isNonum means no more pages are left, so pull-up only shows a toast. isRefresh means the
     * next non-empty page result replaces the list instead of being added to it.
     */
    private boolean isNonum,isRefresh;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("我的视频");
        setImmerseLayout(titleBar.layout_title);
        adapter = new VideoAdapter(this,datas);
        refreshList.setAdapter(adapter);
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);

        getVideoBytype();
    }

    @Override
    public void addListener() {
        super.addListener();
        adapter.setOnRefreshVideoBtnListener(new VideoAdapter.RefreshListener() {
            @Override
            public void clickCollectionVideo(String id) {
                collectionVideo(id);
            }

            @Override
            public void clickLikeVideo(String id) {
                likeCourse(id);
            }
        });
        adapter.setOnRefreshVideoBtnListener1(new VideoAdapter.RefreshListener1() {
            @Override
            public void cancelCollectionVideo(String id) {
                cancelCollectionCourse(id);
            }

            @Override
            public void cancelLikeVideo(String id) {
                cancelLikeCourse(id);
            }
        });

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Opens the detail screen for the tapped video. The page passed is marked as the
                // teacher's, and the video id is passed too.
                Bundle bundle = new Bundle();
                bundle.putString("fromPage","老师");
                // The list's positions are one ahead of datas, because a header row comes first.
                // That is why 1 is subtracted here.
                bundle.putString("videoId",datas.get(position-1).getId());
                mystartActivity(VideoDetailsActiviy.class,bundle);
            }
        });

        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Setting isRefresh makes the Handler clear datas when page 1 arrives, instead of
                // adding the rows to the old ones.
                isRefresh = true;
                pageIndex = 1;
                getVideoBytype();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // With isNonum set, no request is sent.
                if (!isNonum){
                    // After a refresh that has not come back, the pull-up asks for page 1 again.
                    pageIndex = isRefresh ? 1 : pageIndex + 1;
                    getVideoBytype();
                }else {
                    // With nothing to load, the pull is ended after 100 ms and a "no more content"
                    // toast is shown.
                    refreshList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshList.onRefreshComplete();
                            ToastUtils.showToast("无更多加载内容", 100);
                        }
                    },100);
                }
            }
        });

    }

    /**
     * A Handler created with no looper argument uses the looper of the thread that builds the
     * activity. HTTP callbacks hand their results to it, and the views are changed inside
     * handleMessage.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            // Every message ends the loading indicator and the pull state first, whether the
            // request worked or failed.
            stopLoading();
            refreshList.onRefreshComplete();
            // Concatenating with an empty string turns obj into a String without a cast.
            String result = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("老师视频", "老师视频=" + result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<HttpResult<List<CourseListBean.CourseListEntity>>>() {
                        }.getType();
                        // The body is parsed as a list of course entries. Only a flag of "200"
                        // counts as success; any other flag shows the server's msg in a toast.
                        HttpResult<List<CourseListBean.CourseListEntity>> info = gson.fromJson(result, type);
                        if ("200".equals(info.getFlag())) {
                            if (info.getData() != null && info.getData().size() > 0) {
                                // Only the first non-empty page after a refresh clears the old
                                // rows. isNonum is reset here too, so a list that was at its end
                                // can page again.
                                if (isRefresh) {
                                    datas.clear();
                                    isRefresh = false;
                                    isNonum = false;
                                }
                                // With pageSize 20, a page of 7 rows sets isNonum, and later
                                // pull-ups only show the toast. A page of exactly 20 leaves it
                                // false, so one more request is made.
                                if (info.getData().size() < pageSize && info.getData().size() >= 0) {
                                    isNonum = true;
                                }
                                if (info.getData() != null && info.getData().size() > 0) {
                                    datas.addAll(info.getData());
                                }
                                adapter.refreshData(datas);
                            } else if (pageIndex > 1) {
                                isNonum = true;
                                pageIndex--;
                            } else {
                                datas.clear();
                                adapter.refreshData(datas);
                                refreshList.setEmptyView(no_data);
                                no_data.setVisibility(View.VISIBLE);
                                // setCompoundDrawables draws nothing unless the drawable has
                                // bounds, so they are set to its own minimum size.
                                Drawable topDrawable = getResources().getDrawable(R.drawable.no_video);
                                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                                no_data.setCompoundDrawables(null,topDrawable, null, null);
                                no_data.setText("暂无视频");
                            }
                        } else {
                            ToastUtils.showToast(info.getMsg(), 100);
                        }
                    }
                    break;
                case 10:
                    LogUtil.e("收藏视频", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            // A missing "flag" or "msg" key makes getString throw. The exception
                            // is only printed, with no toast and no reload.
                            JSONObject obj = new JSONObject(result);
                            String flag = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if ("200".equals(flag)) {
                                // The list is reloaded from page 1 and replaced when it arrives, so
                                // the changed row is redrawn from the server's state.
                                pageIndex = 1;
                                // Together with pageIndex 1, this makes the reload replace the
                                // whole list.
                                isRefresh = true;
                                getVideoBytype();
                                ToastUtils.showToast(msg1, 100);
                            } else {
                                ToastUtils.showToast(msg1, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 12:
                    // Same handling as collecting: a success reloads page 1, and the server's msg
                    // is shown either way.
                    LogUtil.e("取消收藏视频", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String flag = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if ("200".equals(flag)) {
                                pageIndex = 1;
                                isRefresh = true;
                                getVideoBytype();
                                ToastUtils.showToast(msg1, 100);
                            } else {
                                ToastUtils.showToast(msg1, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;


                case 14:
                    //点赞视频结果
                    LogUtil.e("用户点赞", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            // Same parse and reload as collecting, so the like count and state
                            // come from the reloaded page.
                            JSONObject obj = new JSONObject(result);
                            String flag = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if ("200".equals(flag)) {
                                pageIndex = 1;
                                isRefresh = true;
                                getVideoBytype();
                                ToastUtils.showToast(msg1, 100);
                            } else {
                                ToastUtils.showToast(msg1, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;


                case 16:
                    //取消点赞视频结果
                    LogUtil.e("用户取消点赞", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            // Same parse and reload as the other row actions.
                            JSONObject obj = new JSONObject(result);
                            String flag = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if ("200".equals(flag)) {
                                pageIndex = 1;
                                isRefresh = true;
                                getVideoBytype();
                                ToastUtils.showToast(msg1, 100);
                            } else {
                                ToastUtils.showToast(msg1, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 2:
                    // Only the list request sets arg1 to 1, so this step-back runs only for page
                    // loads. A failed pull-up from page 2 goes back to page 1, and the next pull
                    // asks for page 2 again.
                    if (msg.arg1 == 1 && pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    // Same rule as the server-error case: only a failed page request undoes its
                    // page increment.
                    if (msg.arg1 == 1 && pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };

    /**
     * 获取老师视频数据
     */
    private void getVideoBytype(){
        // Sends the page request for the current pageIndex. The callbacks post code 1 with the
        // body on success, and code 2 or 3 with arg1 set to 1 on failure.
        startLoading();
        // If no userId is stored, the empty default is sent as the id.
        String stuId = (String) SharedPreferencesUtils.getParam("userId","");
        // Keys and values are matched by position, so both arrays must keep the same order and
        // length. The type is fixed at "1".
        String[] keypass = new String[]{"id","type","pageNumber","pageSize"};
        String[] valuepass = new String[]{stuId,"1",pageIndex + "",pageSize + ""};
        // The callback may run off the UI thread, so it only builds a Message and sends it to the
        // Handler.
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/userCourse", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {

            @Override
            public void onSuccess(String result) {
                Message msg =  handler.obtainMessage();
                msg.what =1;
                msg.obj = result;
                handler.sendMessage(msg);

            }

            @Override
            public void onError(Exception exception) {
                Message msg =  handler.obtainMessage();
                msg.what =2;
                msg.arg1 = 1;
                handler.sendMessage(msg);

            }

            @Override
            public void notNet() {
                Message msg =  handler.obtainMessage();
                msg.what =3;
                msg.arg1 = 1;
                handler.sendMessage(msg);

            }
        });
    }

    /**
     * Asks the server to collect the video with this id. The result is handled as code 10.
     * Failures post code 2 or 3 without arg1, so paging is not changed.
     */
    private void collectionVideo(String id){
        startLoading();
        String[] key = {"id"};
        String[] value = {id};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/collectCourse",key,value,new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = 10;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception exception) {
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

    /**
     * Asks the server to remove the video from the collection. The result is handled as code 12,
     * and failures go the same way as for collecting.
     */
    private void cancelCollectionCourse(String id){
        startLoading();
        String[] key = {"id"};
        String[] value = {id};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/cellCollectCourse",key,value,new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = 12;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception exception) {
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

    /**
     * Asks the server to like the video. The result is handled as code 14, and failures leave
     * pageIndex alone.
     */
    private void likeCourse(String id){
        startLoading();
        String[] key = {"id"};
        String[] value = {id};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/likeCourse",key,value,new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = 14;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception exception) {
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

    /**
     * Asks the server to remove the like. The result is handled as code 16, and failures leave
     * pageIndex alone.
     */
    private void cancelLikeCourse(String id){
        startLoading();
        String[] key = {"id"};
        String[] value = {id};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/cellLikeCourse",key,value,new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = 16;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception exception) {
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
