/*
 * Shows a paged list of the user's browse history for one content kind: live broadcasts, videos or
 * offline courses. The kind is chosen by the "page" string in the fragment arguments.
 * getMyBrowseRecordList posts the page number, page size and a type code to the server. Every HTTP
 * callback, including those from the follow, unfollow and free sign-up requests, becomes a Message
 * for handler, which parses the reply and updates list and the views. The adapter built in
 * setAdadpterData binds each row by page kind, and the row's action button both shows the state
 * and, through its own text, decides what a tap does. Pull-down, becoming visible, a successful
 * action and any return from a screen started with request code 101 all restart loading at page 1.
 */
package com.quadevan.sevenleafgrass.firstpage.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.BrowseRecordsBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.activity.ZoomImageViewActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.BuyTeacherVideoActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.LineCourseDetailsActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.LiveBroadCastDetailsActivity;
import com.quadevan.sevenleafgrass.live.LivePlayActivity;
import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.quadevan.sevenleafgrass.teacher.activity.VideoDetailsActiviy;
import com.yu.base.BaseFrament;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.data.PopDateHelper;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.info.Constants;
import com.yu.mzbanner.MZBannerView;
import com.yu.mzbanner.holder.MZHolderCreator;
import com.yu.mzbanner.holder.MZViewHolder;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 我的浏览记录
 * */
