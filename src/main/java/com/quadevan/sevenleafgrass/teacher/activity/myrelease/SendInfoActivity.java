/*
 * Shows the messages a teacher has sent for one course and the avatars of that course's students,
 * and lets the teacher send a new message. Both network calls read the course id from shared
 * preferences and post their outcome to handler as a Message whose what field selects the branch,
 * and all view updates happen there. Codes 1 and SEND_INFO_LIST carry a raw JSON response, while
 * codes 2 and 3 are shared by both requests for server failure and no network. A successful send
 * clears the input and calls sendInfoList again, so the list is refetched after every send.
 */
package com.quadevan.sevenleafgrass.teacher.activity.myrelease;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.SendInfoListBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseActivity;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.view.MyListView;
import com.yu.view.PileLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师发送的消息列表页面
 */
public class SendInfoActivity extends BaseActivity {

    @BindView(R.id.pile_layout)
    PileLayout pileLayout;
    @BindView(R.id.activity_send_info_listview)
    MyListView myListView;
    @BindView(R.id.ed_replay)
    EditText ed_replay;

    /**
     * Handler code for the message-list response. It is 10, which keeps it apart from the literal
     * codes 1 to 3 used for the send result and the two failure cases.
     */
    private static final int SEND_INFO_LIST = 10;

    private SendInfoAdapter adapter;
    /**
     * Starts empty and is handed to the adapter in initData. After each successful list load, this
     * field is replaced with the server's list, which is then passed to refreshData.
     */
    private List<SendInfoListBean.SendInfoListEntity.MsgEntity> list = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_send_info;
    }

    @Override
    public void initData() {
        super.initData();
        // ADJUST_PAN keeps the layout size fixed and pans the window, so the focused reply box
        // stays visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setImmerseLayout();
        // The adapter has to exist before sendInfoList runs, because the handler calls refreshData
        // on it when the response arrives.
        adapter = new SendInfoAdapter(this, list);
        myListView.setAdapter(adapter);

        // 发送消息列表
        sendInfoList();
    }

    /**
     * 给控件设置头像图片
     *
     * @param photo
     */
    public void initPraises(List<String> photo) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Old avatars are removed first, so each list load replaces the row instead of appending
        // to it.
        pileLayout.removeAllViews();
        for (int i = 0; i < photo.size(); i++) {
            // Indices 0 to 7 get avatars, so at most eight are shown; at index 8 a single more
            // indicator is added and the loop stops. For example, 12 photos give eight avatars
            // plus the indicator, while exactly 8 photos give eight avatars and no indicator.
            if (i > 7) {
                ImageView imageView = (ImageView) inflater.inflate(R.layout.item_hot_post, pileLayout, false);
                imageView.setImageResource(R.drawable.img_user_more);
                pileLayout.addView(imageView);
                break;
            } else {
                ImageView imageView = (ImageView) inflater.inflate(R.layout.item_hot_post, pileLayout, false);
                GlideImageLoadUtils.showImageViewToCircle(this, R.drawable.icon_default_head, photo.get(i), imageView);
                pileLayout.addView(imageView);
            }
        }
    }

    @Override
    public void addListener() {
        super.addListener();

        ed_replay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Fires for the keyboard's send action or for an Enter key event. The event is
                // null when the callback comes from an IME action, hence the null check before
                // reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 回车键
                    String text = "" + ed_replay.getText();
                    // Only a zero-length entry is rejected; text made only of spaces is still
                    // sent.
                    if (TextUtils.isEmpty(text)) {
                        ToastUtils.showToast("发送的内容不能为空", 100);
                    } else {
                        // 发送消息
                        sendInfoToStudent(text);

                        // 隐藏输入法软键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // The keyboard is hidden as soon as the request starts, but the box is
                        // cleared only later, once the server reports success.
                        imm.hideSoftInputFromWindow(ed_replay.getWindowToken(), 0);
                    }
                    // Returning true for both the empty and non-empty case consumes the action, so
                    // the editor's default handling for it is not applied.
                    return true;
                }
                return false;
            }
        });
    }

    // 点击事件
    @OnClick({R.id.activity_send_info_back})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.activity_send_info_back:
                onBackPressed();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Loading is stopped for every code, so each startLoading in the request methods is
            // ended by the single message that its callback posts.
            stopLoading();
            String obj = "" + msg.obj;
            switch (msg.what) {
                case 1:// 老师发送信息
                    LogUtil.e("老师发送消息", obj);
                    if (!TextUtils.isEmpty(obj)) {
                        try {
                            JSONObject jsonObject = new JSONObject(obj);
                            String flag = jsonObject.getString("flag");
                            String message = jsonObject.getString("msg");
                            // A flag of 200 means the send succeeded. Either way the server's msg
                            // text is shown as a toast. On success the box is also cleared and the
                            // list refetched, which starts a new loading cycle.
                            if ("200".equals(flag)) {
                                ed_replay.setText("");
                                // 重新获取发送消息列表数据
                                sendInfoList();

                                ToastUtils.showToast(message, 100);
                            } else {
                                ToastUtils.showToast(message, 100);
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
                case SEND_INFO_LIST:    // 发送消息列表
                    LogUtil.e("发送消息列表", obj);
                    if (!TextUtils.isEmpty(obj)) {
                        Gson gson = new Gson();
                        SendInfoListBean bean = gson.fromJson(obj, SendInfoListBean.class);
                        // The whole response is parsed with Gson into SendInfoListBean. Its data
                        // carries both the student photo URLs for initPraises and the message
                        // entities for the adapter.
                        if ("200".equals(bean.getFlag())) {
                            SendInfoListBean.SendInfoListEntity data = bean.getData();
                            // 学生头像数组
                            List<String> photo = data.getPhoto();
                            initPraises(photo);

                            list = data.getMsg();
                            adapter.refreshData(list);
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 老师给学生发送信息
     *
     * @param content 内容
     */
    private void sendInfoToStudent(String content) {
        startLoading();
        // courseId is read from shared preferences at call time, so the request uses whatever
        // course id was stored last.
        String courseId = (String) SharedPreferencesUtils.getParam("courseId", "");
        String[] key = {"courseId", "msg"};
        String[] value = {courseId, content};
        String url = "http://203.0.113.1:8399/qssd/api/auth/sysMessage/pushMessageForCourse";
        HttpConnectUtil.sendPost(url, key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String response) {
                // obtainMessage returns a Message already targeted at handler; only the code and,
                // on success, the response body are filled in.
                android.os.Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                android.os.Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
            }

            @Override
            public void notNet() {
                android.os.Message message = handler.obtainMessage();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
    }


    /**
     * 课程下发送消息列表
     */
    private void sendInfoList() {
        startLoading();
        String courseId = (String) SharedPreferencesUtils.getParam("courseId", "");
        String[] key = {"courseId"};
        String[] value = {courseId};
        String url = "http://203.0.113.1:8399/qssd/api/auth/sysMessage/messageForCourse";
        HttpConnectUtil.sendPost(url, key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String response) {
                android.os.Message message = handler.obtainMessage();
                message.what = SEND_INFO_LIST;
                message.obj = response;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                android.os.Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
            }

            @Override
            public void notNet() {
                android.os.Message message = handler.obtainMessage();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
    }

}
