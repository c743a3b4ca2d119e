/*
 * Shows a paged, pull-to-refresh list of the forum posts the signed-in user has joined through
 * comments, and lets the user post a reply to any row from a dialog placed with Gravity.BOTTOM.
 * Becoming visible or a pull-down resets to page 1 and calls getMyPostList, while a pull-up asks
 * for the next page unless the last page came back short. Network callbacks post messages to
 * handler, which ends the loading and refresh indicators, clears or appends to list, and steps
 * pageIndex back when a list request fails. pageIndex, isRefresh, isNonum and position are shared
 * by the listeners, the requests and handler, so a successful reply resets them and reloads page
 * 1.
 */
package com.quadevan.sevenleafgrass.mycenter.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bean.MyPostCommentListBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.guangchang.activity.TopicDetailsActivity;
import com.quadevan.sevenleafgrass.mycenter.adapter.ReplayListAdapter;
import com.yu.base.BaseDialog;
import com.yu.base.BaseFrament;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommentFragment extends BaseFrament{
    @BindView(R.id.fragment_browse_records_refresh_list)
    PullToRefreshListView refreshList;
    @BindView(R.id.no_data)
    TextView no_data;
    /**
     * Backing rows for adapter; handler appends each page to it, and a refresh result clears it
     * first.
     */
    private List<MyPostCommentListBean.MyPostCommentListEntity> list = new ArrayList<>();
    private CommonAdapter<MyPostCommentListBean.MyPostCommentListEntity> adapter;
    /**
     * 1-based page number sent as pageNumber; a pull-up raises it and handler lowers it again when
     * a list request past page 1 fails.
     */
    private int  pageIndex=1;//分页~
    private int pageSize=20;//每页多少条~
    /**
     * Set before every page-1 load; handler clears it on the first flag-"200" result, so the list
     * is emptied only once per refresh.
     */
    private boolean isRefresh;//是否刷新~
    /**
     * List size captured at pull-up, so after a page is appended the first new row is selected:
     * with 20 rows loaded, position is 20, page 2 fills rows 20 to 39, and setSelection(20) shows
     * row 20.
     */
    private int position=0;//刷新完成后跳到的位置~
    /**
     * True once a page returns fewer than pageSize rows; it stops pull-ups from requesting until a
     * refresh that returns data resets it.
     */
    private boolean isNonum;

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_browse_records;
    }
    @Override
    public void initData() {
        super.initData();
        list.clear();
        //设置刷新的模式~
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        setMyCourseCommentAdapter();
    }
    //我参与的帖子评论的adapter~
    private void setMyCourseCommentAdapter() {
        // convert runs for each row shown, so the listeners made inside it capture that row's
        // entity and act on its own comment and forum ids.
        adapter=new CommonAdapter<MyPostCommentListBean.MyPostCommentListEntity>(getActivity(),list,R.layout.item_my_comment) {
            @Override
            public void convert(ViewHolder holder, final MyPostCommentListBean.MyPostCommentListEntity entity) {
                ImageView headImg = (ImageView) holder.getView(R.id.item_my_comment_headimg);//评论者的头像~
                TextView tvNickNmae = (TextView) holder.getView(R.id.item_my_comment_nickname);//评论者的姓名~
                TextView tvReplay = (TextView) holder.getView(R.id.item_my_comment_replay);//回复评论~
                TextView tvCreateTime = (TextView) holder.getView(R.id.item_my_comment_time);//评论者创建的时间~
                TextView tvLatestReplay = (TextView) holder.getView(R.id.item_my_comment_latest_replay);//最新的评论~

                ImageView postImg = (ImageView) holder.getView(R.id.item_my_comment_post_img);//帖子的封面显示的图片~
                TextView tvCreateManAndTitle = (TextView) holder.getView(R.id.item_my_comment_post_nickname);//发起者+标题~
                TextView tvAllTime = (TextView) holder.getView(R.id.item_my_comment_post_all_time);//帖子的内容~

                ListView replayListView = (ListView) holder.getView(R.id.item_my_comment_listview);//话题回复的列表~
                LinearLayout layoutKec = (LinearLayout) holder.getView(R.id.layout_keceng);//跳转话题详情~
                GlideImageLoadUtils.showImageViewToCircle(getActivity(), R.drawable.icon_default_head, entity.getSysUser().getPhoto(),headImg);
                if(TextUtils.isEmpty(entity.getSysUser().getNickName())){
                    tvNickNmae.setText("暂未设置");
                }else {
                    tvNickNmae.setText(entity.getSysUser().getNickName());
                }
                if(!TextUtils.isEmpty(entity.getCreateDate())){
                    tvCreateTime.setText(entity.getCreateDate());
                }
                if(!TextUtils.isEmpty(entity.getMsg())){
                    tvLatestReplay.setText(entity.getMsg());
                }
                if(!TextUtils.isEmpty(entity.getForum().getImg())){
                    // The img value is a comma-separated list and only its first item is loaded;
                    // for "a.jpg,b.jpg" imgs[0] is "a.jpg".
                    String[] imgs = entity.getForum().getImg().split(",");
                    GlideImageLoadUtils.showImageView(getActivity(),R.drawable.ic_stub,imgs[0],postImg);
                }
                // Builds one line from the poster's nick name, the forum type name in brackets
                // coloured with the type's color value, and the title in #1d1d1d, rendered as
                // HTML.
                tvCreateManAndTitle.setText(Html.fromHtml(entity.getForum().getSysUser().getNickName()+"：" +
                        "<font color='"+entity.getForum().getForumType().getColor()+"'>【"+entity.getForum().getForumType().getName()+"】</font>" +
                        "<font color='#1d1d1d'>"+entity.getForum().getTitle()+"</font>"
                ));
                if(!TextUtils.isEmpty(entity.getForum().getContent())){
                    tvAllTime.setText(entity.getForum().getContent());
                }

                //话题回复的列表显示~
                List<MyPostCommentListBean.MyPostCommentListEntity.CommentsEntity> list = entity.getComments();
                // Each row gets its own ReplayListAdapter over that comment's nested replies,
                // given the commenter's id and nick name.
                ReplayListAdapter adapter = new ReplayListAdapter(getActivity(),list, entity.getSysUser().getId(), entity.getSysUser().getNickName());
                replayListView.setAdapter(adapter);
                adapter.refreshData(list);

                //回复评论~评论话题~
                tvReplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        final String userId = (String) SharedPreferencesUtils.getParam("userId", "");
                        final String userType = (String) SharedPreferencesUtils.getParam("userType", "");
                        // A new dialog is created on each tap.
                        final AlertDialog dia = BaseDialog.creatDialog(getActivity(), R.layout.dialog_replay,Gravity.BOTTOM);//创建一个dialog
                        final EditText edReplay = (EditText) dia.getWindow().findViewById(R.id.ed_replay);
                        edReplay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                // Either the IME send action or an Enter key event submits;
                                // returning true consumes the action, false leaves other actions
                                // to the default handling.
                                if (actionId == EditorInfo.IME_ACTION_SEND
                                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                                    //点击发送事件~
                                    String content = edReplay.getText()+"";
                                    if(TextUtils.isEmpty(content)){
                                        ToastUtils.showToast("请输入评论的内容",100);
                                    }else {
                                        // The reply is sent with this comment's id and its forum's
                                        // id; the keyboard is then hidden before the dialog is
                                        // dismissed so it does not stay open over the list.
                                        tieZhuReplayCommentTopic(content,entity.getId(),entity.getForum().getId());
                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(edReplay.getWindowToken(),0);
                                        dia.dismiss();
                                    }
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                });
                //跳转话题详情
                layoutKec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The topic screen receives the forum id under the key "topicId".
                        Bundle bundle=new Bundle();
                        bundle.putString("topicId",entity.getForum().getId());
                        mystartActivity(TopicDetailsActivity.class,bundle);
                    }
                });
            }
        };
        refreshList.setAdapter(adapter);
    }

    @Override
    public void addListener() {
        super.addListener();
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // A pull-down always restarts at page 1 and marks the load as a refresh so handler
                // replaces the list.
                isRefresh = true;
                pageIndex = 1;
                getMyPostList();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (!isNonum) {
                    // After a refresh that has not come back, the pull-up asks for page 1 again.
                    pageIndex = isRefresh ? 1 : pageIndex + 1;
                    getMyPostList();
                    // Read after the request is sent, but the reply arrives later through handler,
                    // so this is still the count before the new page is added.
                    position = list.size();
                } else {
                    // With no more pages no request is made; the pull-up indicator is closed and a
                    // toast shown after a 100 ms delay.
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

    //获取我的评论列表
    private void getMyPostList() {
        // Paired with stopLoading, which handler calls for every message.
        startLoading();
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        // Keys and values are parallel arrays matched by index: the page number, a page size of
        // 20, and the user id from SharedPreferences, or "" if none is stored.
        String[] keypass = {"pageNumber", "pageSize", "id"};
        String[] valuepass = {pageIndex + "", pageSize + "", userId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/forum/userJoinForum",keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // Results reach handler as messages: what 1 carries the body in obj, 2 means an
                // error, 3 no network; arg1 = 1 marks the failure as a list request so handler may
                // roll back pageIndex.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
            @Override
            public void onError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }
            @Override
            public void notNet() {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }
        });
    }
    //话题中心评论回复别人的评论的话题~
    private void tieZhuReplayCommentTopic(String msg, String comId, String forumId) {
        startLoading();
        // Sends the reply text, the comment id it answers and the forum id as parallel key and
        // value arrays.
        String[] key ={"msg","comId","forumId"};
        String[] value={msg,comId,forumId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/userComment/teacherReplyForumCom",key,value,new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                // COMMENT_TOPIC routes the reply's response to its own case in handler.
                msg.what = COMMENT_TOPIC;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                // Reply failures leave arg1 at 0, so handler shows the toast but does not touch
                // pageIndex.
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
     * Chosen apart from the list codes 1 to 3 so reply results are told apart.
     */
    private static final int COMMENT_TOPIC = 12;
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Messages that arrive after the fragment has left its activity are dropped before
                // any view or resource is touched.
                if (getActivity() == null) {
                    return;
                }
                stopLoading();
                refreshList.onRefreshComplete();
                // For error messages obj is null, so result becomes "null"; cases 2 and 3 never
                // read it.
                String result = "" + msg.obj;
                switch (msg.what) {
                    case 1:
                        LogUtil.e("我参与的帖子（评论）列表",result);
                        if(!TextUtils.isEmpty(result)){
                            Gson gson = new Gson();
                            MyPostCommentListBean bean = gson.fromJson(result, MyPostCommentListBean.class);
                            // Only flag "200" counts as success; any other flag shows the server's
                            // msg.
                            if ("200".equals(bean.getFlag())) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    if (isRefresh) {
                                        list.clear();
                                        isRefresh = false;
                                        isNonum = false;
                                    }
                                    // A short page means the end: with pageSize 20 and 7 rows
                                    // returned, isNonum becomes true and later pull-ups only show
                                    // the toast.
                                    if (bean.getData().size() < pageSize && bean.getData().size() >= 0) {
                                        isNonum = true;
                                    }
                                    if (bean.getData() != null && bean.getData().size() > 0) {
                                        // New rows are added at the end, then the list jumps to
                                        // position, the first row of the new page.
                                        list.addAll(list.size(), bean.getData());
                                        refreshList.getRefreshableView().setSelection(position);
                                        adapter.refreshData(list);
                                    }
                                } else {
                                    // An empty page shows the no-data view; an empty refresh
                                    // clears the list, an empty later page keeps it.
                                    if (isRefresh) {
                                        list.clear();
                                        adapter.refreshData(list);
                                        isRefresh = false;
                                    }
                                    refreshList.setEmptyView(no_data);
                                    no_data.setVisibility(View.VISIBLE);
                                    Drawable drawable= getResources().getDrawable(R.drawable.no_publish);
                                    // setCompoundDrawables draws using the drawable's own bounds,
                                    // so they are set to its minimum size first.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                                    no_data.setCompoundDrawables(null,drawable,null,null);
                                    no_data.setText("暂无帖子");
                                }
                            }else{
                                ToastUtils.showToast(bean.getMsg(), 100);
                            }
                        }
                        break;
                    case 2:
                        // Only failed list requests past page 1 step back, so the next pull-up
                        // asks for the same page again: a failed request for page 3 leaves
                        // pageIndex at 2, and the next pull-up retries page 3.
                        if(msg.arg1 == 1 && pageIndex > 1){
                            pageIndex--;
                        }
                        ToastUtils.showToast("服务器异常",100);
                        break;
                    case 3:
                        if(msg.arg1 == 1 && pageIndex > 1){
                            pageIndex--;
                        }
                        ToastUtils.showToast("世界最远的距离就是没有网",100);
                        break;
                    case COMMENT_TOPIC://评论话题~
                        LogUtil.e("用户评论话题",result);
                        if(!TextUtils.isEmpty(result)){
                            try {
                                // A response missing flag or msg throws JSONException, which is
                                // only printed, so no toast appears.
                                JSONObject obj = new JSONObject(result);
                                String state = obj.getString("flag");
                                String toastMsg = obj.getString("msg");
                                if ("200".equals(state)) {
                                    // After a successful reply the list reloads from page 1, and
                                    // isRefresh makes handler clear the old rows first.
                                    isRefresh=true;
                                    pageIndex=1;
                                    getMyPostList();
                                    ToastUtils.showToast(toastMsg,100);
                                }else{
                                    ToastUtils.showToast(toastMsg,100);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
    };
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time the fragment becomes visible it reloads from page 1 rather than keeping the
        // earlier pages.
        if (isVisible) {//可见时加载数据
            isRefresh = true;
            pageIndex = 1;
            getMyPostList();
        }
    }
}
