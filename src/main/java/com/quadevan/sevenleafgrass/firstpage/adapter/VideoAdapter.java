/*
 * Binds course entries into list rows that show the cover, title, author, price, counts and the
 * user's collect and like state, and wires clicks on each row. Collect and like clicks go to one
 * of two listeners set from outside, chosen by the row's checked state, while comment clicks open
 * a comment screen. Share clicks copy the row's data into adapter-wide fields and open a bottom
 * dialog whose buttons build ShareSDK parameters from those fields. A completed share posts the
 * course id to a server, and the reply is routed through a Handler to toasts or JSON parsing.
 */
package com.quadevan.sevenleafgrass.firstpage.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bean.CourseListBean;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.guangchang.activity.AllCommentActivity;
import com.yu.base.BaseDialog;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页视频列表的适配器
 */
public class VideoAdapter extends CommonAdapter<CourseListBean.CourseListEntity> {
    /**
     * Captured in the constructor and used for image loading and colour lookups; the click
     * handlers and the dialog use the base class's mContext instead.
     */
    private Context context;
    //分享次数更新完成
    private static final int CODE_SHARE_OK = 30;
    //分享页面的基础地址
    private static final String SHARE_BASE_URL = "http://www.videoshare.example/app/web/qycShare/share.html";
    //分享的视频封面
    private String videoImg = "";
    /**
     * These fields are shared by every row and are written only when a share button is clicked, so
     * the dialog always uses the latest clicked row's values.
     */
    private String title = "";
    private String content = "";
    /**
     * Written by share, collect and like clicks. shareAddnum reads it when a share completes, not
     * when it starts, so it sends whichever id was stored last.
     */
    private String courseId = "";
    //分享的视频网址
    private String url = SHARE_BASE_URL;


    /**
     * The item_video layout and the list go to CommonAdapter; convert below fills one row from one
     * entity.
     */
    public VideoAdapter(Context context, List<CourseListBean.CourseListEntity> data) {
        super(context, data, R.layout.item_video);
        this.context = context;
    }


