/*
 * Binds each browse-record course entry into a list row whose button label, duration line and
 * image banner depend on the page string given at construction: live, video or offline course. For
 * live rows the button follows or unfollows the course by posting the course id to the server. The
 * HTTP callbacks turn each outcome into a handler message, and the handler closes the progress
 * dialog, shows a toast and, on a 200 flag, flips the label of the last clicked button. The fields
 * tvBtn, viewPager and followBtn are shared across rows and hold whichever row was bound or
 * clicked most recently, so setBanner works on the banner of the row currently being converted.
 */
package com.quadevan.sevenleafgrass.firstpage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.BrowseRecordsBean;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.info.Constants;
import com.yu.mzbanner.MZBannerView;
import com.yu.mzbanner.holder.MZHolderCreator;
import com.yu.mzbanner.holder.MZViewHolder;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *描述：观看记录适配器
 **/
public class NewBrowseRecordsAdapter extends CommonAdapter<BrowseRecordsBean.BrowseRecordsEntity> {
    /**
     * Chooses the branch in convert and in the click handler; only the exact strings 直播, 视频 and
     * 线下课程 match, and any other value fills only the common fields.
     */
    private String page = "";
    /**
     * One dialog helper shared by both follow requests; it is started before each request and
     * stopped by the handler on every message.
     */
    private Wating wating = new Wating();
    /**
     * Handler message code for a successful unfollow response; follow success uses 1, request
     * errors 2 and no network 3.
     */
    private static final int CANCEL_FOLLOW = 0xc;//取消关注
    /**
     * Holds the label last written by the handler after a 200 response.
     */
    private String followState = "";//关注状态，取消关注、关注直播
    /**
     * Reassigned on each convert call, so after binding it refers to the row bound last; the click
     * listener works on the clicked view instead.
     */
    private TextView tvBtn;
    /**
     * Set on each live-page click and read by the handler, so when two requests overlap, each
     * response updates the button clicked last.
     */
    private TextView followBtn;//最近一次点击关注的按钮
    /**
     * Like tvBtn, points at the banner of the row being converted; setBanner relies on it being
     * assigned first.
     */
    private MZBannerView viewPager;
    private Context context;

    /**
     * Passes the row layout to the base adapter; page selects how rows are filled.
     */
    public NewBrowseRecordsAdapter(Context context, List<BrowseRecordsBean.BrowseRecordsEntity> datas, String page) {
        super(context, datas, R.layout.item_browse_records);
        this.page = page;
        this.context = context;
    }

