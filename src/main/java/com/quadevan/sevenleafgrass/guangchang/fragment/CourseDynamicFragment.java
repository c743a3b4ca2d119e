/*
 * Shows a paged, pull-to-refresh list of square-page items, live broadcasts or offline courses,
 * chosen by the "page" argument. Each page is loaded by an HTTP POST, and rows are drawn
 * differently for each page type. Network callbacks post messages to the handler, which merges
 * results into the shared list, rolls back the page index when a list load fails, and reloads page
 * 1 after a successful follow, unfollow or sign-up. Every reload path sets isRefresh and pageIndex
 * = 1 before calling getFirstPageVideo. Returning from any screen opened with request code 101
 * also reloads, and a date chosen in a popup is sent with every list request.
 */
package com.quadevan.sevenleafgrass.guangchang.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import com.bean.CourseDynamicBean;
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

/***
 * 广场首页中列表中的各个Fragment
 * 直播，视频，线下课程
 * 之间会有不同的展示出方式
 */
public class CourseDynamicFragment extends BaseFrament {
    /**
     * Runs in BOTH mode, so pull-down reloads and pull-up loads the next page; item clicks
     * subtract one from the position to reach the list index.
     */
    @BindView(R.id.fragment_browse_records_refresh_list)
    PullToRefreshListView refreshList;
    /**
     * Made visible in initData only when page is "广场直播"; the other pages hide it.
     */
    @BindView(R.id.choose_time_img)       // 选择时间控件
    ImageView choose_time_img;
    /**
     * Built in setAdadpterData over the same list instance, so refreshData(list) redraws whatever
     * the handler has merged into it.
     */
    private CommonAdapter<CourseDynamicBean.CourseDynamicEntity> adapter; // 列表适配器
    /**
     * One list shared by the handler (append or clear), the adapter (rendering) and the click
     * handlers (indexed by position - 1).
     */
    private List<CourseDynamicBean.CourseDynamicEntity> list = new ArrayList<>(); // 列表数据
    /**
     * Read from the fragment arguments in initData; the literals "广场直播" and "广场线下课程" select row
     * layout, request type and click behaviour.
     */
    private String page = ""; // 页面类型
    /**
     * Set when a reply holds fewer than pageSize items, which stops pull-up requests; cleared only
     * when a refreshing reply replaces the list.
     */
    private boolean isNonum; // 是否无更多内容
    /**
     * When true, the next successful list reply replaces the list instead of appending; the
     * handler clears it once that reply arrives.
     */
    private boolean isRefresh; // 是否刷新
    /**
     * 1-based page number sent as pageNumber: pull-up raises it, every reload resets it to 1, and
     * a failed list load lowers it again.
     */
    private int pageIndex = 1; // 页码
    /**
     * Page size sent to the server and the threshold for end of data: with 20, a reply of 13 items
     * sets isNonum.
     */
    private int pageSize = 20; // 一页显示的条数

    /**
     * Reassigned in convert for each row as it is bound; setBanner works on this field, so it must
     * be called within that same convert pass.
     */
    private MZBannerView viewPager;
    private int position = 0;
    /**
     * Date picked in the popup, sent as createDate; onFragmentVisibleChange clears it on each
     * show.
     */
    private String time = ""; // 选着的时间

    /**
     * Message codes for the action requests, kept apart from 1, 2 and 3, which mean list success,
     * request error and no network.
     */
    private static final int FOLLOW_LIVE = 10;    // 关注直播;
    private static final int CANCEL_FOLLOW = 12;  // 取消关注;
    private static final int IMMEDIATELY_SIGN_UP = 14;   // 立即报名

