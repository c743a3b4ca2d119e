/*
 * Renders rows for course entries whose button text, styling and visible views depend on the page
 * string given by the caller, and lets the row button follow or unfollow a course. convert fills a
 * row from its entity and starts a banner of three identical local images; a click stores the
 * clicked button in followBtn and posts the course id to the follow or cancel-follow endpoint.
 * Responses return through handler as Messages (1 follow result, 12 cancel result, 2 error, 3 no
 * network), which stops the shared progress dialog, reads flag and msg from the JSON and, on
 * "200", flips followBtn's text so the next click calls the other endpoint.
 */
package com.quadevan.sevenleafgrass.firstpage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.MyFollowLiveBean;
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

public class BrowseRecordsAdapter extends CommonAdapter<MyFollowLiveBean.MyFollowLiveEntity> {

    /**
     * Reassigned to each row's button as the row is bound; the click listener uses the clicked
     * view, not this field.
     */
    private TextView tvBtn;//立即按钮
    /**
     * Button of the most recently clicked row; handler writes the new follow state to it when a
     * response arrives.
     */
    private TextView followBtn;//被点击的按钮
    /**
     * Compared with fixed labels in convert to choose each row's button text and layout; a value
     * matching no label leaves the layout's defaults.
     */
    private String page = "";//页面值

    private Context context;

    public BrowseRecordsAdapter(Context context, List<MyFollowLiveBean.MyFollowLiveEntity> data, String page) {
        super(context, data, R.layout.item_browse_records);
        this.page = page;
        this.context = context;
    }

    /**
     * Reassigned to each row's banner in convert, so setBanner always works on the row being bound
     * at that moment.
     */
    private MZBannerView viewPager;
    @Override
    public void convert(ViewHolder holder, final MyFollowLiveBean.MyFollowLiveEntity entity) {
        ImageView userHeadImg = (ImageView) holder.getView(R.id.item_browse_records_headimg);
        TextView nickName = (TextView) holder.getView(R.id.item_browse_records_username);
        TextView creatTime = (TextView) holder.getView(R.id.item_browse_records_createtime);
        tvBtn = (TextView) holder.getView(R.id.item_browse_records_btn);
        TextView tvTitle = (TextView) holder.getView(R.id.item_browse_records_title);
        TextView tvStartTime = (TextView) holder.getView(R.id.item_browse_records_play_time);
        TextView tvSpendTime = (TextView) holder.getView(R.id.item_browse_records_spend_time);
        TextView tvIntroduce = (TextView) holder.getView(R.id.item_browse_records_play_introduce);
        viewPager = (MZBannerView) holder.getView(R.id.id_viewpager);
        ImageView img = (ImageView) holder.getView(R.id.item_browse_records_play_img);
        TextView browseNum = (TextView) holder.getView(R.id.item_browse_records_browse_num);
        TextView memberPrice = (TextView) holder.getView(R.id.item_browse_records_member_price);


        // page is fixed for the adapter's lifetime, so every row takes the same branch.
        if ("直播".equals(page)) {
            tvBtn.setText("进入直播");
            holder.setViewVisible(R.id.item_browse_records_play_time, true);
            tvSpendTime.setText("预计时长：12小时33分钟       123人已关注");

        } else if ("关注直播".equals(page)) {
            // Starting with 取消关注 makes the first click call cancelFollow, because the click
            // handler chooses the endpoint from the button text.
            tvBtn.setText("取消关注");
            tvBtn.setTextColor(context.getResources().getColor(R.color.gray_5f));
            tvBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_btn_gray5f));
            holder.setViewVisible(R.id.item_browse_records_play_time, true);

