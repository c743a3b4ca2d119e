/*
 * Binds a teacher's upcoming or paused live courses into list rows and lets the teacher start,
 * continue or end each live session from its row. Tapping a button stores the row's course id in
 * liveId and posts it to the server. The HTTP callbacks hand each outcome to the handler as a
 * message code. A successful start connects to RongIM and then opens LiveActivity with the push
 * URL the server returned. A successful end calls the registered OnRefreshListener so the owner
 * can reload the list, and errors or non-200 flags are shown as toasts.
 */
package com.quadevan.sevenleafgrass.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bean.TeacherHomePageBean;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.teacher.activity.LiveActivity;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.MyApplication;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutToLiveAdapter extends CommonAdapter<TeacherHomePageBean.TeacherHomePageEntity.TeacherIsLiveEntity> {
    /**
     * One progress dialog shared by both requests: it is shown when a request is sent and closed
     * by the first message the handler receives.
     */
    private Wating wating = new Wating();

    /**
     * Message code for the end-live response; it differs from 1 (start response), 2 (server error)
     * and 3 (no network) so handleMessage can tell the two successes apart.
     */
    private static final int LIVE_CANCEL = 10;

    public AboutToLiveAdapter(Context context, List<TeacherHomePageBean.TeacherHomePageEntity.TeacherIsLiveEntity> data) {
        super(context, data, R.layout.item_about_to_live);
    }

    @Override
    public void convert(ViewHolder holder, final TeacherHomePageBean.TeacherHomePageEntity.TeacherIsLiveEntity entity) {
        TextView tvTitle = holder.getView(R.id.item_browse_records_title);
        TextView tvStartTime = holder.getView(R.id.item_browse_records_play_time);
        TextView tvSpendTime = holder.getView(R.id.item_browse_records_spend_time);
        final TextView tvStart = holder.getView(R.id.start_live_btn);
        final TextView tvEnd = holder.getView(R.id.end_live_btn);

        // The bracketed course type comes before the name, e.g. type "A" and name "B" give "【A】B";
        // when both are empty the title is blank.
        StringBuilder tittle = new StringBuilder();
        if (!TextUtils.isEmpty(entity.getCouTypeName())) {
            tittle.append("【" + entity.getCouTypeName() + "】");
        }
        if (!TextUtils.isEmpty(entity.getName())) {
            tittle.append(entity.getName());
        }
        tvTitle.setText(tittle.toString());

        if (!TextUtils.isEmpty(entity.getLiveBeginDate())) {
            tvStartTime.setText("开播时间:" + entity.getLiveBeginDate());
        } else {
            tvStartTime.setText("开播时间:暂未设置");
        }
        String time = "";
        // The duration is read as milliseconds and split into whole hours and the remaining
        // minutes, e.g. "5400000" gives "01小时30分钟". A non-numeric value makes Long.parseLong throw
        // NumberFormatException out of convert.
        if (!TextUtils.isEmpty(entity.getTime())) {
            long millis = TextUtils.isEmpty(entity.getTime()) ? 0 : Long.parseLong(entity.getTime());
            String dateString = String.format("%02d小时%02d分钟", millis / 3600000, millis / 60000 % 60);
            time = "预计时长:" + dateString;
        } else {
            time = "预计时长:未知";
        }

        // The follower count follows the duration after two tabs; a missing count is shown as 0.
        if (!TextUtils.isEmpty(entity.getAttNum())) {
            time = time + "\t\t" + entity.getAttNum() + "人已关注";
        } else {
            time = time + "\t\t" + "0人已关注";
        }

        tvSpendTime.setText(time);

        final String state = entity.getState();

        // State "0" shows only the start button, and state "2" shows the continue and end buttons.
        // Any other state leaves both buttons' visibility as it already was.
        if ("0".equals(state)) {
            tvStart.setText("开始直播");
            tvStart.setVisibility(View.VISIBLE);
            tvEnd.setVisibility(View.GONE);
        } else  if ("2".equals(state)) {
            tvStart.setText("继续直播");
            tvStart.setVisibility(View.VISIBLE);
            tvEnd.setVisibility(View.VISIBLE);
        }

        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read again when the button is tapped instead of using the state
                // captured during binding, so a tap only acts on "0" or "2".
                liveId = entity.getId();
                String state = entity.getState();
                if ("0".equals(state) || "2".equals(state)) {
                    startLive();
                }
            }
        });

        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveId = entity.getId();
                String state = entity.getState();
                if ("2".equals(state)) {
                    endLive();
                }
            }
        });
    }

    /**
     * Id of the course whose button was tapped last. Both requests send it, and connect reads it
     * again after the server and RongIM replies, so it must not be changed while a start is in
     * progress.
     */
    private String liveId = "";

    /**
     * Posts courseId to the start-live endpoint. Success goes to the handler as code 1 with the
     * raw response body, a failure as code 2 and no network as code 3.
     */
    private void startLive() {
        wating.startProgressDialog(mContext);
        String url;
        url = "http://203.0.113.10:8399/qssd/api/auth/course/noTourist/updateStartLive";

        String[] name = {"courseId"};
        String[] value = {liveId};
        HttpConnectUtil.sendPost(url, name, value, new HttpConnectUtil.HttpCallbackListener() {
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

    /**
     * Same request flow as startLive against the end-live endpoint, except that success is sent as
     * LIVE_CANCEL so the handler refreshes the list instead of opening the live screen.
     */
    private void endLive() {
        wating.startProgressDialog(mContext);
        String url;
        url = "http://203.0.113.10:8399/qssd/api/auth/course/noTourist/updateEndLive";

        String[] name = {"courseId"};
        String[] value = {liveId};
        HttpConnectUtil.sendPost(url, name, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String response) {
                Message msg = handler.obtainMessage();
                msg.what = LIVE_CANCEL;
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

    //更新界面
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is closed before the switch, so it closes for every code, including
            // failures.
            wating.stopProgressDialog();
            // Codes 2 and 3 carry no obj, so message becomes "null" for them; only codes 1 and
            // LIVE_CANCEL read it.
            String message = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("开始直播", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            // getString throws JSONException when "flag" or "msg" is missing; the
                            // catch only prints the stack trace, so no toast is shown in that
                            // case.
                            String flag = jsonObject.getString("flag");
                            String msg1 = jsonObject.getString("msg");
                            if ("200".equals(flag)) {
                                // On flag "200" the "data" field holds the push URL for the
                                // stream, which is passed on to the RongIM connection step.
                                String pushUrl = jsonObject.getString("data");
                                connect(pushUrl);
                            } else {
                                ToastUtils.showToast(msg1, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case LIVE_CANCEL:

                    LogUtil.e("取消直播", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            String flag = jsonObject.getString("flag");
                            String msg1 = jsonObject.getString("msg");
                            if ("200".equals(flag)) {
                                // The list refreshes only if the owner registered a listener;
                                // without one, a successful end changes nothing on screen.
                                if (l != null) {
                                    l.onRefresh();

                                }
                            } else {
                                ToastUtils.showToast(msg1, 100);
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


    private void connect(final String pushUrl) {
        // Connects only when the current process name equals the app's package name. In any other
        // process the start request ends silently after the dialog closes.
        if (mContext.getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(mContext))) {
            // The RongIM token is read from shared preferences under "ry_token" and defaults to an
            // empty string.
            String token = (String) SharedPreferencesUtils.getParam("ry_token", "");
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                    ToastUtils.showToast("连接聊天室token错误", 100);
                }

                @Override
                public void onSuccess(String userid) {
                    // Broadcasts "com.quadevan.info" first, then opens LiveActivity with the course id
                    // and push URL.
                    Log.d("LoginActivity", "--onSuccess" + userid);
                    Intent intent = new Intent();
                    intent.setAction("com.quadevan.info");
                    mContext.sendBroadcast(intent);
                    Intent i = new Intent(mContext, LiveActivity.class);
                    i.putExtra("id", liveId);
                    i.putExtra("pushUrl", pushUrl);
                    mContext.startActivity(i);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    ToastUtils.showToast("连接聊天室token错误", 100);
                }
            });
        }
    }

    /**
     * Listener that is told to reload after a live session has been ended successfully.
     */
    private OnRefreshListener l;

    public void setOnRefreshListener(OnRefreshListener l) {
        this.l = l;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
