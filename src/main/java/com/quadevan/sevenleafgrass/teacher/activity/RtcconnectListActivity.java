/*
 * Lists the users who applied to connect to a course, and lets the user connect to or hang up on
 * each one. The course id comes from the launching intent, initData loads the applications, and
 * each row's button posts either a connect or a hang-up request. All three requests report to one
 * shared handler through message codes. The handler parses the reply, then either refreshes the
 * list or, after a successful connect or hang-up, returns result code 101 with a "tag" extra to
 * the caller and closes.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bean.LinkListBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;
import com.yu.view.IconButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcconnectListActivity extends BaseActivity {

    @BindView(R.id.activity_refresh_list_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_refresh_list)
    PullToRefreshListView refreshList;

    /**
     * Rows shown by the adapter; the list request's reply replaces them wholesale.
     */
    private List<LinkListBean.DataBean> datas = new ArrayList<>();
    /**
     * Handler message codes are 1 for the list reply, 2 for a server error and 3 for no network,
     * plus these two for connect and hang-up replies. Codes 2 and 3 are shared by all three
     * requests.
     */
    private final int CODE_LINK = 10;
    private final int CODE_UP_LINK = 11;

    private RtccAdapter adapter = null;
    /**
     * Course id sent with every request; it stays empty when the intent has no extras or no "id"
     * entry.
     */
    private String id = "";


    @Override
    public int findViewByLayout() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("连麦申请");
        setImmerseLayout(titleBar.layout_title);

        // The adapter must exist before getApplyLinkList runs, because the handler calls
        // adapter.refreshData when the reply arrives.
        adapter = new RtccAdapter(this, datas, R.layout.item_rtc_list);
        refreshList.setAdapter(adapter);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id", "");
        }

        getApplyLinkList();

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
    }

    //获取连线列表
    private void getApplyLinkList() {
        // Each startLoading is matched by the stopLoading at the top of handleMessage, which every
        // outcome code reaches.
        startLoading();
        String url = "http://203.0.113.10:8399/qssd/api/auth/course/noTourist/getConnectApplyList";
        String[] key = {"courseId"};
        String[] value = {id};
        // Each callback only packs its outcome into a Message; all parsing and UI work happen in
        // handleMessage on the handler's thread.
        HttpConnectUtil.sendPost(url, key, value, new HttpConnectUtil.HttpCallbackListener() {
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

    //申请连线
    private void applyLink(String u_id) {
        // Asks to connect the given user to the course. A successful reply carries the user id,
        // room name and token that are handed back to the caller.
        startLoading();
        String url = "http://203.0.113.10:8399/qssd/api/auth/course/noTourist/masterConnect";
        String[] key = {"courseId", "targetUserId"};
        String[] value = {id, u_id};
        HttpConnectUtil.sendPost(url, key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = CODE_LINK;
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

    //挂断连线
    private void upLink() {
        // Hang-up sends only the course id, so the request does not depend on which row's button
        // was pressed.
        startLoading();
        String url = "http://203.0.113.10:8399/qssd/api/auth/course/noTourist/hangup";
        String[] key = {"courseId"};
        String[] value = {id};
        HttpConnectUtil.sendPost(url, key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = CODE_UP_LINK;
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
            // String concatenation turns a null obj, as the error codes send, into the text "null"
            // instead of throwing; only codes 1, 10 and 11 read it.
            String obj = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("申请连麦人列表", obj);
                    if (!TextUtils.isEmpty(obj)) {
                        Gson gson = new Gson();
                        LinkListBean data = gson.fromJson(obj, LinkListBean.class);
                        // Each list reply replaces the whole row list, and the adapter is
                        // refreshed with the new list.
                        datas = data.getData();
                        adapter.refreshData(datas);
                    }
                    break;
                case CODE_LINK:
                    // the response carries the room token, so it is not logged
                    if (!TextUtils.isEmpty(obj)) {
                        try {
                            // A reply counts as success only when its "flag" string equals "200";
                            // any other flag shows the reply's "msg" as a toast and keeps this
                            // screen open. A missing key or a malformed body lands in the
                            // JSONException catch, which only prints the trace.
                            JSONObject job = new JSONObject(obj);
                            String flag = job.getString("flag");
                            if ("200".equals(flag)) {
                                job = job.getJSONObject("data");
                                String userId = job.getString("userId");
                                String roomName = job.getString("roomName");
                                String token = job.getString("token");
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("userId", userId);
                                bundle.putString("roomName", roomName);
                                bundle.putString("token", token);
                                bundle.putString("tag", "lm");
                                intent.putExtras(bundle);
                                // The room details go back to the starting activity under result
                                // code 101 with tag "lm"; onBackPressed then closes this screen so
                                // the result is delivered.
                                setResult(101, intent);
                                onBackPressed();
                            } else {
                                ToastUtils.showToast(job.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case CODE_UP_LINK:
                    LogUtil.e("挂断连麦", obj);
                    if (!TextUtils.isEmpty(obj)) {
                        try {
                            JSONObject job = new JSONObject(obj);
                            String flag = job.getString("flag");
                            if ("200".equals(flag)) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // Same result code as a connect, so the caller tells the two apart
                                // by "tag" being "gd" rather than "lm".
                                bundle.putString("tag", "gd");
                                intent.putExtras(bundle);
                                setResult(101, intent);
                                onBackPressed();
                            } else {
                                ToastUtils.showToast(job.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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


    private class RtccAdapter extends CommonAdapter<LinkListBean.DataBean> {

        public RtccAdapter(Context context, List<LinkListBean.DataBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final LinkListBean.DataBean data) {
            holder.setText(R.id.item_my_follow_username, data.getNickName());
            holder.setText(R.id.item_my_follow_age_city_length, data.getAddress());
            ImageView head = (ImageView) holder.getView(R.id.item_my_follow_userhead);
            final IconButton btnTrc = (IconButton) holder.getView(R.id.btn_trc);
            ImageView ivSex = (ImageView) holder.getView(R.id.iv_sex);
            GlideImageLoadUtils.showImageViewToCircle(RtcconnectListActivity.this, R.drawable.icon_default_head, data.getPhoto(), head);
            String sex = data.getSex();
            if ("0".equals(sex)) {
                ivSex.setImageResource(R.drawable.icon_girl);
            } else {
                ivSex.setImageResource(R.drawable.icon_boy);
            }
            // A "living" value of "0" shows the connect label on blue and sends a click to
            // applyLink with this row's id; any other value shows the hang-up label on red and
            // sends it to upLink. The listener captures this bind's values, so each bind of a
            // recycled row sets a fresh one.
            final String isLving = data.getLiving();
            if ("0".equals(isLving)) {
                btnTrc.setText("连麦");
                btnTrc.setBackgroundResource(R.drawable.circle_button_bg_blue);
            } else {
                btnTrc.setText("挂断");
                btnTrc.setBackgroundResource(R.drawable.circle_button_bg_red);
            }

            btnTrc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(isLving)) {
                        applyLink(data.getId());
                    } else {
                        upLink();
                    }
                }
            });

        }
    }


}