            img.setVisibility(View.GONE);
        } else if ("视频".equals(page)) {
            tvBtn.setText("立即购买");
            tvSpendTime.setText("时长：2小时40分钟");
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_video_spend_time);
            // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum
            // size is set first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSpendTime.setCompoundDrawables(drawable, null, null, null);

        } else if ("线下课程".equals(page)) {

            img.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            tvBtn.setText("立即报名");

            tvSpendTime.setText("总课时：38（2017-12-1至2017-12-7）");
            // Removes any left icon so only the text shows.
            tvSpendTime.setCompoundDrawables(null, null, null, null);
        } else if ("广场线下课程".equals(page)) {
            tvBtn.setVisibility(View.GONE);
            tvSpendTime.setText("总课时：38（2017-12-1至2017-12-7）");
            tvSpendTime.setCompoundDrawables(null, null, null, null);
        }

        GlideImageLoadUtils.showImageViewToCircle(context, R.drawable.icon_default_head, entity.getSysUserPhoto(), userHeadImg);
        if (!TextUtils.isEmpty(entity.getSysUserNickName())) {
            nickName.setText(entity.getSysUserNickName());
        } else {
            nickName.setText("暂未设置");
        }
        if (!TextUtils.isEmpty(entity.getCreateDate())) {
            creatTime.setText(entity.getCreateDate());
        }
        // Title is 【type】name, each part left out when empty; for example type A with no name
        // gives 【A】.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(entity.getCouTypeName())) {
            sb.append("【" + entity.getCouTypeName() + "】");
        }
        if (!TextUtils.isEmpty(entity.getName())) {
            sb.append(entity.getName());
        }
        tvTitle.setText(sb.toString());

        if (!TextUtils.isEmpty(entity.getLiveBeginDate())) {
            tvStartTime.setText("开播时间:" + entity.getLiveBeginDate());
        }
        // Builds 预计时长:time, four tabs, then the count with 人已关注; when both fields are empty the
        // text set below is empty and replaces any per-page text set above.
        StringBuilder sb1 = new StringBuilder();
        if (!TextUtils.isEmpty(entity.getTime())) {
            sb1.append("预计时长:" + entity.getTime());
        }
        if (!TextUtils.isEmpty(entity.getAttNum())) {
            sb1.append("\t\t\t\t" + entity.getAttNum() + "人已关注");
        }

        tvSpendTime.setText(sb1.toString());
        if (!TextUtils.isEmpty(entity.getDetails())) {
            tvIntroduce.setText(entity.getDetails());
        }

        // A missing view count shows as 0.
        if(!TextUtils.isEmpty(entity.getLookNum())){
            browseNum.setText("浏览量:"+entity.getLookNum());
        }else{
            browseNum.setText("浏览量:"+"0");
        }
        if(!TextUtils.isEmpty(entity.getDiscountPrice())){
            // Html.fromHtml colours only the ￥ price red; a missing price shows ￥0.
            memberPrice.setText(Html.fromHtml("会员价：" + "<font color='#fe4a4a'>￥" + entity.getDiscountPrice() + "</font>"));
        }else{
            memberPrice.setText(Html.fromHtml("会员价：" + "<font color='#fe4a4a'>￥" + 0 + "</font>"));
        }

        //按钮点击
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 以被点击行的按钮为准，请求结果也回写到该按钮
                followBtn = (TextView) view;
                // entity is the row's final parameter, so each click sends that row's course id
                // even though tvBtn is shared.
                String courseId = entity.getId();
                if ("直播".equals(page) || "关注直播".equals(page)) {
                    // The endpoint follows the button's current text, which handler changes after
                    // each successful request, so one button toggles between follow and unfollow.
                    if ("取消关注".equals("" + followBtn.getText())) {
                        cancelFollow(courseId);
                    } else {
                        followCourse(courseId);
                    }

                } else if ("视频".equals(page)) {

                } else if ("线下课程".equals(page)) {

                }
            }
        });

        // Clears listeners and hides the indicator before setBanner loads and starts this row's
        // pages.
        viewPager.addPageChangeLisnter(null);
        viewPager.setBannerPageClickListener(null);
        viewPager.setIndicatorVisible(false);
        setBanner(initImg());
    }

    /**
     * 轮播图片
     */
    private ArrayList<String> initImg() {

        ArrayList<String> mImageUrls = new ArrayList<>();
        // Each entry is Constants.LOAD_DRA followed by the same drawable resource id, so all three
        // pages show one image.
        String mImageUrl = Constants.LOAD_DRA + R.drawable.famous_lesson;
        mImageUrls.add(mImageUrl);
        mImageUrl = Constants.LOAD_DRA + R.drawable.famous_lesson;
        mImageUrls.add(mImageUrl);
        mImageUrl = Constants.LOAD_DRA + R.drawable.famous_lesson;
        mImageUrls.add(mImageUrl);
        return mImageUrls;
    }


    private void setBanner(List<String> imgs) {
        viewPager.setPages(imgs, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        viewPager.start();
    }

    /**
     * One progress dialog helper shared by both requests; handler stops it on every outcome.
     */
    private Wating wating = new Wating();

    //关注课程
    private void followCourse(String courseId) {
        wating.startProgressDialog(context);
        String key[] = {"id"};
        String value[] = {courseId};

        // Success is posted as what 1, which handler treats as a follow result.
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/attCourse", key, value, new HttpConnectUtil.HttpCallbackListener() {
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
     * Differs from 1, 2 and 3 so handler can tell a cancel result from a follow result; failures
     * of both requests share codes 2 and 3.
     */
    private static final int CANCEL_FOLLOW = 12;

    //取消关注
    private void cancelFollow(String courseId) {
        wating.startProgressDialog(context);
        String key[] = {"id"};
        String value[] = {courseId};

        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/cellAttCourse", key, value, new HttpConnectUtil.HttpCallbackListener() {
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


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            wating.stopProgressDialog();
            // Concatenating with "" turns the null obj of cases 2 and 3 into "null" instead of
            // throwing.
            String result = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("关注老师", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // getString throws JSONException when flag or msg is missing; the
                            // catch only prints the stack trace, so no toast appears then.
                            String state = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if ("200".equals(state)) {
                                // After this, the next click on this button calls cancelFollow.
                                followBtn.setText("取消关注");
                                ToastUtils.showToast(msg1, 100);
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

                case CANCEL_FOLLOW:

                    LogUtil.e("取消关注", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String state = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if ("200".equals(state)) {
                                // Any text other than 取消关注 makes the next click on this button
                                // call followCourse.
                                followBtn.setText("关注直播");
                                ToastUtils.showToast(msg1, 100);
                            } else
                                ToastUtils.showToast(msg1, 100);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 广告
     */
    static class BannerViewHolder implements MZViewHolder<String> {
        /**
         * Holds the image view from the latest createView; onBind loads the page's URL into it.
         */
        private ImageView mImageView;

        /**
         * Inflating with a null parent means the root layout params of remote_banner_item are not
         * applied.
         */
        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.remote_banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.remote_item_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String url) {
            //数据绑定
            GlideImageLoadUtils.showImageViewToRound(context, R.drawable.ic_stub, url, mImageView);
        }
    }
}