public class BrowseRecordsFragment extends BaseFrament {
    /**
     * Pull-to-refresh list holding the records; item clicks on it are mapped to list entries as
     * click position minus one.
     */
    @BindView(R.id.fragment_browse_records_refresh_list)
    PullToRefreshListView refreshList;
    /**
     * Used as the list's empty view only for the 直播, 视频 and 线下课程 pages, when page 1 comes back
     * empty.
     */
    @BindView(R.id.no_data)
    TextView no_data;
    /**
     * Date-picker icon, made visible only when page is "广场直播".
     */
    @BindView(R.id.choose_time_img)
    ImageView choose_time_img;
    /**
     * Created in setAdadpterData; its convert callback renders one BrowseRecordsEntity per row.
     */
    private CommonAdapter<BrowseRecordsBean.BrowseRecordsEntity> adapter;
    /**
     * Backing rows shared by the adapter and the item-click handler; cleared on reload and
     * appended page by page in handleMessage.
     */
    private List<BrowseRecordsBean.BrowseRecordsEntity> list = new ArrayList<>();
    /**
     * Copied from the "page" argument in initData and compared against fixed labels to choose row
     * content, button actions and click targets.
     */
    private String page = "";//当前Fragment所在的页面
    /**
     * One-based page number sent as pageNumber. It is reset to 1 on every reload and incremented
     * by pull-up, and a failed list request decrements it again.
     */
    private int pageIndex = 1;
    /**
     * Rows per request; a reply with fewer rows than this marks the last page.
     */
    private int pageSize = 20;
    /**
     * Message code for a follow reply, kept apart from codes 1, 2 and 3, which handleMessage uses
     * for list data, server error and no network.
     */
    private static final int FOLLOW_LIVE = 10;//关注直播
    /**
     * Message code for an unfollow reply.
     */
    private static final int CANCEL_FOLLOW = 12;//取消关注
    /**
     * When true, the next non-empty list reply replaces list instead of appending to it; the flag
     * is cleared once that reply is applied.
     */
    private boolean isRefresh;
    /**
     * Set when a page returns fewer than pageSize rows; while it is set, pull-up only ends the
     * refresh and shows a toast. Cleared when a non-empty reply arrives after a reload.
     */
    private boolean isNonum;
    /**
     * Message code for the free offline-course sign-up reply.
     */
    private static final int IMMEDIATELY_SIGN_UP = 14;//线下课程-免费的-立即报名
    /**
     * Size of list captured at pull-up, used after the next page arrives to scroll to the first
     * new row.
     */
    private int position = 0;
    /**
     * Holds the banner of the row most recently bound in convert; setBanner acts on whatever this
     * field holds, so the field is assigned before setBanner runs.
     */
    private MZBannerView viewPager;

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_browse_records;
    }

    /**
     * Reads the page kind, lets the list accept both pull directions and builds the adapter. If
     * the arguments carry no "page" value, none of the page-specific branches match.
     */
    @Override
    public void initData() {
        super.initData();
        list.clear();
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        page = getArguments().getString("page");
        refreshList.setAdapter(adapter);
        if ("广场直播".equals(page)){
            choose_time_img.setVisibility(View.VISIBLE);//选择时间
        } else {
            choose_time_img.setVisibility(View.GONE);
        }
        // Builds the row adapter and attaches it to refreshList once it exists.
        setAdadpterData();
    }

    /**
     * Builds the adapter over list. Each convert call fills a recycled row view, so any view state
     * that differs between page kinds is set again per row.
     */
    private void setAdadpterData() {
        adapter = new CommonAdapter<BrowseRecordsBean.BrowseRecordsEntity>(getActivity(), list, R.layout.item_browse_records) {
            @Override
            public void convert(ViewHolder holder, final BrowseRecordsBean.BrowseRecordsEntity entity) {
                ImageView userHeadImg = holder.getView(R.id.item_browse_records_headimg);
                TextView nickName = holder.getView(R.id.item_browse_records_username);
                TextView creatTime = holder.getView(R.id.item_browse_records_createtime);
                final TextView tvBtn = holder.getView(R.id.item_browse_records_btn);
                TextView tvTitle = holder.getView(R.id.item_browse_records_title);
                TextView tvStartTime = holder.getView(R.id.item_browse_records_play_time);
                TextView tvSpendTime = holder.getView(R.id.item_browse_records_spend_time);
                TextView tvIntroduce = holder.getView(R.id.item_browse_records_play_introduce);
                // Points the shared viewPager field at this row's banner so that the later
                // setBanner call configures this row.
                viewPager = holder.getView(R.id.id_viewpager);
                ImageView img = holder.getView(R.id.item_browse_records_play_img);
                final TextView browseNum = holder.getView(R.id.item_browse_records_browse_num);
                TextView memberPrice = holder.getView(R.id.item_browse_records_member_price);

//                课程是否为免费的
                String free = entity.getCourse().getFree();
//                课程是否已经购买
                String userBuyIs = entity.getCourse().getUserBuyIs();

                // Live rows set the button label from the state: 2 is live, 0 is not started, 1 is
                // ended. The click listener below re-reads this label, so label text and action
                // must change together.
                if ("直播".equals(page)){
                    //直播状态
                    if ("2".equals(entity.getCourse().getState())){
                        //进入直播
                        tvBtn.setText("进入直播");
                        tvBtn.setTextColor(getResources().getColor(R.color.blue0b));
                        tvBtn.setBackgroundResource(R.drawable.circle_edittext_bg_blue);
                    } else if ("0".equals(entity.getCourse().getState())){
                        // Before the broadcast starts, the button offers follow or unfollow,
                        // chosen by the string "true" in userAttUserIs.
                        String userAttUserIs = entity.getCourse().getUserAttUserIs();
                        if ("true".equals(userAttUserIs)){
                            //取消关注
                            tvBtn.setText("取消关注");
                        } else {
                            //关注直播
                            tvBtn.setText("关注直播");
                        }
                        tvBtn.setTextColor(getResources().getColor(R.color.blue0b));
                        tvBtn.setBackgroundResource(R.drawable.circle_edittext_bg_blue);
                    } else if ("1".equals(entity.getCourse().getState())){
                        //直播结束
                        tvBtn.setText("直播结束");
                        tvBtn.setTextColor(getResources().getColor(R.color.gray_5f));
                        tvBtn.setBackgroundResource(R.drawable.circle_btn_gray5f);
                    }

                    // Live rows show the start-time line, filled only when the start date is
                    // non-empty.
                    holder.setViewVisible(R.id.item_browse_records_play_time, true);
//                    开播时间
                    if (!TextUtils.isEmpty(entity.getCourse().getLiveBeginDate())){
                        tvStartTime.setText("开播时间:"+entity.getCourse().getLiveBeginDate());
                    }
//                    设置预计时长
                    StringBuilder sb1 = new StringBuilder();
                    // getTime is whole minutes parsed as an int. For example, "135" gives hour 2
                    // and minute 15, shown as 预计时长:2小时15分钟; "60" shows only 1小时. An empty value or
                    // "0" falls back to 0分钟.
                    if (!TextUtils.isEmpty(entity.getCourse().getTime())){
                        if (!"0".equals(entity.getCourse().getTime()) ) {//长度
                            int minutes = Integer.parseInt(entity.getCourse().getTime());
                            int hour = minutes / 60;
                            int minute = minutes % 60;
                            int seconds = minutes * 60 % 60;// 秒
                            StringBuilder sbs = new StringBuilder();
                            if (hour > 0) {
                                sbs.append(hour + "小时");
                            }
                            if (minute > 0) {
                                sbs.append(minute + "分钟");
                            }
                            if (minutes * 60 % 60 > 0) {
                                sbs.append(seconds + "秒");

                            }
                            sb1.append("预计时长" + ":" + sbs.toString());
                        } else{
                            sb1.append("预计时长：0分钟");
                        }
                    } else {
                        sb1.append("预计时长：0分钟");
                    }

//                    设置多少人关注
                    if (!TextUtils.isEmpty(entity.getCourse().getAttNum())){
                        // The follower count goes on the same line after the duration, separated
                        // by four tab characters.
                        sb1.append("\t\t\t\t"+entity.getCourse().getAttNum() + "人已关注");
                    }
                    tvSpendTime.setText(sb1.toString());

                } else if ("视频".equals(page)){
                    //视频
                    if ("false".equals(userBuyIs)) {
                        //没有购买
                        if ("0".equals(free)){
                            //免费
                            //不显示按钮
                            tvBtn.setVisibility(View.GONE);
                        } else {
                            //不免费
                            tvBtn.setVisibility(View.VISIBLE);
                            //立即购买
                            tvBtn.setText("立即购买");
                        }
                    } else {
                        //购买则隐藏
                        tvBtn.setVisibility(View.GONE);
                    }

                    //设置时间、
                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_video_spend_time);
                    // Bounds are taken from the drawable's minimum size because
                    // setCompoundDrawables draws nothing without bounds.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvSpendTime.setCompoundDrawables(drawable,null,null,null);

                    // videoTime may carry a fraction, so it is parsed as a float and truncated to
                    // whole minutes. For example, "90.5" becomes 90, shown as 时长：1小时30分钟.
                    if (!TextUtils.isEmpty(entity.getCourse().getVideoTime())){
                        int minutes = (int) Float.parseFloat(entity.getCourse().getVideoTime());
                        int hour = minutes / 60;
                        int minute = minutes % 60;
                        int seconds = minutes * 60 % 60;// 秒
                        StringBuilder sbs = new StringBuilder();
                        if (hour > 0) {
                            sbs.append(hour + "小时");
                        }
                        if (minute > 0) {
                            sbs.append(minute + "分钟");
                        }
                        if (minutes * 60 % 60 > 0) {
                            sbs.append(seconds + "秒");

                        }
                        tvSpendTime.setText("时长：" + sbs.toString());
                    } else {
                        tvSpendTime.setText("时长：" + "0分钟");
                    }

                } else if ("线下课程".equals(page)){

                    // An unbought offline course shows 立即报名 when free is "0" and 立即购买 otherwise.
                    // The click listener branches on free, not on this label.
                    if ("false".equals(userBuyIs)) {
                        //没有购买-线下课程未报名
                        tvBtn.setVisibility(View.VISIBLE);
                        if ("0".equals(free)){
                            //免费
                            //立即报名
                            tvBtn.setText("立即报名");
                        } else {
                            //不免费
                            //立即购买
                            tvBtn.setText("立即购买");
                        }
                    } else {
                        //购买则隐藏
                        tvBtn.setVisibility(View.GONE);
                    }
                    // Offline rows use the banner instead of the single image; the banner is
                    // hidden again further down if the course has no headImg.
                    img.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);

                    // Clears the clock icon that a video row may have left on this recycled
                    // TextView.
                    tvSpendTime.setCompoundDrawables(null,null,null,null);
                    if (!TextUtils.isEmpty(entity.getCourse().getCouHourNum())){
                        // Shows the total hour count followed by the begin and end values in
                        // parentheses, joined by 至.
                        tvSpendTime.setText("总课时："  + entity.getCourse().getCouHourNum()+ "("+entity.getCourse().getCouHourBegin()+"至"+entity.getCourse().getCouHourEnd()+")");
                    }
                }

//                用户头像
                GlideImageLoadUtils.showImageViewToCircle(getActivity(), R.drawable.icon_default_head, entity.getCourse().getSysUserPhoto(), userHeadImg);
                // A missing nickname shows the 暂未设置 placeholder.
                if (!TextUtils.isEmpty(entity.getCourse().getSysUserNickName())){
                    nickName.setText(entity.getCourse().getSysUserNickName());
                } else{
                    nickName.setText("暂未设置");
                }

                if (!TextUtils.isEmpty(entity.getCourse().getCreateDate())){
                    creatTime.setText(entity.getCourse().getCreateDate());
                }



                // The title is the category name in 【】 followed by the course name; each part is
                // skipped when empty.
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(entity.getCourse().getCouTypeName())){
                    sb.append("【"+entity.getCourse().getCouTypeName()+"】");
                }
                if (!TextUtils.isEmpty(entity.getCourse().getName())){
                    sb.append(entity.getCourse().getName());
                }
                tvTitle.setText(sb.toString());

