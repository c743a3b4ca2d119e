/*
 * Shows a teacher's offline courses as a pull-up list whose rows carry an image carousel, price
 * and a sign-up or buy button. Each time the fragment becomes visible it posts the teacher id from
 * its arguments to the course endpoint, and the callbacks pass results as Message codes to the
 * handler, which parses the JSON and refreshes the adapter. The row button either posts a free
 * sign-up, whose success clears and reloads the list, or opens the purchase screen with request
 * code 101, whose return also reloads. The list field is shared by the adapter, the row click
 * handler and the handler.
 */
package com.quadevan.sevenleafgrass.firstpage.fragment;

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

import com.bean.TeacherDynamicBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.activity.ZoomImageViewActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.BuyTeacherVideoActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.LineCourseDetailsActivity;
import com.yu.base.BaseFrament;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.info.Constants;
import com.yu.mzbanner.MZBannerView;
import com.yu.mzbanner.holder.MZHolderCreator;
import com.yu.mzbanner.holder.MZViewHolder;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.view.PullUpLoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LineCourseFragment extends BaseFrament {
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    PullUpLoadMoreListView myListView;
    /**
     * Built once in setAdadpterData; later data arrives through refreshData instead of a new
     * adapter.
     */
    private CommonAdapter<TeacherDynamicBean.TeacherDynamicEntity> adapter;
    /**
     * Replaced whole by each successful list response, so row clicks read ids from the latest
     * data.
     */
    private List<TeacherDynamicBean.TeacherDynamicEntity> list = new ArrayList<>();
    /**
     * Holds the carousel of the row bound last; setBanner works on this field, so convert must
     * assign it before calling setBanner.
     */
    private MZBannerView viewPager;

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_listview;
    }

    @Override
    public void initData() {
        super.initData();
        myListView.setVisibility(View.VISIBLE);
        myListView.setAdapter(adapter);
        setAdadpterData();
    }

    /**
     * Builds the adapter whose convert fills one row from a course entity, then attaches it to the
     * list.
     */
    private void setAdadpterData() {
        adapter = new CommonAdapter<TeacherDynamicBean.TeacherDynamicEntity>(getActivity(), list, R.layout.item_browse_records) {
            @SuppressLint("SetTextI18n")
            @Override
            public void convert(ViewHolder holder, final TeacherDynamicBean.TeacherDynamicEntity entity) {
                ImageView userHeadImg = (ImageView) holder.getView(R.id.item_browse_records_headimg);
                TextView nickName = (TextView) holder.getView(R.id.item_browse_records_username);
                TextView creatTime = (TextView) holder.getView(R.id.item_browse_records_createtime);
                TextView tvBtn = (TextView) holder.getView(R.id.item_browse_records_btn);
                TextView tvTitle = (TextView) holder.getView(R.id.item_browse_records_title);
                TextView tvPlayTime = (TextView) holder.getView(R.id.item_browse_records_play_time);
                TextView tvSpendTime = (TextView) holder.getView(R.id.item_browse_records_spend_time);
                TextView tvIntroduce = (TextView) holder.getView(R.id.item_browse_records_play_introduce);
                viewPager = (MZBannerView) holder.getView(R.id.id_viewpager);
                final ImageView img = (ImageView) holder.getView(R.id.item_browse_records_play_img);
                TextView browseNum = (TextView) holder.getView(R.id.item_browse_records_browse_num);
                TextView memberPrice = (TextView) holder.getView(R.id.item_browse_records_member_price);
                // The single-image view is always hidden; rows show their pictures in the carousel
                // instead.
                img.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                tvSpendTime.setCompoundDrawables(null, null, null, null);
                // The hours text is set only when a count exists; count 8 shows the total-hours
                // label, 8, then the begin and end values in brackets.
                if (!TextUtils.isEmpty(entity.getCouHourNum())) {
                    tvSpendTime.setText("总课时：" + entity.getCouHourNum() + "(" + entity.getCouHourBegin() + "至" + entity.getCouHourEnd() + ")");
                }
                GlideImageLoadUtils.showImageViewToCircle(getActivity(), R.drawable.icon_default_head, entity.getSysUserPhoto(), userHeadImg);
                String free = entity.getFree();
                entity.getUserBuyIs();
                // Logged-in user id from preferences, with an empty string as the default.
                String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
                // The button shows only when the viewer is not the course's teacher and the course
                // reports "false" for applied.
                if (!u_id.equals(entity.getSysUserId()) && "false".equals(entity.getIsApply())) {
                    tvBtn.setVisibility(View.VISIBLE);
                } else {
                    tvBtn.setVisibility(View.GONE);
                }
                // Free value "0" picks the sign-up label and any other value the buy label; the
                // click handler below makes the same test.
                if ("0".equals(entity.getFree())) {
                    tvBtn.setText("立即报名");
                } else {
                    tvBtn.setText("立即购买");
                }
                if (!TextUtils.isEmpty(entity.getSysUserNickName())) {
                    nickName.setText(entity.getSysUserNickName() + "");
                } else {
                    nickName.setText("暂未设置");
                }

                if (!TextUtils.isEmpty(entity.getCreateDate())) {
                    creatTime.setText(entity.getCreateDate() + "");
                }

                // The title is the type name in brackets followed by the course name; each part is
                // dropped when empty.
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(entity.getCouTypeName())) {
                    sb.append("【" + entity.getCouTypeName() + "】");
                }
                if (!TextUtils.isEmpty(entity.getName())) {
                    sb.append(entity.getName());
                }
                tvTitle.setText(sb.toString());
                if (!TextUtils.isEmpty(entity.getDetails())) {
                    tvIntroduce.setText(entity.getDetails() + "");
                }
                // A missing view count shows as 0.
                if (!TextUtils.isEmpty(entity.getLookNum()) ) {
                    browseNum.setText("浏览量:" + entity.getLookNum() + "");
                } else {
                    browseNum.setText("浏览量:0");
                }

                // Free courses get the free label; paid ones show the discount price in red,
                // formatted to two decimals.
                if ("0".equals(free)) {
                    memberPrice.setText("免费");
                } else {
                    if (!TextUtils.isEmpty(entity.getDiscountPrice())) {
                        // The price must be numeric text; "12.5" becomes 12.50. Non-numeric text
                        // makes parseFloat throw while this row is bound.
                        float discountPrice = Float.parseFloat(entity.getDiscountPrice());
                        String memberPriceText = String.format("%.2f", discountPrice);
                        memberPrice.setText(Html.fromHtml("会员价：" + "<font color='#fe4a4a'>￥" + memberPriceText + "</font>"));
                    } else {
                        memberPrice.setText(Html.fromHtml("会员价：" + "<font color='#fe4a4a'>￥0</font>"));
                    }
                }

                // An empty head-image string hides the carousel and removes its click listener.
                if (!TextUtils.isEmpty(entity.getHeadImg())) {
                    viewPager.setVisibility(View.VISIBLE);
                    // Old listeners are cleared first, since this carousel may still carry
                    // handlers set for another entity.
                    viewPager.addPageChangeLisnter(null);
                    viewPager.setBannerPageClickListener(null);
                    viewPager.setIndicatorVisible(false);
                    // Head images are a comma-separated URL list; "a,b,c" yields three pages.
                    String[] imgs = entity.getHeadImg().split(",");
                    List<String> bannerUri = new ArrayList<>();
                    bannerUri.clear();
                    for (int i = 0; i < imgs.length; i++) {
                        bannerUri.add(imgs[i]);
                    }
                    // Tapping a page opens the zoom viewer with the full URL array and the tapped
                    // index, so it can open on that image.
                    viewPager.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                        @Override
                        public void onPageClick(View view, int i) {
                            //设置Banner点击事件
                            String[] imgurls = imgs;
                            Intent intent = new Intent(getActivity(), ZoomImageViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", i);
                            bundle.putStringArray("image", imgurls);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    });

                    if (bannerUri.size() > 0) {//有图片显示图片
                        setBanner(bannerUri);
                    } else {//服务器没图就显示默认图片
                        setBanner(initImg());
                    }


                } else {
                    viewPager.setBannerPageClickListener(null);
                    viewPager.setVisibility(View.GONE);
                }

                // Free courses sign up in place through ImmediatelySignUp; paid ones open the
                // purchase screen with code 101, which onActivityResult answers with a reload.
                tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String courseId = entity.getId();
                        if ("0".equals(free)) {
                            ImmediatelySignUp(courseId);
                        } else {
                            Intent intent = new Intent(getActivity(), BuyTeacherVideoActivity.class);
                            intent.putExtra("courseId", entity.getId());
                            intent.putExtra("fromPage", "线下课程");
                            startActivityForResult(intent, 101);
                        }
                    }
                });
            }
        };
        myListView.setAdapter(adapter);
    }

    /**
     * Returns three copies of one bundled placeholder, each built by prefixing the drawable id
     * with Constants.LOAD_DRA; three entries also make setBanner open on the second page.
     */
    private ArrayList<String> initImg() {
        ArrayList<String> mImageUrls = new ArrayList<>();
        //默认在这里绑定图片
        String mImageUrl = Constants.LOAD_DRA + R.drawable.new_morentu;
        mImageUrls.add(mImageUrl);
        mImageUrl = Constants.LOAD_DRA + R.drawable.new_morentu;
        mImageUrls.add(mImageUrl);
        mImageUrl = Constants.LOAD_DRA + R.drawable.new_morentu;
        mImageUrls.add(mImageUrl);
        return mImageUrls;
    }

    /**
     * Loads the URLs into the current row's carousel, with a new BannerViewHolder for each page,
     * then starts auto-scrolling.
     */
    private void setBanner(final List<String> imgs) {
        //把数据进行更新
        viewPager.setPages(imgs, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });

        //跳转到指定页
        if (imgs.size() > 2) {
            // Reached only with three or more images: three images open on index 1, while one or
            // two stay on index 0.
            viewPager.getViewPager().setCurrentItem(1);
        }
        //开始轮播
        viewPager.start();

    }

    /**
     * Per-page holder for the carousel: createView inflates the card layout and keeps its views,
     * and onBind then fills them, so createView must run first.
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
        public void onBind(Context context, int position, String url) {
            // Loads the image rounded, showing ic_stub until it arrives, then flattens the card
            // and sets an 8-unit corner radius.
            GlideImageLoadUtils.showImageViewToRound(context, R.drawable.ic_stub, url, mImageView);
            card.setCardElevation(0);
            card.setRadius(8);
        }
    }


    @Override
    public void addListener() {
        super.addListener();
        // A row tap opens the course detail page with that row's id, read from the list field, the
        // same list last passed to refreshData.
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("lineCourseId", list.get(position).getId());
                mystartActivity(LineCourseDetailsActivity.class, bundle);
            }
        });

        // Load-more never fetches another page; it only resets the list's loading state, so every
        // course comes from the one request.
        myListView.setOnLoadMoreListener(new PullUpLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                myListView.setLoadState(false);
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // The list is fetched again every time the fragment becomes visible, which also picks up
        // sign-ups made elsewhere.
        if (isVisible) {
            getTeacherLineCourseList();
        }
    }

    private void getTeacherLineCourseList() {
        startLoading();
        String teacherId = getArguments().getString("teacherId");
        // Sends the teacher id together with a fixed type of "2" on every request.
        String[] keypass = {"id", "type"};
        String[] valuepass = {teacherId, "2"};
        LogUtil.e("老师id", "teacherId" + teacherId);
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/userCourse", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // Callbacks only post code 1 with the response, 2 on error or 3 with no network;
                // parsing and view updates happen in handleMessage on the handler's thread.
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
     * Posts the course id to the apply endpoint; success returns as IMMEDIATELY_SIGN_UP, while
     * errors share codes 2 and 3 with the list request.
     */
    private void ImmediatelySignUp(String courseId) {
        startLoading();
        String[] key = {"courseId"};
        String[] value = {courseId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/applyOfflineCourse", key, value, new HttpConnectUtil.HttpCallbackListener() {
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
     * Kept apart from the list request's codes 1 to 3, so both requests can share one handler.
     */
    private static final int IMMEDIATELY_SIGN_UP = 14;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message first stops the loading indicator that either request started.
            stopLoading();
            // msg.obj is null for codes 2 and 3, so str becomes "null" there; only codes 1 and 14
            // read it.
            String str = msg.obj + "";
            switch (msg.what) {

                case 1:
                    LogUtil.e("老师详情——线下课程", str);
                    if (!TextUtils.isEmpty(str)) {
                        Gson gson = new Gson();
                        TeacherDynamicBean bean = gson.fromJson(str, TeacherDynamicBean.class);
                        // Only flag "200" replaces the rows; any other flag toasts the server's
                        // message and leaves the old rows.
                        if ("200".equals(bean.getFlag())) {
                            list = bean.getData();
                            adapter.refreshData(list);
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }

                    break;

                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    break;

                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                case IMMEDIATELY_SIGN_UP:
                    LogUtil.e("立即报名（免费的线下课程）", str);
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            JSONObject obj = new JSONObject(str);
                            String state = obj.getString("flag");
                            String toastMsg = obj.getString("msg");
                            if ("200".equals(state)) {
                                // On success the rows are cleared at once and then fetched again,
                                // so each button's applied state comes fresh from the server.
                                list.clear();
                                adapter.refreshData(list);
                                getTeacherLineCourseList();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the purchase screen reloads the list, whatever its result code.
        if (requestCode == 101) {
            getTeacherLineCourseList();
        }
    }
}
