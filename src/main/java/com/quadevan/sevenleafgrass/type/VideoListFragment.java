/*
 * initData reads the course type and kind from the arguments and attaches the adapter to the
 * shared list. Each time the page becomes visible, getVideoList posts the type id and kind to the
 * course query. The HTTP callbacks pass their outcome to the handler as codes 1 (reply text), 2
 * (request failure) and 3 (no network). The handler hides the loading view, replaces the list on a
 * good reply and shows a toast otherwise. Row clicks read the same list by position.
 */
package com.quadevan.sevenleafgrass.type;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.bean.CourseListBean;
import com.bean.CourseTypeBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.adapter.VideoAdapter;
import com.quadevan.sevenleafgrass.teacher.activity.VideoDetailsActiviy;
import com.yu.base.BaseFrament;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;
import com.yu.view.PullUpLoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses of one course type (argument "data") and course kind (argument "tag", sent as
 * "type"), reloaded each time the page comes into view. A row opens the video details.
 */
public class VideoListFragment extends BaseFrament {
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    PullUpLoadMoreListView myListView;
    /**
     * The one list behind the adapter. It is changed only in the handler, followed by refreshData.
     */
    private List<CourseListBean.CourseListEntity> list = new ArrayList<>();
    private VideoAdapter adapter;
    /**
     * Stays null when there are no arguments or no "data", and then the page never loads.
     */
    private CourseTypeBean.CourseTypeAEntity data;
    /**
     * Falls back to "0" both when there are no arguments and when "tag" is absent.
     */
    private String type = "0";

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_listview;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            data = (CourseTypeBean.CourseTypeAEntity) getArguments().getSerializable("data");
            type = getArguments().getString("tag", "0");
        }
        adapter = new VideoAdapter(getActivity(), list);
        myListView.setAdapter(adapter);
    }

    @Override
    public void addListener() {
        super.addListener();
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Marks the caller as the student side (学生) and passes the id of the clicked
                // course to the details screen.
                bundle.putString("fromPage", "学生");
                // Uses the position directly as an index into list, so the rows must match list
                // one to one.
                bundle.putString("videoId", list.get(position).getId());
                mystartActivity(VideoDetailsActiviy.class, bundle);
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads on every appearance, so coming back to the page fetches again and replaces the
        // rows.
        if (isVisible && data != null) {
            getVideoList();
        }
    }

    private void getVideoList() {
        // Each of the three callbacks ends in a handler message, and the handler calls stopLoading
        // first in every case, so the loading view always ends.
        startLoading();
        // Keys and values pair by index: couType.id gets the type's id, and type gets the kind.
        String[] keypass = {"couType.id", "type"};
        String[] valuepass = {data.getId(), type};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/queryByPage", keypass,
                valuepass, new HttpConnectUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Views are touched only in the handler, which runs on the thread that
                        // created it, so the reply text is passed along as the message's obj.
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Exception e) {
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void notNet() {
                        handler.sendEmptyMessage(3);
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopLoading();
            // A null obj, as sent with codes 2 and 3, becomes the text "null" here, but only code
            // 1 reads message.
            String message = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("课程列表（类型）", message);
                    // An empty reply changes nothing and shows no toast.
                    if (!TextUtils.isEmpty(message)) {
                        CourseListBean bean = new Gson().fromJson(message, CourseListBean.class);
                        // Only the flag "200" counts as success. Any other flag shows the server's
                        // msg and leaves the old rows in place.
                        if ("200".equals(bean.getFlag())) {
                            // Old rows are cleared even when data is null, so a success with no
                            // data leaves the page empty.
                            list.clear();
                            if (bean.getData() != null) {
                                list.addAll(bean.getData());
                            }
                            adapter.refreshData(list);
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