//                课程简介
                if (!TextUtils.isEmpty(entity.getCourse().getDetails())){
                    tvIntroduce.setText(entity.getCourse().getDetails());
                }

                // View count, defaulting to 0 when the field is empty.
                if (!TextUtils.isEmpty(entity.getCourse().getLookNum())){
                    browseNum.setText("浏览量:" + entity.getCourse().getLookNum());
                } else{
                    browseNum.setText("浏览量:" + "0");
                }
                //会员价
                if ("0".equals(free)) {
                    memberPrice.setText("免费");
                    memberPrice.setText(Html.fromHtml("<font color='#0b98ff'>免费</font>"));
                } else if (!TextUtils.isEmpty(entity.getCourse().getDiscountPrice())) {
                    // discountPrice is parsed as a float and shown with two decimals, so "12.5"
                    // becomes ￥12.50 in red. An empty price shows ￥0 and a free course shows 免费 in
                    // blue.
                    float discountPrice = Float.parseFloat(entity.getCourse().getDiscountPrice());
                    String memberPriceText = String.format("%.2f", discountPrice);
                    memberPrice.setText(Html.fromHtml("会员价：<font color='#fe4a4a'>￥" + memberPriceText + "</font>"));
                } else {
                    memberPrice.setText(Html.fromHtml("会员价：<font color='#fe4a4a'>￥0</font>"));
                }

                // Bound per row, so entity and tvBtn refer to this row's record. The action is
                // chosen from page and the button's current text.
                tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String courseId = entity.getCourse().getId();
                        // The label selects the action, so it must match the texts set above
                        // exactly.
                        String btn = tvBtn.getText() + "";
                        if ("直播".equals(page)){
                                // Both the live and the ended label lead here; the current state
                                // then decides between the player and the detail page.
                                if ("进入直播".equals(btn) || "直播结束".equals(btn)) {
                                    String state = entity.getCourse().getState();
                                    //直播中--进入直播
                                    if ("2".equals(state)){
                                        // The player needs a logged-in user; an empty stored
                                        // userId opens LoginActivity instead.
                                        String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
                                        if (!TextUtils.isEmpty(u_id)) {
                                            Intent intent = new Intent(getActivity(),LivePlayActivity.class);
                                            intent.putExtra("id",entity.getCourse().getId());
                                            intent.putExtra("liveUrl",entity.getCourse().getRtmpUrl());
                                            intent.putExtra("title",entity.getCourse().getName());
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getActivity(),LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    } else {
                                        //直播结束 ---跳转到直播详情页
                                        Bundle bundle = new Bundle();
                                        // A broadcast that is not live opens its detail page, with
                                        // fromPage set to 学生.
                                        bundle.putString("fromPage","学生");
                                        bundle.putString("liveId",entity.getCourse().getId());
                                        mystartActivity(LiveBroadCastDetailsActivity.class,bundle);
                                    }
                                } else if ("取消关注".equals(btn)){
                                    //取消关注
                                    cancelFollow(courseId);
                                } else if ("关注直播".equals(btn)){
                                    //关注直播
                                    followCourse(courseId);
                                }
                        } else if ("视频".equals(page)){
                            //购买的视频
                            Intent intent = new Intent(getActivity(),BuyTeacherVideoActivity.class);
                            // Video buttons are visible only for unbought paid videos, so any tap
                            // opens the buy screen. Request code 101 reloads page 1 when that
                            // screen returns.
                            intent.putExtra("courseId",courseId);
                            intent.putExtra("fromPage","视频");
                            startActivityForResult(intent,101);
                        } else if ("线下课程".equals(page)){
                            // Free offline courses sign up directly through ImmediatelySignUp,
                            // whose reply reloads the list; paid ones open the buy screen.
                            if ("0".equals(free)) {
                                //免费的--直接报名
                                ImmediatelySignUp(courseId);
                            } else {
                                //立即购买
                                Intent intent = new Intent(getActivity(), BuyTeacherVideoActivity.class);
                                intent.putExtra("courseId", courseId);
                                intent.putExtra("fromPage","线下课程");
                                startActivityForResult(intent, 101);
                            }
                        }
                    }
                });

                // headImg is a comma-separated list of image URLs that feeds the banner; a row
                // without it hides the banner and clears its click listener.
                if (!TextUtils.isEmpty(entity.getCourse().getHeadImg())){
                    viewPager.setVisibility(View.VISIBLE);
                    // Listeners are cleared first because the banner view is recycled across rows
                    // and may still hold the previous record's handlers.
                    viewPager.addPageChangeLisnter(null);
                    viewPager.setBannerPageClickListener(null);
                    viewPager.setIndicatorVisible(false);
                    // split drops trailing empty strings, so a value of only commas yields no
                    // URLs; in that case the three fallback entries from initImg are used.
                    final String[] imgs = entity.getCourse().getHeadImg().split(",");
                    List<String> bannerUri = new ArrayList<>();
                    bannerUri.clear();
                    for (int i = 0; i < imgs.length; i++) {
                        bannerUri.add(imgs[i]);
                    }
                    viewPager.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                        @Override
                        public void onPageClick(View view, int i) {
                            // The zoom screen receives the tapped page index and the full URL
                            // array of this row.
                            String[] imgurls = imgs;
                            Intent intent = new Intent(getActivity(), ZoomImageViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", i);
                            bundle.putStringArray("image", imgurls);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    //设置头部轮播
                    if (bannerUri.size()>0){
                        setBanner(bannerUri);
                    } else {
                        setBanner(initImg());
                    }
                } else {
                    viewPager.setBannerPageClickListener(null);
                    viewPager.setVisibility(View.GONE);
                }
            }
        };
        // Attaches the newly built adapter so the list renders through it.
        refreshList.setAdapter(adapter);
    }

    /**
     * Fallback banner content: three identical entries, each built from Constants.LOAD_DRA and the
     * same numeric string.
     */
    private ArrayList<String> initImg() {
        ArrayList<String> mImageUrls = new ArrayList<>();
        String mImageUrl = Constants.LOAD_DRA+"2130837591";
            mImageUrls.add(mImageUrl);
             mImageUrl =Constants.LOAD_DRA+"2130837591";
            mImageUrls.add(mImageUrl);
        mImageUrl =Constants.LOAD_DRA+"2130837591";
        mImageUrls.add(mImageUrl);
        return mImageUrls;
    }

    /**
     * Fills the banner held in viewPager with one BannerViewHolder per URL and starts it. With
     * three or more pages it first moves to item 1; with one or two it stays on item 0.
     */
    private void setBanner(List<String> imgs) {
        viewPager.setPages(imgs, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        if (imgs.size()>2){
            viewPager.getViewPager().setCurrentItem(1);
        }
        viewPager.start();
    }

    /**
     * Connects row taps to detail screens and pull gestures to paging. The detail screens are
     * opened with code 101, so returning from them reloads page 1.
     */
    @Override
    public void addListener() {
        super.addListener();
        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Offline rows, including those on the 广场线下课程 page, open the course detail; click
                // position i maps to entry i-1 of list.
                if ("线下课程".equals(page) || "广场线下课程".equals(page)) {
                    //线下课程-详情
                    Bundle bundle = new Bundle();
                    bundle.putString("lineCourseId",list.get(i-1).getCourse().getId());
                    mystartActivityForResult(LineCourseDetailsActivity.class,bundle,101);
                } else if ("视频".equals(page)){
                    //详情页
                    Bundle bundle = new Bundle();
                    bundle.putString("fromPage", "学生");
                    bundle.putString("videoId", list.get(i-1).getCourse().getId());
                    mystartActivityForResult(VideoDetailsActiviy.class, bundle,101);
                } else {
                    // Any other page is treated as live: state 2 opens the player for a logged-in
                    // user, and any other state opens the broadcast detail page.
                    String state = list.get(i-1).getCourse().getState();
                    if ("2".equals(state)){
                        //直播中--进入直播
                        String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
                        if (!TextUtils.isEmpty(u_id)) {
                            Intent intent = new Intent(getActivity(),LivePlayActivity.class);
                            intent.putExtra("id",list.get(i-1).getCourse().getId());
                            intent.putExtra("liveUrl",list.get(i-1).getCourse().getRtmpUrl());
                            intent.putExtra("title",list.get(i-1).getCourse().getName());
                            startActivityForResult(intent,101);
                        } else {
                            Intent intent = new Intent(getActivity(),LoginActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        //直播结束 ---跳转到直播详情页
                        Bundle bundle = new Bundle();
                        bundle.putString("fromPage","学生");
                        bundle.putString("liveId",list.get(i-1).getCourse().getId());
                        mystartActivityForResult(LiveBroadCastDetailsActivity.class,bundle,101);
                    }
                }
            }
        });

        // Pull-down always restarts at page 1 and sets isRefresh so the reply replaces the list.
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getMyBrowseRecordList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up requests another page only while the last reply held a full page.
                if (!isNonum) {
                    // After a refresh that has not come back, the pull-up asks for page 1 again.
                    pageIndex = isRefresh ? 1 : pageIndex + 1;
                    getMyBrowseRecordList();
                    // Records where the new rows will begin; handleMessage scrolls there after
                    // appending them.
                    position = list.size();
                } else {
                    // With no more pages, the refresh animation is closed after 100 ms and a toast
                    // says nothing more can be loaded.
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

    /**
     * ButterKnife click binding; only the date icon is routed here.
     */
    @OnClick({R.id.choose_time_img})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.choose_time_img:
                //获取指定时间
                chooseTime(view);
                break;
        }
    }

    /**
     * Opens the PopDateHelper date picker anchored to the tapped icon; the picked date arrives as
     * a string in onClickOk.
     */
    private void chooseTime(View view) {
        PopDateHelper date = new PopDateHelper(getActivity());
        date.setOnClickOkListener(new PopDateHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String dateStr) {
            }
        });
        date.show(view);
    }


    /**
     * Receives every HTTP reply of this fragment on the thread that created it, so list and view
     * updates happen there. what selects the kind of reply, and arg1 = 1 marks a list request.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies can arrive after the fragment has left its activity; in that case nothing is
            // touched.
            if (getActivity() == null) {
                return;
            }
            // Any reply, of any kind, ends the loading indicator and the pull animation.
            stopLoading();
            refreshList.onRefreshComplete();
            // Error messages carry no obj, so result here becomes the text "null"; only case 1 and
            // the action codes read it.
            String result = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("我的浏览记录", result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        BrowseRecordsBean bean = gson.fromJson(result, BrowseRecordsBean.class);
                        // Only flag "200" is applied; any other flag shows the server's msg.
                        if ("200".equals(bean.getFlag())) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                // The first non-empty page after a reload replaces the old rows
                                // and clears the last-page mark.
                                if (isRefresh) {
                                    list.clear();
                                    isRefresh = false;
                                    isNonum = false;
                                }
                                // A short page marks the end: for example, 7 rows with pageSize 20
                                // sets isNonum, so later pull-ups stop requesting.
                                if (bean.getData().size() < pageSize && bean.getData().size() >= 0) {
                                    isNonum = true;
                                }

                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    // Appends at the end, then scrolls to position, the list size
                                    // taken at pull-up, so the first new row is in view.
                                    list.addAll(list.size(), bean.getData());
                                    refreshList.getRefreshableView().setSelection(position);
                                    adapter.refreshData(list);
                                }
                            } else if (pageIndex == 1) {
                                // An empty first page clears the rows; on the three record pages,
                                // the no-data view shows its icon and 暂无浏览记录.
                                list.clear();
                                adapter.refreshData(bean.getData());
                                if ("直播".equals(page) || "视频".equals(page) || "线下课程".equals(page)) {
                                    refreshList.setEmptyView(no_data);
                                    no_data.setVisibility(View.VISIBLE);
                                    Drawable drawable = getResources().getDrawable(R.drawable.no_browse_recorde);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    no_data.setCompoundDrawables(null, drawable, null, null);
                                    no_data.setText("暂无浏览记录");
                                }
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg(),100);
                        }
                    }
                    break;
                case 2:
                    // Only list requests set arg1 to 1, so only a failed page load rolls back the
                    // page number that pull-up advanced, for example from 3 to 2; it never goes
                    // below 1.
                    if (msg.arg1 == 1 && pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showToast("服务器异常",100);
                    break;
                case 3:
                    if (msg.arg1 == 1 && pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showToast("世界最远的距离就是没有网",100);
                    break;
                // A successful follow clears the rows and reloads page 1 so every button label
                // reflects the new state; the server's msg is shown on success or failure.
                case FOLLOW_LIVE://关注直播
                    LogUtil.e("关注直播",result);
                    if (!TextUtils.isEmpty(result)){
                        try {
                            JSONObject obj = new JSONObject(result);
                            String state = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if ("200".equals(state)) {
                                list.clear();
                                adapter.refreshData(list);
                                isRefresh = true;
                                pageIndex = 1;
                                //请求网络
                                getMyBrowseRecordList();
                                ToastUtils.showToast(msg1,100);
                            } else {
                                ToastUtils.showToast(msg1,100);
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON or lacks flag or msg is only printed; the
                            // loading state was already ended above.
                            e.printStackTrace();
                        }
                    }
                    break;
                // Same handling as a follow: on flag "200" the rows are cleared and page 1 is
                // fetched again.
                case CANCEL_FOLLOW://取消关注
                    LogUtil.e("取消关注",result);
                    if (!TextUtils.isEmpty(result)){
                        try {
                            JSONObject obj = new JSONObject(result);
                            String state = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if ("200".equals(state)) {
                                list.clear();
                                adapter.refreshData(list);
                                isRefresh = true;
                                pageIndex = 1;
                                //请求网络
                                getMyBrowseRecordList();
                                ToastUtils.showToast(msg1,100);
                            } else {
                                ToastUtils.showToast(msg1,100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // A successful free sign-up reloads page 1, so the row's button is drawn from the
                // refreshed purchase state.
                case IMMEDIATELY_SIGN_UP://线下课程-免费的-立即报名
                    LogUtil.e("立即报名（免费的线下课程）",result);
                    if (!TextUtils.isEmpty(result)){
                        try {
                            JSONObject obj = new JSONObject(result);
                            String state = obj.getString("flag");
                            String msg1 = obj.getString("msg");
                            if ("200".equals(state)) {
                                list.clear();
                                adapter.refreshData(list);
                                isRefresh = true;
                                pageIndex = 1;
                                //请求网络
                                getMyBrowseRecordList();
                                ToastUtils.showToast(msg1,100);
                            } else {
                                ToastUtils.showToast(msg1,100);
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
     * 获取我的浏览记录
     */
    private void getMyBrowseRecordList() {
        // Starts the loading indicator, which handleMessage stops when a reply arrives while the
        // fragment is attached.
        startLoading();
        String type = "";
        // Reads the page kind again from the arguments. 视频 maps to type 1, 直播 to 0 and 线下课程 to 2;
        // any other page sends an empty type.
        String page = getArguments().getString("page");
        if ("视频".equals(page)){
            type = "1";
        } else if ("直播".equals(page)){
            type = "0";
        } else if ("线下课程".equals(page)){
            type = "2";
        }
        LogUtil.e("浏览记录type","type=" + type);
        // Keys and values are parallel arrays matched by index, so both must keep the same order.
        String[] keypass = {
                "pageNumber",
                "pageSize",
                "type",
        };
        String[] valuepass = {
                "" + pageIndex,
                "" + pageSize,
                type,
        };
        String url = "http://203.0.113.10:8399/qssd/api/auth/userBrowHis/noTourist/findByUserId";
        // Each callback becomes a handler message: 1 with the body on success, or 2 and 3 with
        // arg1 = 1 on error or no network, so handleMessage can undo the page step.
        HttpConnectUtil.sendPost(url, keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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

    /**
     * 关注直播
     */
    private void followCourse(String courseId) {
        // Follows the broadcast with the given id; the FOLLOW_LIVE reply reloads the list. Errors
        // send codes 2 and 3 without arg1, so pageIndex stays unchanged.
        startLoading();
        String[] key = {"id",};
        String[] value = {courseId,};
        String url = "http://203.0.113.10:8399/qssd/api/auth/course/noTourist/attCourse";
        HttpConnectUtil.sendPost(url, key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = FOLLOW_LIVE;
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
     * 取消关注
     */
    private void cancelFollow(String courseId) {
        // Unfollows the broadcast with the given id; the CANCEL_FOLLOW reply reloads the list, and
        // errors leave pageIndex unchanged.
        startLoading();
        String[] key = {"id",};
        String[] value = {courseId,};
        String url = "http://203.0.113.10:8399/qssd/api/auth/course/noTourist/cellAttCourse";
        HttpConnectUtil.sendPost(url, key, value, new HttpConnectUtil.HttpCallbackListener() {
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
     * 线下课程-免费的-立即报名
     */
    private void ImmediatelySignUp(String courseId) {
        // Signs the user up for a free offline course. The request key here is courseId, not id as
        // in the follow calls, and the reply arrives as IMMEDIATELY_SIGN_UP.
        startLoading();
        String[] key = {"courseId",};
        String[] value = {courseId,};
        String url = "http://203.0.113.10:8399/qssd/api/auth/course/noTourist/applyOfflineCourse";
        HttpConnectUtil.sendPost(url, key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = IMMEDIATELY_SIGN_UP;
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
     * Each time the fragment becomes visible, the list restarts from page 1 with isRefresh set, so
     * the reply replaces what was shown.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            isRefresh = true;
            pageIndex = 1;
            //请求网络
            getMyBrowseRecordList();
        }
    }

    /**
     * Any return from a screen started with request code 101 reloads page 1, whatever resultCode
     * is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (101 == requestCode) {
            isRefresh = true;
            pageIndex = 1;
            //请求网络
            getMyBrowseRecordList();
        }
    }

    /**
     * Banner page holder used by setBanner: createView inflates the page and keeps its image and
     * card, and onBind loads one URL into them.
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
        public void onBind(Context context, int position, String url) {
            // Loads the URL as a rounded image with ic_stub as placeholder, inside a card with no
            // elevation and a corner radius of 8 pixels.
            GlideImageLoadUtils.showImageViewToRound(context, R.drawable.ic_stub, url, mImageView);
            card.setCardElevation(0);
            card.setRadius(8);
        }
    }
}