    /**
     * Fills one row: page-specific button and duration first, then the common author, title, views
     * and price, then the click listener and the image banner. Time and price strings are parsed
     * without guards, so a non-numeric value throws.
     */
    @Override
    public void convert(ViewHolder holder, final BrowseRecordsBean.BrowseRecordsEntity entity) {
        ImageView userHeadImg = holder.getView(R.id.item_browse_records_headimg);//用户头像
        TextView nickName = holder.getView(R.id.item_browse_records_username);//用户昵称
        TextView creatTime = holder.getView(R.id.item_browse_records_createtime);//创建时间
        tvBtn = holder.getView(R.id.item_browse_records_btn);//操作按钮
        TextView tvTitle = holder.getView(R.id.item_browse_records_title);//课程标题
        TextView tvStartTime = holder.getView(R.id.item_browse_records_play_time);//直播开始时间
        TextView tvSpendTime = holder.getView(R.id.item_browse_records_spend_time);//时长
        TextView tvIntroduce = holder.getView(R.id.item_browse_records_play_introduce);//课程简介
        viewPager = holder.getView(R.id.id_viewpager);//图片轮播View pager
        ImageView img = holder.getView(R.id.item_browse_records_play_img);
        TextView browseNum = holder.getView(R.id.item_browse_records_browse_num);//浏览量
        TextView memberPrice = holder.getView(R.id.item_browse_records_member_price);//会员价

        LogUtil.e("直播状态", "直播状态=" + entity.getCourse().getState());
        if ("直播".equals(page)) {
            LogUtil.e("直播状态", "直播状态=" + entity.getCourse().getState());
            // State "2" offers entering the live stream, "0" offers follow or unfollow and "1"
            // shows that the live has ended.
            if ("2".equals(entity.getCourse().getState())) {
                tvBtn.setText("进入直播");
            } else if ("1".equals(entity.getCourse().getState())) {
                tvBtn.setText("直播结束");
            } else if ("0".equals(entity.getCourse().getState())) {
                // The follow choice needs the exact string true; any other value, including null,
                // offers following. A state other than 0, 1 or 2 leaves the button text as it was.
                String userAttUserIs=entity.getCourse().getUserAttUserIs();
                if ("true".equals(userAttUserIs)) {
                    tvBtn.setText("取消关注");
                } else {
                    tvBtn.setText("关注直播");
                }
            }
            // The start-time row is made visible only on the live page.
            holder.setViewVisible(R.id.item_browse_records_play_time,true);
            if (!TextUtils.isEmpty(entity.getCourse().getLiveBeginDate())) {
                tvStartTime.setText("开播时间:" + entity.getCourse().getLiveBeginDate());
            }
            StringBuilder sb1 = new StringBuilder();
            // Empty and 0 minutes both fall to the fixed zero text.
            if (!TextUtils.isEmpty(entity.getCourse().getTime()) && !"0".equals(entity.getCourse().getTime())) {

                // Time is in minutes; e.g. 135 gives 2 hours and 15 minutes, so the text becomes
                // 预计时长:2小时15分钟, while 60 gives 1小时 alone because zero parts are skipped.
                int minutes = Integer.parseInt(entity.getCourse().getTime());

                int hour = minutes / 60;//小时
                int minute = (minutes) % 60;//分钟
                int seconds = (minutes * 60) % 60;//秒

                StringBuilder sbs = new StringBuilder();
                if (hour > 0) {
                    sbs.append(hour + "小时");
                }
                if (minute > 0) {
                    sbs.append(minute + "分钟");
                }
                if (((minutes * 60) % 60) > 0) {
                    sbs.append(seconds + "秒");
                }
                sb1.append("预计时长:" + sbs.toString());

            } else {
                sb1.append("预计时长：0分钟");
            }
            if (!TextUtils.isEmpty(entity.getCourse().getAttNum())) {
                // The follower count follows four tab characters on the same line as the duration.
                sb1.append("\t\t\t\t" + entity.getCourse().getAttNum() + "人已关注");
            }
            tvSpendTime.setText(sb1.toString());
        } else if ("视频".equals(page)) {
            tvBtn.setText("立即购买");

            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_video_spend_time);
            // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum
            // size is set first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSpendTime.setCompoundDrawables(drawable, null, null, null);
            if (!TextUtils.isEmpty(entity.getCourse().getVideoTime())) {
                // Same minutes-to-text split as the live branch; e.g. 45 gives 时长：45分钟.
                int minutes = Integer.parseInt(entity.getCourse().getVideoTime());

                int hour = minutes / 60;//小时
                int minute = (minutes) % 60;//分钟
                int seconds = (minutes * 60) % 60;//秒

                StringBuilder sbs = new StringBuilder();
                if (hour > 0) {
                    sbs.append(hour + "小时");
                }
                if (minute > 0) {
                    sbs.append(minute + "分钟");
                }
                if (((minutes * 60) % 60) > 0) {
                    sbs.append(seconds + "秒");
                }
                tvSpendTime.setText("时长：" + sbs.toString());
            } else {
                tvSpendTime.setText("时长：0分钟");
            }
        } else if ("线下课程".equals(page)) {
            // Offline rows hide the single image and show the banner instead.
            img.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            tvBtn.setText("立即报名");
            tvSpendTime.setCompoundDrawables(null, null, null, null);
            if (!TextUtils.isEmpty(entity.getCourse().getVideoTime())) {
                tvSpendTime.setText("总课时：" + entity.getCourse().getCouHourNum() + "(" + entity.getCourse().getCouHourBegin() + "至" + entity.getCourse().getCouHourEnd() + ")");
            }
        }
        GlideImageLoadUtils.showImageViewToCircle(context, R.drawable.icon_default_head, entity.getCourse().getSysUserPhoto(), userHeadImg);//头像
        if (!TextUtils.isEmpty(entity.getCourse().getSysUserNickName())) {
            nickName.setText(entity.getCourse().getSysUserNickName());//昵称
        } else {
            nickName.setText("暂未设置");
        }
        if (!TextUtils.isEmpty(entity.getCourse().getCreateDate())) {
            creatTime.setText(entity.getCourse().getCreateDate());//创建时间
        }
        // The title is the type in 【】 followed by the name; e.g. type A and name B give 【A】B, and
        // a missing part is left out.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(entity.getCourse().getCouTypeName())) {
            sb.append("【" + entity.getCourse().getCouTypeName() + "】");//类型
        }
        if (!TextUtils.isEmpty(entity.getCourse().getName())) {
            sb.append(entity.getCourse().getName());//课程标题
        }
        tvTitle.setText(sb.toString());
        if (!TextUtils.isEmpty(entity.getCourse().getDetails())) {
            tvIntroduce.setText(entity.getCourse().getDetails());//课程简介
        }

        if (!TextUtils.isEmpty(entity.getCourse().getLookNum())) {
            browseNum.setText("浏览量:" + entity.getCourse().getLookNum());//浏览量
        } else {
            browseNum.setText("浏览量:0");//浏览量
        }
        if (!TextUtils.isEmpty(entity.getCourse().getDiscountPrice())) {
            // Formatted to two decimals, so 12.5 shows as ￥12.50; the font tag colours only the
            // price part.
            float discountPrice = Float.parseFloat(entity.getCourse().getDiscountPrice());
            String memberPriceText = String.format("%.2f", discountPrice);
            memberPrice.setText(Html.fromHtml("会员价：<font color='#fe4a4a'>￥" + memberPriceText + "</font>"));//课程会员价
        } else {
            memberPrice.setText(Html.fromHtml("会员价：<font color='#fe4a4a'>￥0</font>"));//课程会员价
        }

        // A new listener is set on each bind and captures this row's entity, so the course id
        // belongs to the row whose button was tapped.
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String courseId = entity.getCourse().getId();//课程iD
                if ("直播".equals(page)) {
                    // 以被点击按钮自身的文字判断关注状态
                    followBtn = (TextView) arg0;
                    // Labels other than these two, such as 进入直播 or 直播结束, send no request.
                    if ("取消关注".equals("" + ((TextView) arg0).getText())) {
                        cancelFollow(courseId);//取消关注
                    } else if ("关注直播".equals("" + ((TextView) arg0).getText())) {
                        followCourse(courseId);//关注直播
                    }
                } else if ("视频".equals(page)) {
                } else if ("线下课程".equals(page)) {

                }
            }
        });
        // Clears the banner listeners and hides the indicator before new pages are set.
        viewPager.addPageChangeLisnter(null);
        viewPager.setBannerPageClickListener(null);
        viewPager.setIndicatorVisible(false);

        // Head images are a comma-separated list of relative paths, each prefixed with the server
        // path; e.g. a.jpg,b.jpg yields two banner pages.
        String[] imgs = entity.getCourse().getHeadImg().split(",");
        List<String> bannerUri = new ArrayList<>();
        bannerUri.clear();
        for (int i = 0; i < imgs.length; i++) {
            bannerUri.add("http://203.0.113.1:8399/qssd/" + imgs[i]);
        }
        if (bannerUri.size() > 0) {
            setBanner(bannerUri);
        } else {
            setBanner(initImg());
        }

    }


    /**
     * 初始化数据
     *
     * @return
     */
    private ArrayList<String> initImg() {
        ArrayList<String> mImageUrls = new ArrayList<>();
        // Three identical entries built from the same drawable prefix and resource number.
        String mImageUrl = Constants.LOAD_DRA + "2130837591";
        mImageUrls.add(mImageUrl);
        mImageUrl = Constants.LOAD_DRA + "2130837591";
        mImageUrls.add(mImageUrl);
        mImageUrl = Constants.LOAD_DRA + "2130837591";
        mImageUrls.add(mImageUrl);

        return mImageUrls;
    }

    /**
     * Replaces the pages of the banner held in viewPager, so it must run after convert assigns
     * that field.
     */
    private void setBanner(List<String> imgs) {
        viewPager.setPages(imgs, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // With three or more images the pager starts on the second page; with one or two it keeps
        // the first.
        if (imgs.size() > 2) {
            viewPager.getViewPager().setCurrentItem(1);
        }
        // Starts automatic paging once the pages and start position are set.
        viewPager.start();
    }

    /**
     * Creates each banner page: createView inflates the layout and keeps its image and card, and
     * onBind then loads the url into them, so createView must run first.
     */
    private class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;
        private CardView card;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.remote_banner_item, null);
            mImageView = view.findViewById(R.id.remote_item_image);
            card = view.findViewById(R.id.card);

            return view;
        }

        @Override
        public void onBind(Context context, int i, String url) {
            GlideImageLoadUtils.showImageViewToRound(context, R.drawable.ic_stub, url, mImageView);
            // Elevation and corner radius are zeroed on each bind, leaving the rounding to the
            // image loader.
            card.setCardElevation(0f);
            card.setRadius(0f);
        }
    }

    /**
     * 关注直播
     *
     * @param courseId
     */
    private void followCourse(String courseId) {
        // The dialog is shown before the request; every callback path sends a message whose
        // handling stops it.
        wating.startProgressDialog(context);
        //参数：id
        //返回[flag,msg]
        String keys[] = {"id"};
        String values[] = {courseId};
        // Success forwards the raw response as message 1, an exception as 2 and no network as 3;
        // only the success message carries a body.
        HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/course/noTourist/attCourse", keys, values,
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

    private void cancelFollow(String courseId) {
        wating.startProgressDialog(context);
        //参数：id
        String keys[] = {"id"};
        String values[] = {courseId};
        // Same flow as followCourse except that success uses CANCEL_FOLLOW, so the handler sets
        // the opposite label.
        HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/course/noTourist/cellAttCourse", keys, values,
                new HttpConnectUtil.HttpCallbackListener() {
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

    /**
     * Bound to the looper of the thread that constructs the adapter, so the dialog, toast and
     * button updates run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The dialog is stopped for every message code, including unknown ones.
            wating.stopProgressDialog();
            // Concatenation turns a null obj into the text null; only codes 1 and CANCEL_FOLLOW
            // parse the result.
            String result = "" + msg.obj;
            JSONObject obj = null;
            switch (msg.what) {
                case 1:
                    LogUtil.e("关注直播", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            obj = new JSONObject(result);
                            // getString throws when flag or msg is missing; the catch then prints
                            // the trace, shows no toast and leaves the label unchanged.
                            String state = obj.getString("flag");//返回状态
                            String toastMsg = obj.getString("msg");//返回消息
                            // Only flag 200 flips the label to 取消关注; any other flag just shows the
                            // server message.
                            if ("200".equals(state)) {
                                //获取当前关注状态，取消关注相反
                                followState = "取消关注";
                                if (followBtn != null) {
                                    followBtn.setText(followState);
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
                case CANCEL_FOLLOW:
                    LogUtil.e("取消关注", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            obj = new JSONObject(result);
                            String state = obj.getString("flag");//返回状态
                            String toastMsg = obj.getString("msg");//返回消息
                            if ("200".equals(state)) {
                                //获取当前关注状态，取消关注相反
                                followState = "关注直播";
                                if (followBtn != null) {
                                    followBtn.setText(followState);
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

                case 2:
                    // Code 2 covers request exceptions from both follow and unfollow.
                    ToastUtils.showToast("服务器异常", 100);
                    break;

                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;

                default:
                    break;
            }
        }

        ;
    };
}
