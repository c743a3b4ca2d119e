/*
 * Shows the teacher's own published items, each row bound from a VideoListBean, and lets live rows
 * be started or ended from the list. The page string chosen by the caller decides the layout: "直播"
 * shows the live schedule and start or end buttons, while "线下课程" shows the class-hour range and an
 * image banner. A button tap stores the row id in liveId and posts to the server. The reply
 * arrives through the shared handler, which stops the progress dialog and redraws the list. A
 * successful start then connects to RongIM and opens LiveActivity with that id and the push URL
 * from the reply.
 */
package com.quadevan.sevenleafgrass.teacher.activity.myrelease;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.VideoListBean;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.activity.ZoomImageViewActivity;
import com.quadevan.sevenleafgrass.teacher.activity.LiveActivity;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.mzbanner.MZBannerView;
import com.yu.mzbanner.holder.MZHolderCreator;
import com.yu.mzbanner.holder.MZViewHolder;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.MyApplication;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发布的适配器
 */

public class MyReleaseAdapter extends CommonAdapter<VideoListBean> {

    /**
     * Used by the banner click to start ZoomImageViewActivity and to read colors; the requests and
     * connect use the inherited mContext instead.
     */
    private Context context;
    /**
     * Decides which branch of convert runs; only "直播" and "线下课程" are matched, so any other value
     * shows just the common fields.
     */
    private String page = "";
    private Wating wating = new Wating();
    /**
     * Id of the row whose button was tapped last; the click listeners set it before startLive or
     * endLive, and connect reads it later, when the start reply arrives, so a later tap changes
     * which id LiveActivity gets.
     */
    private String liveId = "";
    /**
     * Message code for the end-live reply; code 1 is the start reply, while 2 (server error) and 3
     * (no network) are shared by both requests.
     */
    private static final int LIVE_CANCEL = 10;

    /**
     * Every row uses item_browse_records, so convert shows or hides parts of that one layout
     * depending on page.
     */
    public MyReleaseAdapter(Context context, List<VideoListBean> data, String page) {
        super(context, data, R.layout.item_browse_records);
        this.page = page;
        this.context = context;
    }

