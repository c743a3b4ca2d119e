/*
 * Binds each topic entry into an item_topic row: the author's avatar and name, a follow button
 * shown for teachers, a category tag, title, body, a nine-image grid, and view and comment counts.
 * The page string given at construction decides whether the row offers a delete icon or the follow
 * button. Delete, follow and unfollow clicks post to the server through HttpConnectUtil, and each
 * callback packs the reply into a Message for the shared handler. The handler closes the shared
 * progress dialog and shows the server's msg text. On flag 200 it also asks the registered
 * RefreshListener to reload the list.
 */
package com.quadevan.sevenleafgrass.firstpage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.TopicHallListBean;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.activity.ZoomImageViewActivity;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.picgridview.NineGridLayout;
import com.yu.picgridview.NineGridTestLayout;
import com.yu.utils.DialogUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicAdapter extends CommonAdapter<TopicHallListBean.TopicHallListEntity> {
    private Context context;
    /**
     * Page label from the constructor, compared in convert against fixed labels. The empty default
     * matches none of them, so the page check hides both the delete icon and the follow button.
     */
    private String page = "";
    /**
     * One progress dialog shared by all three requests: each request starts it, and the handler
     * stops it on any reply, whether success or error.
     */
    private Wating wating = new Wating();
    /**
     * Message codes for the handler. Codes 2 and 3 are used as bare numbers for server error and
     * no network, so these values must stay distinct from them.
     */
    private static final int FOLLOW_TEACHER = 10;
    private static final int CANCEL_FOLLOW = 12;
    private static final int DELETE_TOPIC = 14;
    /**
     * Null until setOnRefreshTopicHallListListener is called. The handler checks for null, so
     * without a listener a successful action only shows a toast and the list is not reloaded.
     */
    private RefreshListener onListener;

    /**
     * Called after a follow, unfollow or delete reply with flag 200, so the host can fetch the
     * list again and rebind rows with the new state.
     */
    public interface RefreshListener {
        void getTopicHallListData();
    }

    /**
     * Every row uses the item_topic layout; page is kept for the visibility choices in convert.
     */
    public TopicAdapter(Context context, List<TopicHallListBean.TopicHallListEntity> data, String page) {
        super(context, data, R.layout.item_topic);
        this.context = context;
        this.page = page;
    }

    @Override
    public void convert(ViewHolder holder, final TopicHallListBean.TopicHallListEntity entity) {
        ImageView userHeadImg = (ImageView) holder.getView(R.id.item_topic_headimg);
        TextView tvUserName = (TextView) holder.getView(R.id.item_topic_username);
        TextView tvCreateTime = (TextView) holder.getView(R.id.item_topic_createtime);
        final TextView tvFollowTeacher = (TextView) holder.getView(R.id.item_topic_follow_teacher);
        ImageView delete = (ImageView) holder.getView(R.id.item_topic_delete);
        TextView tvType = (TextView) holder.getView(R.id.item_topic_type);
        TextView tvTitle = (TextView) holder.getView(R.id.item_topic_title);
        TextView tvIntroduce = (TextView) holder.getView(R.id.item_topic_introduce);
        ImageView view = (ImageView) holder.getView(R.id.item_topic_img1);
        ImageView view1 = (ImageView) holder.getView(R.id.item_topic_img2);
        ImageView view2 = (ImageView) holder.getView(R.id.item_topic_img3);
        TextView tvBrowseNum = (TextView) holder.getView(R.id.item_topic_browse_num);
        TextView tvCommentNum = (TextView) holder.getView(R.id.item_topic_comment_num);
        NineGridTestLayout nineGird = (NineGridTestLayout) holder.getView(R.id.layout_nine_grid);
        // "我的发布" shows delete and hides follow. The three labels on the next branch show follow.
        // Any other page hides both.
        if ("我的发布".equals(page)) {
            delete.setVisibility(View.VISIBLE);
            tvFollowTeacher.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.GONE);
            if ("话题大厅".equals(page) || "社区话题".equals(page) || "热门帖".equals(page)) {
                tvFollowTeacher.setVisibility(View.VISIBLE);
            } else {
                tvFollowTeacher.setVisibility(View.GONE);
            }
        }
        // The entity must carry a sys user: it is read here and in the follow click without a null
        // check.
        GlideImageLoadUtils.showImageViewToCircle(context,R.drawable.icon_default_head,entity.getSysUser().getPhoto(),userHeadImg);
        if(TextUtils.isEmpty(entity.getSysUser().getNickName())){
            tvUserName.setText("暂未设置");
        }else{
            tvUserName.setText(entity.getSysUser().getNickName());
        }

        if (!TextUtils.isEmpty(entity.getCreateDate())) {
            tvCreateTime.setText(entity.getCreateDate());
        }

        //如果是老师
        if ("1".equals(entity.getSysUser().getUserType())) {
            tvFollowTeacher.setVisibility(View.VISIBLE);
            // This runs after the page check, so on every page the author's user type "1" makes
            // the final call on whether the follow button shows. An attUserIs of "false" gives
            // "+关注"; any other value, null included, gives "取消关注".
            String isAtt = entity.getSysUser().getAttUserIs();
            if ("false".equals(isAtt)) {
                tvFollowTeacher.setText("+关注");
            } else {
                tvFollowTeacher.setText("取消关注");
            }
        } else {
            tvFollowTeacher.setVisibility(View.GONE);
        }
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(entity.getForumType().getName())){
            tvType.setText("#" + entity.getForumType().getName() + "#");
        } else {
            tvType.setText("");
        }
        // The color is passed to Color.parseColor, which accepts forms such as "#RRGGBB" and
        // throws IllegalArgumentException on text it cannot parse. An empty color skips the call.
        if (!TextUtils.isEmpty(entity.getForumType().getColor())) {
            tvType.setTextColor(Color.parseColor(entity.getForumType().getColor()));
        }
        if (!TextUtils.isEmpty(entity.getTitle())) {
            tvTitle.setText(entity.getTitle());
        } else {
            tvTitle.setText("");
        }

        if (!TextUtils.isEmpty(entity.getContent())) {
            tvIntroduce.setText(entity.getContent());
        } else {
            tvIntroduce.setText("");
        }

        final String imgs = entity.getImg();
        if (!TextUtils.isEmpty(imgs)) {
            // Img holds a comma-separated URL list: "a.jpg,b.jpg" gives two grid cells in that
            // order. Arrays.asList wraps the array as a fixed-size list.
            String[] imgurls = imgs.split(",");
            List<String> list = Arrays.asList(imgurls);
            nineGird.setVisibility(View.VISIBLE);
            nineGird.setUrlList(list);
        } else {
            nineGird.setVisibility(View.GONE);
        }

        nineGird.setImageOnClickListener(new NineGridLayout.ImageOnClickListener() {
            @Override
            public void imageOnclick(View v, int i) {
                // The string is split again on click, so index i lines up with the grid's order.
                // The zoom screen gets the full array under "image" and the tapped position under
                // "index"; for example, tapping the second of "a,b,c" sends index 1.
                String[] imgurls = imgs.split(",");
                Intent intent = new Intent(context, ZoomImageViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index", i);
                bundle.putStringArray("image", imgurls);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // A missing view count shows "浏览量:0". The comment count is shown as a bare number, with
        // "0" when it is empty.
        if (!TextUtils.isEmpty(entity.getLookNum())) {
            tvBrowseNum.setText("浏览量:" + entity.getLookNum());
        } else {
            tvBrowseNum.setText("浏览量:0");
        }
        if (!TextUtils.isEmpty(entity.getComMentsNum())) {
            tvCommentNum.setText(entity.getComMentsNum());
        } else {
            tvCommentNum.setText("0");
        }

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Confirmation dialog: only its confirm listener sends the delete, using the id of
                // the entity captured by this row.
                DialogUtils.showDialog(
                        "删除后该帖评论将不存在，","确定删除该帖?",
                        context,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                DeleteTopic(entity.getId());
                            }
                        }
                );
            }
        });

        tvFollowTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String teacherId = entity.getSysUser().getId();
                // The action is chosen from the button's current text, not from the entity's flag,
                // so the text must exactly match one of the two labels set above; any other text
                // does nothing. The text is not changed here: it only updates when the listener
                // reloads the list and rows rebind.
                String isAtt = "" + tvFollowTeacher.getText();
                LogUtil.e("是否关注", "========" + isAtt);
                if ("+关注".equals(isAtt)) {
                    followTeacher(teacherId);
                } else if ("取消关注".equals(isAtt)) {
                    cancelFollow(teacherId);
                }
            }
        });
    }


    /**
     * A Handler built with no Looper argument binds to the thread that constructs the adapter.
     * Toasts and listener calls from the network callbacks therefore run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is closed first, for every message code, including codes not listed
            // below.
            wating.stopProgressDialog();
            // "" + null yields "null" for the error messages, which set no obj. Those cases never
            // read message.
            String message = "" + msg.obj;
            JSONObject obj;
            String state;
            String toastMsg;
            switch (msg.what) {
                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                // The reply is expected to be JSON with string fields "flag" and "msg". Flag "200"
                // means success and triggers a reload; any other flag only shows msg. A missing
                // key throws JSONException, which is only printed, so no toast appears. An empty
                // reply does nothing beyond closing the dialog.
                case FOLLOW_TEACHER:
                    LogUtil.e("关注老师", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            obj = new JSONObject(message);
                            state = obj.getString("flag");
                            toastMsg = obj.getString("msg");
                            if ("200".equals(state)) {
                                if (onListener != null) {
                                    onListener.getTopicHallListData();
                                }
                                ToastUtils.showToast(toastMsg, 100);
                            } else {
                                ToastUtils.showToast(toastMsg, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Handled the same way as a follow reply; only the log tag differs.
                case CANCEL_FOLLOW:
                    LogUtil.e("取消关注", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            obj = new JSONObject(message);
                            state = obj.getString("flag");
                            toastMsg = obj.getString("msg");
                            if ("200".equals(state)) {
                                if (onListener != null) {
                                    onListener.getTopicHallListData();
                                }
                                ToastUtils.showToast(toastMsg, 100);
                            } else {
                                ToastUtils.showToast(toastMsg, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Handled the same way as a follow reply; a success reload drops the deleted topic
                // once the host refetches.
                case DELETE_TOPIC:
                    LogUtil.e("删除话题", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            obj = new JSONObject(message);
                            state = obj.getString("flag");
                            toastMsg = obj.getString("msg");
                            if ("200".equals(state)) {
                                if (onListener != null) {
                                    onListener.getTopicHallListData();
                                }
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

    /*
     * 关注老师
     * */
    private void followTeacher(String teacherId) {
        // The dialog starts before the request and closes only when one of the three callbacks
        // posts a message.
        wating.startProgressDialog(context);
        // Form fields are sent as parallel key and value arrays of equal length; here the single
        // "id" field carries teacherId.
        String[] key = {"id"};
        String[] value = {teacherId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/noTourist/attUser", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // obtainMessage takes a pooled Message already targeted at this handler; the raw
                // reply travels in obj.
                Message msg = handler.obtainMessage();
                msg.what = FOLLOW_TEACHER;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                // The exception is dropped; code 2 shows a generic server-error toast.
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                // Code 3 shows the no-network toast.
                Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }

    /*
         * 取消关注老师
         * */
    private void cancelFollow(String teacherId) {
        // Same flow as followTeacher, but it posts to the unfollow endpoint and replies with code
        // CANCEL_FOLLOW.
        wating.startProgressDialog(context);
        String[] key = {"id"};
        String[] value = {teacherId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/cellAttUser", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = CANCEL_FOLLOW;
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

    /*
      * 删除话题
      * */
    private void DeleteTopic(String topicId) {
        // Same flow again, with the topic id from the confirmed row and reply code DELETE_TOPIC.
        wating.startProgressDialog(context);
        String[] key = {"id"};
        String[] value = {topicId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/forum/deleteForum", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = DELETE_TOPIC;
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
     * Replaces any earlier listener; passing null turns reloads off.
     */
    public void setOnRefreshTopicHallListListener(RefreshListener l) {
        this.onListener = l;
    }
}