    /**
     * Created with the no-argument constructor, so it is tied to the looper of the thread that
     * builds the fragment; HTTP callbacks post here so views are changed on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            // Every message, success or failure, first stops the loading indicator and ends the
            // pull animation.
            stopLoading();
            refreshList.onRefreshComplete();
            // Error messages carry no obj, so result becomes the text "null" for them; only the
            // cases whose senders set obj read it.
            String result = msg.obj + "";
            switch (msg.what) {
                case 1:  //列表数据
                    Gson gson;
                    LogUtil.e("我的浏览记录", result);
                    if (!TextUtils.isEmpty(result)) {
                        gson = new Gson();
                        CourseDynamicBean bean = gson.fromJson(result, CourseDynamicBean.class);
                        // A flag of "200" means success; any other flag only shows the server's
                        // msg as a toast and leaves the list untouched.
                        if ("200".equals(bean.getFlag())) {
                            if (bean.getData() != null) {
                                // The list is cleared only once the new first page has arrived, so
                                // the old rows stay visible while the request is running.
                                if (isRefresh) {
                                    list.clear();
                                    isRefresh = false;
                                    isNonum = false;
                                }
                                // With pageSize 20, a reply of exactly 20 leaves isNonum false, so
                                // one more pull-up is sent; a later reply of 0 items then marks
                                // the end.
                                if (bean.getData().size() < pageSize && bean.getData().size() >= 0) {
                                    isNonum = true;
                                }
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    list.addAll(bean.getData());
                                }
                                // The adapter is handed the same list it already wraps, so this
                                // triggers a redraw after the merge.
                                adapter.refreshData(list);
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case 2:
                    // Only getFirstPageVideo sets arg1 to 1, so only a failed list load rolls the
                    // page back. Example: pull-up moved 3 to 4, the call fails, and pageIndex
                    // returns to 3 so the next pull-up asks for 4 again; on a refresh or at page 1
                    // nothing changes.
                    if (msg.arg1 == 1 && !isRefresh && pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    // Same rollback rule as the error case above, applied when the request reports
                    // no network.
                    if (msg.arg1 == 1 && !isRefresh && pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;

                // On success the list is emptied and page 1 is reloaded, so each row's button
                // label is rebuilt from the attUserIs values in the new reply.
                case FOLLOW_LIVE:   //关注直播;
                    LogUtil.e("关注直播", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // getString throws JSONException when flag or msg is missing; the
                            // catch only prints the trace, so the user then sees no toast.
                            String state = obj.getString("flag");
                            String toastMsg = obj.getString("msg");

                            if ("200".equals(state)) {
                                list.clear();
                                adapter.refreshData(list);
                                isRefresh = true;
                                pageIndex = 1;
                                getFirstPageVideo();
                                ToastUtils.showToast(toastMsg, 100);
                            } else {
                                ToastUtils.showToast(toastMsg, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // Handled exactly like a follow: clear, reload page 1, then toast the server's
                // msg.
                case CANCEL_FOLLOW:   //取消关注;
                    LogUtil.e("取消关注", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String state = obj.getString("flag");
                            String toastMsg = obj.getString("msg");

                            if ("200".equals(state)) {
                                list.clear();
                                adapter.refreshData(list);
                                isRefresh = true;
                                pageIndex = 1;
                                getFirstPageVideo();
                                ToastUtils.showToast(toastMsg, 100);
                            } else {
                                ToastUtils.showToast(toastMsg, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // A successful sign-up also clears and reloads page 1, so rows are rebuilt from
                // what the server now returns.
                case IMMEDIATELY_SIGN_UP:  // 立即报名（免费的线下课程）
                    LogUtil.e("立即报名（免费的线下课程）", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String state = obj.getString("flag");
                            String toastMsg = obj.getString("msg");

                            if ("200".equals(state)) {
                                list.clear();
                                adapter.refreshData(list);
                                isRefresh = true;
                                pageIndex = 1;
                                getFirstPageVideo();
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

    @Override
    public int findViewByLayout() {
        // Layout that holds the refresh list and the date-picker icon bound above.
        return R.layout.fragment_browse_records;
    }

    @Override
    public void initData() {
        super.initData();
        // Drops rows from any earlier view of this fragment before the adapter is rebuilt.
        list.clear();
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // The fragment must be created with an arguments bundle; without one, getArguments()
        // returns null and this line throws.
        page = getArguments().getString("page");
        if ("广场直播".equals(page)) {
            choose_time_img.setVisibility(View.VISIBLE);
        } else {
            choose_time_img.setVisibility(View.GONE);
        }
        refreshList.setAdapter(adapter);
        // Creates the row adapter over list and attaches it to refreshList.
        setAdadpterData();

    }

    /**
     * convert fills a row in a fixed order: first the page-specific button and time text, then the
     * shared fields, then the button listener, and last the image banner.
     */
    private void setAdadpterData() {
        adapter = new CommonAdapter<CourseDynamicBean.CourseDynamicEntity>(getActivity(), list,
                R.layout.item_browse_records) {
            @SuppressLint("SetTextI18n")
            @Override
            public void convert(ViewHolder holder, CourseDynamicBean.CourseDynamicEntity entity) {
                ImageView userHeadImg = (ImageView) holder.getView(R.id.item_browse_records_headimg);
                TextView nickName = (TextView) holder.getView(R.id.item_browse_records_username);
                TextView creatTime = (TextView) holder.getView(R.id.item_browse_records_createtime);
                TextView tvBtn = (TextView) holder.getView(R.id.item_browse_records_btn);

                TextView tvTitle = (TextView) holder.getView(R.id.item_browse_records_title);
                TextView tvStartTime = (TextView) holder.getView(R.id.item_browse_records_play_time);
                TextView tvSpendTime = (TextView) holder.getView(R.id.item_browse_records_spend_time);
                TextView tvIntroduce = (TextView) holder.getView(R.id.item_browse_records_play_introduce);

                // Stored in the shared field rather than a local, because setBanner reads the
                // field.
                viewPager = (MZBannerView) holder.getView(R.id.id_viewpager);
                ImageView img = (ImageView) holder.getView(R.id.item_browse_records_play_img);
                TextView browseNum = (TextView) holder.getView(R.id.item_browse_records_browse_num);
                TextView memberPrice = (TextView) holder.getView(R.id.item_browse_records_member_price);
                LogUtil.e("图片", "" + entity.getName() + "-" + entity.getHeadImg());

                // The single image view stays hidden on every page; pictures are shown through the
                // banner instead.
                img.setVisibility(View.GONE);

                if ("广场直播".equals(page)) {   //----------------------广场直播------------------

                    // (0：关注直播，1：直播结束；2：进入直播)
                    if ("2".equals(entity.getState())) {
                        tvBtn.setText("进入直播");
                        tvBtn.setTextColor(getResources().getColor(R.color.blue0b));
                        tvBtn.setBackgroundResource(R.drawable.circle_edittext_bg_blue);
                    } else if ("0".equals(entity.getState())) {
                        //根据【attUserIs】判断是否关注;
                        String userAttUserIs = entity.getAttUserIs();
                        // Compared as text, so any value other than "true", including null, shows
                        // the follow label. The click listener dispatches on these exact labels,
                        // so both places must change together.
                        if ("true".equals(userAttUserIs)) {
                            tvBtn.setText("取消关注");
                        } else {
                            tvBtn.setText("关注直播");
                        }
                        tvBtn.setTextColor(getResources().getColor(R.color.blue0b));
                        tvBtn.setBackgroundResource(R.drawable.circle_edittext_bg_blue);

                    } else if ("1".equals(entity.getState())) {
                        tvBtn.setText("直播已结束");
                        tvBtn.setTextColor(getResources().getColor(R.color.gray_5f));
                        tvBtn.setBackgroundResource(R.drawable.circle_btn_gray5f);
                    }

                    // The start-time row is made visible only on the live page; other pages keep
                    // the layout's default visibility.
                    holder.setViewVisible(R.id.item_browse_records_play_time, true); // 显示开播时间

                    if (!TextUtils.isEmpty(entity.getLiveBeginDate())) {
                        tvStartTime.setText("开播时间:" + entity.getLiveBeginDate());
                    }
                    StringBuilder sb1 = new StringBuilder(); //预计时长 和 关注人数

                    // time is a minute count, and a non-numeric value makes parseInt throw.
                    // Example: "135" gives hour 2 and minute 15, which is shown as "2小时15分钟".
                    if (!TextUtils.isEmpty(entity.getTime()) && !"0".equals(entity.getTime())) {

                        int minutes = Integer.parseInt(entity.getTime());
                        int hour = minutes / 60;
                        int minute = minutes % 60;
                        int seconds = (minutes * 60) % 60;

                        StringBuilder sbs = new StringBuilder();
                        // Zero parts are skipped: "45" shows only "45分钟", and "60" shows only
                        // "1小时".
                        if (hour > 0) {
                            sbs.append(hour + "小时");
                        }
                        if (minute > 0) {
                            sbs.append(minute + "分钟");
                        }
                        if ((minutes * 60) % 60 > 0) {
                            sbs.append(seconds + "秒");
                        }
                        sb1.append("预计时长:" + sbs.toString());
                    } else {
                        // Both an empty value and "0" fall back to this fixed zero-duration text.
                        sb1.append("预计时长：0分钟");
                    }

                    if (!TextUtils.isEmpty(entity.getAttNum())) {
                        // Tab characters separate the follower count from the duration on the same
                        // line, and a missing count shows 0.
                        sb1.append("\t\t\t\t" + entity.getAttNum() + "人已关注");
                    } else {
                        sb1.append("\t\t\t\t0人已关注");
                    }
                    tvSpendTime.setText(sb1.toString());
                } else if ("广场线下课程".equals(page)) {
                    img.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);

                    // Passing null for all four sides removes any icon the layout gives this text
                    // view.
                    tvSpendTime.setCompoundDrawables(null, null, null, null); //清除 tvSpendTime 的图标

                    // Shown only when couHourNum is set; the begin and end values are inserted as
                    // received, so a null prints as "null".
                    if (!TextUtils.isEmpty(entity.getCouHourNum())) {       //线下课程显示时间“：xx（10:00至12:30）”
                        tvSpendTime.setText("总课时：" + entity.getCouHourNum() + "(" + entity.getCouHourBegin() + "至" + entity.getCouHourEnd() + ")");
                    }

                    //【sysUserId】表示，发布者的Id;
                    String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
                    // userId defaults to "" when nobody is logged in. The publisher never gets a
                    // button, and other users get one only while userBuyIs is not "true".
                    if (u_id.equals(entity.getSysUserId())) {   //自己的发的课程，不能立即报名
                        tvBtn.setVisibility(View.GONE);
                    } else {

                        //根据【userBuyIs】判断用户是否已经购买此场课程;
                        if ("true".equals(entity.getUserBuyIs())) {
                            tvBtn.setVisibility(View.GONE);
                        } else {
                            tvBtn.setVisibility(View.VISIBLE);
                        }
                    }

                    // "0" in free marks a free course. The label is set even when the button is
                    // hidden, and the click listener relies on it.
                    if ("0".equals(entity.getFree())) {  //---免费的课程
                        tvBtn.setText("立即报名");

                    } else { //------- 付费的课程
                        tvBtn.setText("立即购买");
                    }
                }

                //设置共用的
                GlideImageLoadUtils.showImageViewToCircle(getActivity(), R.drawable.icon_default_head, entity.getSysUserPhoto(), userHeadImg);
                // An empty or null nickname shows a placeholder instead of an empty field.
                if (!TextUtils.isEmpty(entity.getSysUserNickName())) {
                    nickName.setText(entity.getSysUserNickName());
                } else {
                    nickName.setText("暂未设置");
                }
                //创建时间
                if (!TextUtils.isEmpty(entity.getCreateDate())) {
                    creatTime.setText(entity.getCreateDate());
                }
                //标题
                StringBuilder sb = new StringBuilder();
                // The type name is wrapped in brackets ahead of the name: type "A" and name "B"
                // give "【A】B", and either part is left out when empty.
                if (!TextUtils.isEmpty(entity.getCouTypeName())) {
                    sb.append("【" + entity.getCouTypeName() + "】");
                }
                if (!TextUtils.isEmpty(entity.getName())) {
                    sb.append(entity.getName());
                }
                tvTitle.setText(sb.toString());


                if (!TextUtils.isEmpty(entity.getDetails())) {
                    tvIntroduce.setText(entity.getDetails());
                }

                // A missing view count is shown as 0.
                if (!TextUtils.isEmpty(entity.getLookNum())) {
                    browseNum.setText("浏览量:" + entity.getLookNum());
                } else {
                    browseNum.setText("浏览量:" + "0");
                }

                // Free items show a blue label. Otherwise discountPrice is parsed and printed with
                // two decimals, so "12.5" becomes "￥12.50"; a non-numeric value makes parseFloat
                // throw.
                if ("0".equals(entity.getFree())) {  //---免费的课程
                    memberPrice.setText(Html.fromHtml("<font color='#0b98ff'>" + "免费" + "</font>"));
                } else { //------- 付费的课程

                    //会员价格
                    if (!TextUtils.isEmpty(entity.getDiscountPrice())) {
                        float discountPrice = Float.parseFloat(entity.getDiscountPrice());
                        String memberPriceText = String.format("%.2f", discountPrice);
                        memberPrice.setText(Html.fromHtml("会员价：<font color='#fe4a4a'>￥" + memberPriceText + "</font>"));
                    } else {
                        memberPrice.setText(Html.fromHtml("会员价：<font color='#fe4a4a'>" + "￥0" + "</font>"));
                    }
                }

                //点击事件
                tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The entity captured here is the one bound in this convert call. The
                        // action is chosen by the button's current text, so it follows the labels
                        // set above.
                        String courseId = entity.getId();

                        if ("取消关注".equals(tvBtn.getText() + "")) {
                            cancelFollow(courseId); //取消关注;

                        } else if ("关注直播".equals(tvBtn.getText() + "")) {
                            followCourse(courseId); //关注直播;

                        } else if ("立即报名".equals(tvBtn.getText() + "") || "立即购买".equals(tvBtn.getText() + "")) {

                            // Free courses call the sign-up POST directly; paid ones open the
                            // purchase screen with request code 101, which reloads the list on
                            // return.
                            if ("0".equals(entity.getFree())) { //免费课程,立即报名；
                                ImmediatelySignUp(courseId);

                            } else { //付费课程,立即购买
                                Intent intent = new Intent(getActivity(), BuyTeacherVideoActivity.class);
                                intent.putExtra("courseId", entity.getId());
                                intent.putExtra("fromPage","线下课程");
                                startActivityForResult(intent, 101);
                            }
                        } else if ("进入直播".equals(tvBtn.getText() + "")) {
                            // The state is checked again, and only "2" goes to playback. An empty
                            // userId means not logged in, so the login screen opens without a
                            // result callback.
                            String state = entity.getState();
                            if ("2".equals(state)) {
                                String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
                                if (!TextUtils.isEmpty(u_id)) { //登录过的
                                    Intent intent = new Intent(getActivity(), LivePlayActivity.class);
                                    intent.putExtra("id", entity.getId());
                                    intent.putExtra("liveUrl", entity.getRtmpUrl());
                                    intent.putExtra("title", entity.getName());
                                    startActivityForResult(intent, 101);
                                } else {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("fromPage", "学生");  //老师身份，学生身份
                                bundle.putString("liveId", entity.getId());
                                mystartActivityForResult(LiveBroadCastDetailsActivity.class, bundle, 101);
                            }
                        }
                    }
                });