    /**
     * Row views are recycled, so each branch sets the visibility of every view it touches;
     * otherwise a row would keep the state of the item it showed before.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, final VideoListBean entity) {
        ImageView userHeadImg = (ImageView) holder.getView(R.id.item_browse_records_headimg);
        TextView nickName = (TextView) holder.getView(R.id.item_browse_records_username);
        TextView creatTime = (TextView) holder.getView(R.id.item_browse_records_createtime);
        TextView tvBtn = (TextView) holder.getView(R.id.item_browse_records_btn);
        TextView tvTitle = (TextView) holder.getView(R.id.item_browse_records_title);
        TextView playTime = (TextView) holder.getView(R.id.item_browse_records_play_time);
        TextView tvSpendTime = (TextView) holder.getView(R.id.item_browse_records_spend_time);
        TextView tvIntroduce = (TextView) holder.getView(R.id.item_browse_records_play_introduce);
        ImageView img = (ImageView) holder.getView(R.id.item_browse_records_play_img);
        TextView browseNum = (TextView) holder.getView(R.id.item_browse_records_browse_num);
        TextView memberPrice = (TextView) holder.getView(R.id.item_browse_records_member_price);
        MZBannerView viewpager = (MZBannerView) holder.getView(R.id.id_viewpager);
        TextView end_live_btn = (TextView) holder.getView(R.id.end_live_btn);
        // Loads the avatar cropped to a circle, with icon_default_head as the fallback image.
        GlideImageLoadUtils.showImageViewToCircle(context,R.drawable.icon_default_head,entity.getSysUserPhoto(), userHeadImg);
        img.setVisibility(View.GONE);
        nickName.setText(entity.getSysUserNickName());
        creatTime.setText(entity.getCreateDate());
        tvTitle.setText("【" + entity.getCouTypeName() + "】" + entity.getName());
        tvIntroduce.setText(entity.getDetails());
        // An empty view count is shown as "0" rather than left blank.
        browseNum.setText("浏览量：" + (TextUtils.isEmpty(entity.getLookNum())?"0":entity.getLookNum()));
        // Free is "0" for free items, which show a blue 免费 label; any other value shows the
        // discount price in red.
        if ("0".equals(entity.getFree())) {
            memberPrice.setText(Html.fromHtml("<font color='#0e9aff'>" + "免费" + "</font>"));
        } else {
            memberPrice.setText(Html.fromHtml("会员价：<font color='#fe4a4a'>" +
                    "￥" + entity.getDiscountPrice() + "</font>"));
        }
        if("直播".equals(page)) {
            img.setVisibility(View.GONE);
            playTime.setVisibility(View.VISIBLE);
            playTime.setText("开播时间：" + entity.getLiveBeginDate());

            StringBuilder sb = new StringBuilder();
            // Time holds minutes; an empty value or "0" shows a zero duration, with no parsing.
            if (TextUtils.isEmpty(entity.getTime()) || "0".equals(entity.getTime())) {
                sb.append("预计时长：0分钟");
            } else {
                // Integer.parseInt throws NumberFormatException if the value is not a number. For
                // example, "135" gives hour 2 and minute 15, so the text reads 2小时15分钟; a unit
                // that comes out as 0 is left out.
                int h = Integer.parseInt(entity.getTime());
                int hour = h / 60;
                int minute = h % 60;
                int second = (h * 60 % 60);
                StringBuilder sbs = new StringBuilder();
                if (hour > 0)
                    sbs.append(hour + "小时");
                if (minute > 0)
                    sbs.append(minute + "分钟");
                if ((h * 60 % 60) > 0)
                    sbs.append(second + "秒");
                sb.append("预计时长:" + sbs.toString());
            }
            // The follower count follows four tab characters on the same line; an empty count
            // shows as 0.
            if (!TextUtils.isEmpty(entity.getAttNum())) {
                sb.append("\t\t\t\t"+entity.getAttNum() + "人已关注");
            }else {
                sb.append("\t\t\t\t0人已关注");
            }
            tvSpendTime.setText(sb.toString());
            // State "0" means not started and offers 开始直播; "2" means live, offering 继续直播 plus the
            // end button; any other value is shown as ended with a gray, inactive-looking button.
            String state = entity.getState();
            if("0".equals(state)) {//未开启直播
                tvBtn.setText("开始直播");
                tvBtn.setTextColor(context.getResources().getColor(R.color.blue0b));
                tvBtn.setBackgroundResource(R.drawable.circle_edittext_bg_blue);
                tvBtn.setVisibility(View.VISIBLE);
                end_live_btn.setVisibility(View.GONE);
            }else if("2".equals(state)) {//开启直播
                tvBtn.setText("继续直播");
                tvBtn.setTextColor(context.getResources().getColor(R.color.blue0b));
                tvBtn.setBackgroundResource(R.drawable.circle_edittext_bg_blue);
                tvBtn.setVisibility(View.VISIBLE);
                end_live_btn.setVisibility(View.VISIBLE);
            }else {//结束直播
                tvBtn.setText("直播结束");
                tvBtn.setTextColor(context.getResources().getColor(R.color.gray_5f));
                tvBtn.setBackgroundResource(R.drawable.circle_btn_gray5f);
                tvBtn.setVisibility(View.VISIBLE);
                end_live_btn.setVisibility(View.GONE);
            }
        }else if("线下课程".equals(page)) {
            tvBtn.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            playTime.setVisibility(View.GONE);
            String start;
            // A missing begin or end value becomes "0" so that the split below has something to
            // work on.
            if (TextUtils.isEmpty(entity.getCouHourBegin())) {
                start = "0";
            } else {
                start = entity.getCouHourBegin();
            }
            String end;
            if (TextUtils.isEmpty(entity.getCouHourEnd())) {
                end = "0";
            } else {
                end = entity.getCouHourEnd();
            }

            // Only the text before the first space is kept; for example "A B" shows as "A", and
            // "0" stays "0".
            tvSpendTime.setText("总课时：" + entity.getCouHourNum() + "（" + start.split(" ")[0] + "至" + end.split(" ")[0] + "）");
            tvSpendTime.setCompoundDrawables(null, null, null, null);
            // HeadImg is a comma-separated list of image URLs; the click listener keeps the whole
            // array and opens ZoomImageViewActivity at the tapped index.
            if(!TextUtils.isEmpty(entity.getHeadImg())) {
                viewpager.setIndicatorVisible(false);
                final String[] imgs = entity.getHeadImg().split(",");
                List<String> bannerUri = new ArrayList<>();
                for (int i = 0; i < imgs.length; i++) {
                    bannerUri.add(imgs[i]);
                }
                viewpager.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        String[] imgurls = imgs;
                        Intent intent = new Intent(MyReleaseAdapter.this.context, ZoomImageViewActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putInt("index", position);
                        bundle.putStringArray("image", imgurls);
                        intent.putExtras(bundle);

                        MyReleaseAdapter.this.context.startActivity(intent);
                    }
                });
                if (bannerUri.size() > 0)
                    setBanner(bannerUri, viewpager);
                viewpager.setVisibility(View.VISIBLE);
            }else {
                // Clearing the listener and hiding the banner stops a recycled row from showing or
                // opening the previous item's images.
                viewpager.setBannerPageClickListener(null);
                viewpager.setVisibility(View.GONE);
            }
        }


        // Listeners are attached again on every bind, so each one captures the entity currently
        // shown in that row.
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                liveId = entity.getId();
                if("直播".equals(page)) {
                    String state = entity.getState();
                    // Only not-started and live rows react to a tap; for ended rows the tap does
                    // nothing.
                    if("0".equals(state) || "2".equals(state)) {//开始直播|继续直播
                        startLive();
                        // The state is changed right after the request is sent, before any reply;
                        // notifyDataSetChanged in the handler then redraws the row as live.
                        entity.setState("2");
                    }
                }
            }
        });
        end_live_btn.setOnClickListener(new View.OnClickListener() {//直播结束
            @Override
            public void onClick(View view) {
                // Marks the row ended ("1") locally, right after sending the end request; the
                // LIVE_CANCEL success branch redraws it as 直播结束.
                liveId = entity.getId();
                endLive();
                entity.setState("1");
            }
        });

    }

    /**
     * The no-argument Handler runs on the Looper of the thread that creates the adapter; the HTTP
     * callbacks post here so that toasts, redraws and starting activities happen on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply, failures included, closes the dialog opened by startLive or endLive.
            wating.stopProgressDialog();
            // Failure messages carry no obj, so message becomes "null"; only codes 1 and
            // LIVE_CANCEL parse it.
            String message = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("开始直播", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject obj = new JSONObject(message);
                            // GetString throws JSONException when flag or msg is missing; the
                            // exception is only printed, so the user sees no toast.
                            String state = obj.getString("flag");
                            String toastMsg = obj.getString("msg");
                            if ("200".equals(state)) {
                                // On success, data holds the push URL for the stream, and connect
                                // passes it on to LiveActivity.
                                String pushUrl = obj.getString("data");
                                connect(pushUrl);
                                notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(toastMsg, 100);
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
                case LIVE_CANCEL:
                    LogUtil.e("结束直播", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject obj = new JSONObject(message);
                            String state = obj.getString("flag");
                            String toastMsg = obj.getString("msg");
                            if ("200".equals(state)) {
                                // Redraws the list so the row marked "1" by the end click shows as
                                // ended.
                                notifyDataSetChanged();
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
     * 开始直播
     */
    private void startLive() {
        // Sends the stored liveId as courseId; the reply comes back as message code 1.
        wating.startProgressDialog(mContext);
        String[] key = new String[]{"courseId"};
        String[] value = new String[]{liveId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/updateStartLive", key, value,
                new HttpConnectUtil.HttpCallbackListener() {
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

    /**
     * 结束直播
     */
    private void endLive() {
        // Same request shape as startLive, but the success reply is tagged LIVE_CANCEL so the
        // handler skips connecting.
        wating.startProgressDialog(mContext);
        String[] key = new String[]{"courseId"};
        String[] value = new String[]{liveId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/updateEndLive", key, value,
                new HttpConnectUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        Message msg = handler.obtainMessage();
                        msg.what = LIVE_CANCEL;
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
     * Each banner page gets its own BannerViewHolder; with more than two images the pager starts
     * on item 1 instead of 0, and start() begins the automatic paging.
     */
    private void setBanner(List<String> imgs, MZBannerView viewPager) {
        viewPager.setPages(imgs, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        if (imgs.size() > 2) {
            viewPager.getViewPager().setCurrentItem(1);
        }
        viewPager.start();
    }

    /**
     * 连接融云服务器
     */
    private void connect(final String pushUrl) {

        // The connection is attempted only when the current process name equals the package name,
        // that is, in the app's main process; otherwise nothing happens and no activity opens.
        if (mContext.getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(mContext))) {
            // Reads the stored ry_token, with an empty string as the default when none has been
            // saved.
            String token = (String) SharedPreferencesUtils.getParam("ry_token",
                    "");// 获取当前用户的融云连接token
            RongIM.getInstance();
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                //令牌内容不正确
                @Override
                public void onTokenIncorrect() {
                    ToastUtils.showToast("连接聊天室token错误", 100);
                }

                //连接融云成功
                @Override
                public void onSuccess(String userid) {
                    // The broadcast with action com.quadevan.info is sent before LiveActivity
                    // starts, which receives the live id and the push URL.
                    Log.d("LoginActivity", "--onSuccess" + userid);
                    Intent intent = new Intent();
                    intent.setAction("com.quadevan.info");
                    mContext.sendBroadcast(intent);
                    Intent intent11 = new Intent(mContext, LiveActivity.class);
                    intent11.putExtra("id", liveId);
                    intent11.putExtra("pushUrl", pushUrl);
                    mContext.startActivity(intent11);
                }

                //连接融云失败
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                    ToastUtils.showToast("连接聊天室失败", 100);
                }
            });
        }

    }

    /**
     * One holder per banner page; createView inflates remote_banner_item and keeps its image and
     * card so that onBind can reuse them.
     */
    private class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;
        private CardView card;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.remote_banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.remote_item_image);
            card = (CardView) view.findViewById(R.id.card);
            return view;
        }

        @Override
        public void onBind(Context context, int i, String url) {
            // 数据绑定
            GlideImageLoadUtils.showImageView(context,R.drawable.ic_stub,url, mImageView);
            card.setCardElevation(0);
            card.setRadius(8);
        }
    }
}