    /**
     * Listeners are attached again on every bind, so a reused row's clicks always capture the
     * entity it currently shows. Counts use TextUtils.isEmpty, which treats both null and "" as
     * missing and shows "0".
     */
    @Override
    public void convert(ViewHolder holder, CourseListBean.CourseListEntity entity) {
        ImageView item_video_img = holder.getView(R.id.item_video_img);//视频封面图
        TextView item_video_name = holder.getView(R.id.item_video_name);//视频标题
        ImageView item_video_userimg = holder.getView(R.id.item_video_userimg);//用户头像
        TextView item_video_username = holder.getView(R.id.item_video_username);//用户昵称

        TextView item_video_is_free = holder.getView(R.id.item_video_is_free);//是否收费
        TextView item_video_look_number = holder.getView(R.id.item_video_look_number);//购买人数
        TextView item_video_share = holder.getView(R.id.item_video_share);//分享数量
        TextView item_video_comment = holder.getView(R.id.item_video_comment);//评论数量
        final CheckedTextView item_video_collection = holder.getView(R.id.item_video_collection);//收藏
        final CheckedTextView item_video_like = holder.getView(R.id.item_video_like);//点赞

        GlideImageLoadUtils.showImageView(context, R.drawable.ic_stub, entity.getHeadImg(), item_video_img);

        //视频标题
        if (!TextUtils.isEmpty(entity.getName())) {
            item_video_name.setText(entity.getName());
        }

        GlideImageLoadUtils.showImageViewToCircle(context, R.drawable.icon_default_head, entity.getSysUserPhoto(), item_video_userimg);
        //用户昵称
        if (!TextUtils.isEmpty(entity.getSysUserNickName())) {
            item_video_username.setText(entity.getSysUserNickName());
        }

        //是否收费
        if ("0".equals(entity.getFree())) {
            // Only the exact string "0" counts as free; any other value, including null, takes the
            // paid branch.
            item_video_is_free.setText("免费");
            item_video_is_free.setTextColor(context.getResources().getColor(R.color.blue0b));
        } else {
            // Paid branch: a price of "12" shows "￥12", while a null or empty price shows "￥0".
            item_video_is_free.setTextColor(context.getResources().getColor(R.color.red_ff));
            if (TextUtils.isEmpty(entity.getPrice())) {
                item_video_is_free.setText("￥0");
            } else {
                item_video_is_free.setText("￥" + entity.getPrice());
            }
        }
        //购买人数
        if (TextUtils.isEmpty(entity.getBuyNum())) {
            // A buy count of "35" shows "购买人数:35人"; null or empty shows 0 people.
            item_video_look_number.setText("购买人数:0人");
        } else {
            item_video_look_number.setText("购买人数:" + entity.getBuyNum() + "人");
        }
        //分享数量
        if (TextUtils.isEmpty(entity.getShareNum())) {
            item_video_share.setText("0");
        } else {
            item_video_share.setText(entity.getShareNum());
        }

        // The comment count is shown as the raw string from the entity and is also passed on to
        // the comment screen.
        if (TextUtils.isEmpty(entity.getCouCommentsNum())) {
            item_video_comment.setText("0");
        } else {
            item_video_comment.setText(entity.getCouCommentsNum());
        }

        if (TextUtils.isEmpty(entity.getUserCollectNum())) {
            item_video_collection.setText("0");
        } else {
            item_video_collection.setText(entity.getUserCollectNum());
        }

        if (TextUtils.isEmpty(entity.getUserLikesNum())) {
            item_video_like.setText("0");
        } else {
            item_video_like.setText(entity.getUserLikesNum());
        }
        //判断用户是否已收藏
        LogUtil.e("用户是否收藏", "====" + entity.getUserCollectIs());
        // equals is case-sensitive, so only "true" checks the box; null, "false" or "TRUE" all
        // leave it unchecked. Both branches set the state, so a reused row never keeps an old
        // check.
        if ("true".equals(entity.getUserCollectIs())) {
            item_video_collection.setChecked(true);
        } else {
            item_video_collection.setChecked(false);
        }

        //判断用户是否已点赞
        LogUtil.e("用户是否点赞", "====" + entity.getUserLikesIs());
        // Same rule as collection: only the exact string "true" marks the row as liked.
        if ("true".equals(entity.getUserLikesIs())) {
            item_video_like.setChecked(true);
        } else {
            item_video_like.setChecked(false);
        }

        //分享
        item_video_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Snapshot of this row into the shared share fields before the dialog opens. For
                // an id of "57" the URL becomes SHARE_BASE_URL + "?id=57".
                courseId = entity.getId();
                title = entity.getName();
                videoImg = entity.getHeadImg();
                content = "更多更好的优质视频尽在七色水滴...";
                url = SHARE_BASE_URL + "?id=" + courseId;

                shareVideoDialog();
            }
        });

        //收藏
        item_video_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler never calls setChecked, so isChecked still shows the state from the
                // last bind. Checked sends a cancel to RefreshListener1, unchecked sends a collect
                // to RefreshListener. If the matching listener is unset, the click only logs, and
                // the box changes only when convert runs again with new data.
                courseId = entity.getId();
                //如果视频已收藏，则点击取消收藏
                if (item_video_collection.isChecked()) {
                    LogUtil.e("取消收藏", "=========");
                    if (onListener1 != null) {
                        onListener1.cancelCollectionVideo(courseId);
                    }
                } else {
                    LogUtil.e("收藏", "#########################");
                    //如果视频未收藏，则点击收藏
                    if (onListener != null) {
                        onListener.clickCollectionVideo(courseId);
                    }
                }
            }
        });

        //点赞
        item_video_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as collection: a checked row asks RefreshListener1 to cancel the like,
                // an unchecked one asks RefreshListener to add it.
                courseId = entity.getId();
                //如果用户点过赞，点击就取消点赞
                if (item_video_like.isChecked()) {
                    LogUtil.e("取消点赞", "@@@@@@@@@@@@@@@@@@");
                    if (onListener1 != null) {
                        onListener1.cancelLikeVideo(courseId);
                    }
                } else {
                    //如果用户未点过赞，则点赞
                    LogUtil.e("点赞", "++++++++++++");
                    if (onListener != null) {
                        onListener.clickLikeVideo(courseId);
                    }
                }
            }
        });

        //评论
        item_video_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // forumId carries the course id, comMentsNum the raw count string (possibly null
                // or empty), and fromPage the fixed label "课程".
                Intent intent1 = new Intent(mContext, AllCommentActivity.class);
                intent1.putExtra("forumId", entity.getId());
                intent1.putExtra("comMentsNum", entity.getCouCommentsNum());
                intent1.putExtra("fromPage", "课程");
                mContext.startActivity(intent1);
            }
        });
    }

    /**
     * 分享视频
     */
    private void shareVideoDialog() {
        // The dialog is anchored at the bottom. Only the cancel button dismisses it; each platform
        // button starts a share and leaves the dialog open, so it can share the same fields again.
        final AlertDialog dia = BaseDialog.creatDialog(mContext, R.layout.dialog_share, Gravity.BOTTOM);
        Window win = dia.getWindow();
        LinearLayout wechat = (LinearLayout) win.findViewById(R.id.share_wechat);
        LinearLayout wechatFriend = (LinearLayout) win.findViewById(R.id.share_wechat_friend);
        LinearLayout qq = (LinearLayout) win.findViewById(R.id.share_qq);
        LinearLayout QZone = (LinearLayout) win.findViewById(R.id.share_qzone);
        LinearLayout weiBo = (LinearLayout) win.findViewById(R.id.share_weibo);
        TextView cancel = (TextView) win.findViewById(R.id.share_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dia.dismiss();
            }
        });

        //微信
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWechat();
            }
        });
        //朋友圈
        wechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareMoments();
            }
        });
        //qq
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareQQ();
            }
        });
        //qq空间
        QZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareQzone();
            }
        });
        //微博
        weiBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareSina();
            }
        });

    }

    //新浪微博分享
    private void shareSina() {

        // Weibo gets no title; the text is content followed directly by url with no separator, and
        // the cover is passed by URL.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(content + url);
        sp.setImageUrl(videoImg);//显示图片

        Platform sina_weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        sina_weibo.setPlatformActionListener(new PlatformActionListener() {
            // Only onComplete reports back. Error or cancel leave the server's share count as it
            // was.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //分享成功之后的回调
                shareAddnum();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        sina_weibo.share(sp);
    }

    //qq分享
    private void shareQQ() {
        // QQ gets the link through setTitleUrl, so it is attached to the title rather than written
        // into the text.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setImageUrl(videoImg);//显示图片
        sp.setTitleUrl(url);

        Platform sina_weibo = ShareSDK.getPlatform(QQ.NAME);
        sina_weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //分享成功之后的回调
                shareAddnum();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        sina_weibo.share(sp);
    }

    //qq空间分享
    private void shareQzone() {

        // Qzone gets the same url three times, as the title link, the site name and the site link.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setText(content);
        sp.setImageUrl(videoImg);//图片
        sp.setSite(url);
        sp.setSiteUrl(url);

        Platform sina_weibo = ShareSDK.getPlatform(QZone.NAME);
        sina_weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //分享成功之后的回调
                shareAddnum();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        sina_weibo.share(sp);
    }

    //微信分享
    private void shareWechat() {

        Platform.ShareParams sp = new Platform.ShareParams();
        // SHARE_WEBPAGE makes WeChat show a link card built from the title, text, image and the
        // url given to setUrl.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(content);
        sp.setImageUrl(videoImg);//图片
        sp.setUrl(url);

        Platform sina_weibo = ShareSDK.getPlatform(Wechat.NAME);
        sina_weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //分享成功之后的回调
                shareAddnum();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        sina_weibo.share(sp);
    }

    //朋友圈分享
    private void shareMoments() {

        Platform.ShareParams sp = new Platform.ShareParams();
        // Same parameters as shareWechat; only the platform fetched below differs.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(content);
        sp.setImageUrl(videoImg);//图片
        sp.setUrl(url);

        Platform sina_weibo = ShareSDK.getPlatform(WechatMoments.NAME);
        sina_weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //分享成功之后的回调
                shareAddnum();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        sina_weibo.share(sp);
    }

    /**
     * Posts the course id as the only form field. keypass and valuepass are parallel arrays, so
     * each key must sit at the same index as its value.
     */
    private void shareAddnum() {
        String Url = "http://203.0.113.10:8399/app/api/auth/course/updateShareNum";
        String[] keypass = new String[]{"courseId"};
        String[] valuepass = new String[]{courseId};

        // Each callback turns its outcome into a message code: a reply body under CODE_SHARE_OK
        // (30), a request error as 2, no network as 3. These codes must stay distinct for the
        // switch below.
        HttpConnectUtil.sendPost(Url, keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // obtainMessage takes a pooled Message tied to this handler. Sending it moves the
                // handling onto the handler's looper thread, whatever thread the callback ran on.
                Message msg = handler.obtainMessage();
                msg.what = CODE_SHARE_OK;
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
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, because
     * field initialisers run during construction.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is null for codes 2 and 3, so message becomes "null" there. Only the
            // CODE_SHARE_OK branch reads it.
            String message = msg.obj + "";
            switch (msg.what) {

                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;


                case CODE_SHARE_OK://分享完成后反馈
                    LogUtil.e("视频分享", message);
                    // A null reply body arrives as the text "null", which passes this empty check
                    // and then fails JSON parsing, landing in the catch.
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            // getString throws JSONException when "flag" is missing, which the
                            // catch below handles the same way as malformed JSON.
                            String flag = jsonObject.getString("flag");
                            if ("200".equals(flag)) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }

        }
    };

    //点赞和收藏
    public interface RefreshListener {
        /**
         * Receives the id of the course whose collect or like box was unchecked when clicked.
         */
        void clickCollectionVideo(String id);

        void clickLikeVideo(String id);
    }

    //取消点赞和取消收藏
    public interface RefreshListener1 {

        /**
         * Receives the id of the course whose collect or like box was checked when clicked.
         */
        void cancelCollectionVideo(String id);

        void cancelLikeVideo(String id);
    }

    /**
     * Both stay null until their setters run; the click handlers check for null before calling
     * them.
     */
    private RefreshListener onListener;
    private RefreshListener1 onListener1;

    /**
     * Replaces any earlier listener. Passing null turns off collect and like clicks on unchecked
     * rows.
     */
    public void setOnRefreshVideoBtnListener(RefreshListener listener) {
        this.onListener = listener;
    }

    /**
     * Replaces any earlier listener. Passing null turns off cancel clicks on checked rows.
     */
    public void setOnRefreshVideoBtnListener1(RefreshListener1 listener) {
        this.onListener1 = listener;
    }


}