                // headImg holds comma-separated image URLs; an empty value hides the banner and
                // detaches its click listener.
                if (TextUtils.isEmpty(entity.getHeadImg())) {
                    viewPager.setBannerPageClickListener(null);
                    viewPager.setVisibility(View.GONE);
                } else {
                    viewPager.setVisibility(View.VISIBLE);
                    viewPager.addPageChangeLisnter(null);
                    viewPager.setBannerPageClickListener(null);
                    viewPager.setIndicatorVisible(false);
                    // Example: "a.jpg,b.jpg" gives two banner pages. A page click opens the zoom
                    // screen with the clicked index and the full URL array.
                    String[] imgs = entity.getHeadImg().split(",");
                    List<String> bannerUri = new ArrayList<>();
                    bannerUri.clear();
                    for (int i = 0; i < imgs.length; i++) {
                        bannerUri.add(imgs[i]);
                    }
                    viewPager.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                        @Override
                        public void onPageClick(View view, int position) {
                            //点击大图展示
                            String[] imgurls = imgs;
                            Intent intent = new Intent(getActivity(), ZoomImageViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", position);
                            bundle.putStringArray("image", imgurls);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                    //设置轮播要显示的图片;
                    if (bannerUri.size() > 0) {
                        setBanner(bannerUri);
                    } else {
                        setBanner(initImg());
                    }
                }
            }
        };
        refreshList.setAdapter(adapter);
    }


    /**
     * 设置的轮播图
     */
    private ArrayList<String> initImg() {
        // Builds three identical entries from Constants.LOAD_DRA plus the same fixed number; they
        // are used only when a row's image string yields no URLs.
        ArrayList<String> mImageUrls = new ArrayList<>();
        String mImageUrl = Constants.LOAD_DRA + "2130837591";
        mImageUrls.add(mImageUrl);
        mImageUrl = Constants.LOAD_DRA + "2130837591";
        mImageUrls.add(mImageUrl);
        mImageUrl = Constants.LOAD_DRA + "2130837591";
        mImageUrls.add(mImageUrl);

        return mImageUrls;
    }


    /**
     * 设置轮播图
     */
    private void setBanner(List<String> imgs) {
        // Sets the pages on whichever banner convert last assigned to viewPager, creating one
        // BannerViewHolder per page.
        viewPager.setPages(imgs, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // With three or more pages the banner starts on item 1; with one or two it keeps its
        // default item.
        if (imgs.size() > 2) {
            viewPager.getViewPager().setCurrentItem(1);
        }

        // start() is called only after setPages, so it runs on the newly set pages.
        viewPager.start();

    }


    /**
     * 自定义ViewHolder，实现MZViewHolder接口
     * 使用自定义的布局，可以实现复杂的广告条
     */
    private class BannerViewHolder implements MZViewHolder<String> {
        /**
         * Both views are assigned in createView and read in onBind, so createView must run before
         * any bind.
         */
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
        public void onBind(Context context, int position, String url) {

            // 数据绑定

            GlideImageLoadUtils.showImageViewToRound(context, R.drawable.ic_stub, url, mImageView);

            // Elevation and radius are set again on every bind, so reused cards always get the
            // same look.
            card.setCardElevation(0);
            card.setRadius(8f);
        }
    }


    /**
     * 添加监听
     */
    @Override
    public void addListener() {
        super.addListener();
        // Chooses the target screen from page: offline course detail, video detail, or (for any
        // other page) live playback or live detail.
        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("线下课程".equals(page) || "广场线下课程".equals(page)){
                    Bundle bundle=new Bundle();
                    // The index is position - 1 because the pull-to-refresh list adds a header row
                    // ahead of the data rows.
                    bundle.putString("lineCourseId",list.get(position-1).getId());
                    mystartActivityForResult(LineCourseDetailsActivity.class,bundle,101);
                } else if ("视频".equals(page)) {     //     视频
                    Bundle bundle = new Bundle();
                    bundle.putString("fromPage", "学生");
                    bundle.putString("videoId", list.get(position - 1).getId());
                    mystartActivity(VideoDetailsActiviy.class, bundle);
                } else {     //     广场直播
                    // Mirrors the row button: state "2" plays the stream if a userId is stored,
                    // otherwise it opens login; any other state opens the live detail screen for
                    // result.
                    String state = list.get(position - 1).getState();
                    if ("2".equals(state)) {
                        // (0：关注直播，1：直播结束；2：进入直播)
                        String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
                        if (!TextUtils.isEmpty(u_id)) { //登录过的
                            Intent intent = new Intent(getActivity(), LivePlayActivity.class);
                            intent.putExtra("id", list.get(position - 1).getId());
                            intent.putExtra("liveUrl", list.get(position - 1).getRtmpUrl());
                            intent.putExtra("title", list.get(position - 1).getName());
                            startActivityForResult(intent,101);
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("fromPage", "学生");  //老师身份，学生身份
                        bundle.putString("liveId", list.get(position - 1).getId());
                        mystartActivityForResult(LiveBroadCastDetailsActivity.class, bundle, 101);
                    }
                }
            }
        });
        // Both pull-down branches do the same thing: mark a refresh, go back to page 1 and request
        // the list again.
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                if ("直播".equals(page) || "视频".equals(page) || "线下课程".equals(page)) {   //视频，线下课程
                    isRefresh = true;
                    pageIndex = 1;
                    getFirstPageVideo();
                } else {    //广场直播，广场线下课程
                    isRefresh = true;
                    pageIndex = 1;
                    getFirstPageVideo();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Once isNonum is set, no request is sent. The pull animation is ended after 100
                // ms and a no-more-content toast is shown.
                if (!isNonum) {
                    // After a refresh that has not come back, the pull-up asks for page 1 again.
                    pageIndex = isRefresh ? 1 : pageIndex + 1;
                    getFirstPageVideo();
                } else {
                    // 一定时间后关闭刷新视图控件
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
     * 点击事件
     */
    @OnClick({R.id.choose_time_img})
    public void myClick(View view) {
        // Only the date icon is bound through ButterKnife here.
        switch (view.getId()) {
            case R.id.choose_time_img:  //选择时间
                chooseTime(view);
                break;
        }
    }

    /***
     * 选择时间
     */
    private void chooseTime(View view) {
        // The popup is anchored to the tapped view. Confirming stores the date and reloads from
        // page 1, so the filter applies from the first page.
        PopDateHelper date = new PopDateHelper(getActivity());
        date.setOnClickOkListener(new PopDateHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String selectedTime) {
                time = selectedTime;
                isRefresh = true;
                pageIndex = 1;
                getFirstPageVideo();
            }
        });
        date.show(view);
    }


    /**
     * 获取列表数据 广场直播--type= 0，广场线下课程--type= 2
     */
    private void getFirstPageVideo() {
        // Shows the loading indicator; the handler hides it again when any reply or failure
        // message arrives.
        startLoading();
        String city = (String) SharedPreferencesUtils.getParam("city", "");
        // TextUtils.isEmpty is also true for null, so a null time is sent as "".
        if (TextUtils.isEmpty(time)) {
            time = "";
        }
        // The page is read again from the arguments into a local that shadows the field. The type
        // is "0" for live, "2" for offline, and "" for any other page.
        String page=getArguments().getString("page");
        String type="";
        if ("广场直播".equals(page)){
            type="0";
        }else if ("广场线下课程".equals(page)){
            type="2";
        }
        // Keys and values are matched by position, so both arrays must keep the same order.
        String[] keypass = {"pageNumber", "pageSize", "type","city","createDate"}; //0：广场直播，2：广场线下课程
        String[] valuepass = {pageIndex + "", pageSize + "",type,city,time};
        LogUtil.e("类型","type="+type);
        LogUtil.e("城市","city="+city);
        LogUtil.e("时间","time="+time);
        // Success posts code 1 with the body. Error and no-network post 2 and 3 with arg1 = 1,
        // which marks them as list failures for the page rollback.
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/dynamic", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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


    /***
     * 关注直播
     */
    private void followCourse(String courseId) {
        // Sends the course id under key "id". Failures post 2 or 3 without arg1, so pageIndex is
        // not rolled back.
        startLoading();
        String[] key = {"id"};
        String[] value = {courseId};

        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/attCourse", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = FOLLOW_LIVE;  //关注直播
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

    /***
     * 取消关注
     */
    private void cancelFollow(String courseId) {
        // Same request shape as followCourse, but to the cancel endpoint; success is handled under
        // CANCEL_FOLLOW.
        startLoading();
        String[] key = {"id"};
        String[] value = {courseId};

        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/cellAttCourse", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = CANCEL_FOLLOW;  //取消关注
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


    /***
     * 立即报名（免费的课程）
     */
    private void ImmediatelySignUp(String courseId) {
        startLoading();
        // This endpoint takes the id under "courseId", not "id" like the follow calls.
        String[] key = {"courseId"};
        String[] value = {courseId};

        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/applyOfflineCourse", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = IMMEDIATELY_SIGN_UP;  //立即报名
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
     * 可见改变的时回调的
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Each time the fragment becomes visible, the date filter is cleared and page 1 is loaded;
        // this is how the list first fills.
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            time = "";
            isRefresh = true;
            pageIndex = 1;
            getFirstPageVideo();
        }
    }

    /**
     * 从其他的里面返回回调函数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen this fragment opens for a result uses 101, so returning from any of them
        // reloads page 1 whatever the resultCode.
        if (requestCode == 101) {
            isRefresh = true;
            pageIndex = 1;
            getFirstPageVideo();
        }
    }
}
