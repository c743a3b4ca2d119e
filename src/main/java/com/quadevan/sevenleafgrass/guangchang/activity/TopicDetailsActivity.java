/*
 * Shows one forum topic with its comments and lets a logged-in user comment on it, or, if they
 * posted the topic, reply to a comment. initData wires the adapter and calls getTopicDetails;
 * every request callback posts a Message to handler, which parses the JSON on the main thread,
 * fills the header through setTopicDetailsData and refreshes the comment list. setTopicDetailsData
 * stores formId and louZhuId, which the comment and reply requests and the reply permission check
 * read, so those carry real ids only after a successful detail load. Comment and reply responses
 * share the COMMENT_TOPIC code, and on success the details are reloaded with isAfterComment set to
 * "1".
 */
package com.quadevan.sevenleafgrass.guangchang.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.TopicDetailsBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.activity.ZoomImageViewActivity;
import com.quadevan.sevenleafgrass.guangchang.adapter.CommentAdapter;
import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.yu.base.BaseActivity;
import com.yu.base.BaseDialog;
import com.yu.base.BaseTitleBar;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.picgridview.NineGridLayout;
import com.yu.picgridview.NineGridTestLayout;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetailsActivity extends BaseActivity {
    @BindView(R.id.activity_topic_details_title)
    BaseTitleBar titleBar;
    @BindView(R.id.item_topic_headimg)
    ImageView userHeadImg;
    @BindView(R.id.item_topic_username)
    TextView tvUserName;
    @BindView(R.id.item_topic_createtime)
    TextView tvCreateTime;
    @BindView(R.id.item_topic_type)
    TextView tvType;
    @BindView(R.id.item_topic_title)
    TextView tvTitle;
    @BindView(R.id.item_topic_introduce)
    TextView tvIntroduce;
    @BindView(R.id.item_topic_img1)
    ImageView img1;
    @BindView(R.id.item_topic_img2)
    ImageView img2;
    @BindView(R.id.item_topic_img3)
    ImageView img3;
    @BindView(R.id.item_topic_browse_num)
    TextView tvBrowseNum;
    @BindView(R.id.item_topic_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.activity_topic_details_comment_num)
    TextView tvaLLCommentNum;//评论的条数
    @BindView(R.id.activity_topic_details_list)
    ListView commentList;
    @BindView(R.id.ed_replay)
    EditText edReplay;
    @BindView(R.id.layout_nine_grid)
    NineGridTestLayout nineGird;
    /**
     * Rows backing the comment ListView. Handler case 1 replaces this reference with the freshly
     * loaded comments and hands it to the adapter, so item clicks index into the most recently
     * loaded list.
     */
    private List<TopicDetailsBean.TopicDetailsEntity.CommentsViewEntity> list = new ArrayList<>();
    private CommentAdapter adapter;
    /**
     * Message code shared by the comment and reply responses; the codes 1, 2 and 3 are written
     * literally for detail results, server errors and no network.
     */
    private static final int COMMENT_TOPIC = 12;
    /**
     * Empty until setTopicDetailsData runs, so a comment sent before the first load carries an
     * empty forumId.
     */
    private String formId = "";//帖子id
    /**
     * Compared with the stored userId to decide whether the current user may reply to comments.
     */
    private String louZhuId = "";//楼主id
    private String u_name = "";
    private  TopicDetailsBean.TopicDetailsEntity  data;


    @Override
    public int findViewByLayout() {
        return R.layout.activity_topic_details;
    }

    @Override
    public void initData() {
        super.initData();
        // Panning keeps the bottom comment box visible above the keyboard without resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // An empty account means nobody is logged in; the listeners read it again so a login made
        // after this screen opened is seen.
        u_name = (String) SharedPreferencesUtils.getParam("userAccount", "");
        // Making the head image focusable in touch mode gives the initial focus somewhere other
        // than the comment box.
        userHeadImg.setFocusable(true);
        userHeadImg.setFocusableInTouchMode(true);
        tvCommentNum.setVisibility(View.GONE);
        titleBar.setTitle("话题详情");
        setImmerseLayout(titleBar.layout_title);
        adapter = new CommentAdapter(this, list);
        commentList.setAdapter(adapter);

        // Empty flag marks the first load; after a successful comment the reload passes "1"
        // instead.
        getTopicDetails("");

    }

    @Override
    public void addListener() {
        super.addListener();
        //给软键盘添加事件
        edReplay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The login check comes before the action check, so any editor action while logged
                // out clears stored data, opens the login screen and is not consumed.
                u_name = (String) SharedPreferencesUtils.getParam("userAccount", "");
                if (TextUtils.isEmpty(u_name)) {
                    ToastUtils.showToast("请登录之后再进行评论", 100);
                    SharedPreferencesUtils.ClearData();
                    mystartActivity(LoginActivity.class);
                    return false;
                }
                // Accepts either the IME send action or a hardware Enter key; the event is null
                // for pure IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Concatenation turns the Editable into a String; whitespace-only text counts
                    // as non-empty and is sent.
                    String content = edReplay.getText() + "";
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast("请输入评论的内容", 100);
                    } else {
                        //请求后台，进行信息的发送。
                        commentTopic(content, formId);
                        //键盘收回
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edReplay.getWindowToken(), 0);
                    }
                    // The send action is consumed even when the content is empty, so the keyboard
                    // stays up with the toast.
                    return true;
                }
                return false;
            }
        });
        commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping one's own comment does nothing.
                String userId = (String) SharedPreferencesUtils.getParam("userId", "");
                if(userId.equals(list.get(position).getSysUserId())){
                    return;
                }
                u_name = (String) SharedPreferencesUtils.getParam("userAccount", "");
                if (TextUtils.isEmpty(u_name)) {
                    ToastUtils.showToast("请登录之后再进行回复", 100);
                    SharedPreferencesUtils.ClearData();
                    mystartActivity(LoginActivity.class);
                } else {
                    String comId = list.get(position).getId();
                    String param = (String) SharedPreferencesUtils.getParam("userType", "");
                    //判断登陆用户的账号是否是楼主
                    if (louZhuId.equals(userId)) {
                        replayComment(comId, list.get(position).getSysUserName());
                    } else {
                        ToastUtils.showToast("只有帖主才能对评论进行回复哦!", 100);
                    }
                }
            }
        });
    }

    /**
     * 编辑回复评论
     */
    private void replayComment(String comId, String name) {
        // Bottom-anchored dialog; the local edReplay shadows the field and refers to the dialog's
        // own input box.
        AlertDialog dia = BaseDialog.creatDialog(this, R.layout.dialog_replay, Gravity.BOTTOM);
        EditText edReplay = (EditText) dia.getWindow().findViewById(R.id.ed_replay);
        edReplay.setHint("回复："+name);
        edReplay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same send detection as the main box, but with no login check here because only
                // the logged-in poster reaches this dialog.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String content = edReplay.getText() + "";
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast("请输入评论的内容", 100);
                    } else {
                        //请求后台，进行信息的发送。
                        tieZhuReplayCommentTopic(content, comId);
                        //键盘收回
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edReplay.getWindowToken(), 0);
                        // The dialog closes only after a non-empty reply is sent; with empty
                        // content it stays open.
                        dia.dismiss();
                    }

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, so
     * handleMessage runs where views may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every request calls startLoading, and every outcome arrives here, so each message
            // ends the loading state.
            stopLoading();
            // Error messages carry no obj, so message becomes "null" for them; only codes 1 and
            // COMMENT_TOPIC read it.
            String message = msg.obj + "";
            switch (msg.what) {
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);

                    break;
                case 2:
                    ToastUtils.showToast("服务器异常", 100);

                    break;
                case 1:
                    LogUtil.e("话题详情", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        TopicDetailsBean bean = gson.fromJson(message, TopicDetailsBean.class);
                        // The server signals success with flag "200"; any other flag shows the
                        // server's msg and leaves the screen as it was.
                        if ("200".equals(bean.getFlag())) {

                            data = bean.getData();
                            setTopicDetailsData(data);
                            // Comments come back inside the detail payload, so posting a comment
                            // refreshes the list through this same path.
                            list = data.getCommentsView();
                            adapter.refreshData(list);
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }

                    }
                    break;
                case COMMENT_TOPIC:
                    LogUtil.e("用户评论话题", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject obj = new JSONObject(message);
                            String state = obj.getString("flag");
                            String toastMsg = obj.getString("msg");
                            if ("200".equals(state)) {
                                // Cleared also after a reply sent from the dialog, since both
                                // responses use COMMENT_TOPIC.
                                edReplay.setText("");//清空输入框的内容
                                //重新请求后台接口，获得最新的评论数据
                                getTopicDetails("1");
                                ToastUtils.showToast(toastMsg, 100);
                            } else {
                                ToastUtils.showToast(toastMsg, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 给话题详情的界面赋值
     * @param data
     */
    private void setTopicDetailsData(TopicDetailsBean.TopicDetailsEntity data) {
        //发帖人的头像
        GlideImageLoadUtils.showImageViewToCircle(this, R.drawable.icon_default_head, data.getSysUser().getPhoto(), userHeadImg);
        // Expects getSysUser and getForumType to be non-null; a missing object would throw
        // NullPointerException here or below.
        if (TextUtils.isEmpty(data.getSysUser().getNickName())) {
            tvUserName.setText("暂未设置");
        } else {
            tvUserName.setText(data.getSysUser().getNickName());
        }
        // Empty fields leave the text view unchanged rather than blanking it.
        if (!TextUtils.isEmpty(data.getCreateDate())) {
            tvCreateTime.setText(data.getCreateDate());
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(data.getForumType().getName())) {
            tvType.setText("#" + data.getForumType().getName() + "#");
        }
        String typeColor = data.getForumType().getColor();
        if (!TextUtils.isEmpty(typeColor)) {
            try {
                // parseColor takes forms such as "#RRGGBB"; an unrecognised string throws
                // IllegalArgumentException, caught so the type keeps its layout colour.
                tvType.setTextColor(Color.parseColor(typeColor));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(data.getTitle())) {
            tvTitle.setText(data.getTitle());
        }
        if (!TextUtils.isEmpty(data.getContent())) {
            tvIntroduce.setText(data.getContent());
        }

        //显示话题的图片
        final String imgs   = data.getImg();//图片的url集合
        if (!TextUtils.isEmpty(imgs)) {
          // Comma-separated URLs, e.g. "a.jpg,b.jpg" gives two entries; Arrays.asList wraps the
          // array as a fixed-size list.
          String[] imgurls=  imgs.split(",");
          List<String> list= Arrays.asList(imgurls);
            nineGird.setVisibility(View.VISIBLE);
            nineGird.setUrlList(list);
        }else{
            nineGird.setVisibility(View.GONE);
        }
        // Registered even when the grid is hidden; the click splits imgs again and passes the
        // tapped index and all URLs to the zoom screen.
        nineGird.setImageOnClickListener(new NineGridLayout.ImageOnClickListener() {
            @Override
            public void imageOnclick(View v, int i) {
                String[] imgurls=  imgs.split(",");

                    //普通的item点击事件
                Intent intent = new Intent(TopicDetailsActivity.this, ZoomImageViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index",i);
                bundle.putStringArray("image", imgurls);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //显示浏览量
        if (!TextUtils.isEmpty(data.getLookNum())) {
            tvBrowseNum.setText("浏览量:" + data.getLookNum());
        }else{
            tvBrowseNum.setText("浏览量:" + "0");
        }
        if (!TextUtils.isEmpty(data.getComMentsNum())) {
            tvaLLCommentNum.setText("(" + data.getComMentsNum() + ")");
        }else{
            tvaLLCommentNum.setText("(" + "0" + ")");
        }
        // Saved after the view is filled; the comment, reply and permission paths depend on these
        // two ids.
        formId = data.getId();//此处保存帖子的id
        louZhuId = data.getSysUser().getId();//此处保存楼主的id
    }

    @OnClick({R.id.btn_title_left, R.id.activity_topic_details_comment_layout})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.activity_topic_details_comment_layout:
                //查看所有的评论
                if (data == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("forumId",data.getId());
                bundle.putString("comMentsNum",data.getComMentsNum());
                mystartActivity(AllCommentActivity.class,bundle);
                break;
            case R.id.btn_title_left:
                // Reports result code 101 to the caller before leaving.
                setResult(101);
                onBackPressed();
                break;
        }
    }

    /**
     * 获取话题的详情
     */
    private void getTopicDetails(String isAfterComment) {
        startLoading();
        // Requires the launching Intent to carry extras with "topicId"; without extras getExtras
        // returns null and this throws.
        String topicId = getIntent().getExtras().getString("topicId");
        String[] keypass = new String[]{"id", "isAfterComment"};
        String[] valuepass = new String[]{topicId, isAfterComment};
        // The callbacks need not run on the main thread, so they only post Messages and leave UI
        // work to handler.
        HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/forum/findOne", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // obtainMessage takes a pooled Message already targeted at handler.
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

    /**
     * 对话题进行评论
     *
     * @param msg      评论的内容
     * @param courseId 话题的id
     */
    private void commentTopic(String msg, String courseId) {
        startLoading();
        String[] key = new String[]{"msg", "forumId"};
        // courseId is the topic id, which the caller passes from formId.
        String[] value = new String[]{msg, courseId};
        HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/userComment/comforum", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = COMMENT_TOPIC;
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


    /**
     * 帖主回复评论
     *
     * @param msg      回复的内容
     * @param comId    评论的id
     */
    private void tieZhuReplayCommentTopic(String msg, String comId) {
        //此处调用的是楼主回复的接口
        startLoading();
        String[] key = new String[]{"msg", "comId", "forumId"};
        // Sends the topic id with the comment id; the response is handled exactly like a new
        // comment.
        String[] value = new String[]{msg, comId,formId};
        HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/userComment/teacherReplyForumCom", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = COMMENT_TOPIC;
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
