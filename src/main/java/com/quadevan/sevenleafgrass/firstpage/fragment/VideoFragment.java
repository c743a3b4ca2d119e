/*
 * Shows one teacher's videos in a pull-up list and lets the user buy a video, zoom its cover or
 * open its detail page. When the fragment becomes visible, getTeacherVideodList posts the teacher
 * id to the server. The HTTP callbacks pass the reply to handler as a message, and handler parses
 * it with Gson and refreshes the adapter built in setAdadpterData. The adapter's convert fills
 * each row from one TeacherDynamicEntity. Returning from the purchase screen with request code 101
 * sends a fresh request, so the rows pick up the new purchase state; the list field is shared by
 * the adapter setup, handler and the item click listener.
 */
package com.quadevan.sevenleafgrass.firstpage.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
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
import com.quadevan.sevenleafgrass.teacher.activity.VideoDetailsActiviy;
import com.yu.base.BaseFrament;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.view.PullUpLoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * 类描述 老师详情——视频列表
 ******************************************************************************/
public class VideoFragment extends BaseFrament {

    @BindView(R.id.id_stickynavlayout_innerscrollview)
    PullUpLoadMoreListView myListView;
    private CommonAdapter<TeacherDynamicBean.TeacherDynamicEntity> adapter;
    /**
     * Replaced by the server's data in handler; the item click listener reads this field, so it
     * stays in step with the rows last handed to the adapter.
     */
    private List<TeacherDynamicBean.TeacherDynamicEntity> list = new ArrayList<>();//视频列表
    private String u_name="";//登录用户的账号
    @Override
    public int findViewByLayout() {
        return R.layout.fragment_listview;
    }

    @Override
    public void initData() {
        super.initData();
        myListView.setVisibility(View.VISIBLE);
        // The adapter must exist before any reply arrives, because handler calls
        // adapter.refreshData when a request succeeds.
        setAdadpterData();
        u_name= (String) SharedPreferencesUtils.getParam("userAccount","");
    }

    private void setAdadpterData() {
        // convert runs each time a row is bound, with that row's entity; the click listeners are
        // set again on every bind, so each captures the entity of the row it now shows.
        adapter = new CommonAdapter<TeacherDynamicBean.TeacherDynamicEntity>(getActivity(), list, R.layout.item_browse_records) {
            @Override
            public void convert(ViewHolder holder, final TeacherDynamicBean.TeacherDynamicEntity entity) {
                ImageView userHeadImg = holder.getView(R.id.item_browse_records_headimg);
                TextView nickName = holder.getView(R.id.item_browse_records_username);
                TextView creatTime = holder.getView(R.id.item_browse_records_createtime);
                TextView tvBtn = holder.getView(R.id.item_browse_records_btn);
                TextView tvTitle = holder.getView(R.id.item_browse_records_title);
                TextView playTime = holder.getView(R.id.item_browse_records_play_time);
                TextView tvSpendTime = holder.getView(R.id.item_browse_records_spend_time);
                TextView tvIntroduce = holder.getView(R.id.item_browse_records_play_introduce);
                ImageView img = holder.getView(R.id.item_browse_records_play_img);
                TextView browseNum = holder.getView(R.id.item_browse_records_browse_num);
                TextView memberPrice = holder.getView(R.id.item_browse_records_member_price);

                final String free=entity.getFree();//是否需要购买 0是不需要
                String userBuyIs=entity.getUserBuyIs();//用户是否已经购买 false为未购买
                // Compared with the video owner's id, so the buy button is hidden on the teacher's
                // own videos.
                String u_id= (String) SharedPreferencesUtils.getParam("userId","");
                // The rules are checked in order: own video hides the button; userBuyIs "false"
                // with free "0" hides it; userBuyIs "false" with any other free shows "立即购买"; any
                // other userBuyIs value, null included, hides it.
                if(u_id.equals(entity.getSysUserId())){
                    //判断是否是老师本人,是老师本人就隐藏
                    tvBtn.setVisibility(View.GONE);
                }else if("false".equals(userBuyIs)){
                    //未购买
                    if("0".equals(free)){
                        tvBtn.setVisibility(View.GONE);
                    }else {
                        tvBtn.setVisibility(View.VISIBLE);
                        tvBtn.setText("立即购买");
                    }
                } else {
                    //已经购买
                    tvBtn.setVisibility(View.GONE);
                }

                //时长的布局的drawable设置大小
                Drawable drawable=getActivity().getResources().getDrawable(R.drawable.icon_video_spend_time);
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its minimum size first; with unset bounds the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSpendTime.setCompoundDrawables(drawable, null, null, null);

                //时间转换
                if (!TextUtils.isEmpty(entity.getVideoTime())) {

                    // The value is in minutes and may carry a fraction, which is truncated. For
                    // example "95.7" gives 95 minutes, so hour is 1 and minute is 35, shown as
                    // "时长：1小时35分钟".
                    //分钟数
                    int videoTime = (int) Float.parseFloat(entity.getVideoTime());
                    //小时
                    int hour = videoTime / 60;
                    //分钟
                    int minute = videoTime % 60;
                    //秒
                    int second = (videoTime * 60) % 60;
                    // Zero parts are left out: 60 minutes gives "1小时" with no minutes, and 0
                    // minutes leaves the builder empty, so the text is just "时长：".
                    StringBuilder sbs = new StringBuilder();
                    if (hour > 0) {
                        sbs.append(hour + "小时");
                    }
                    if (minute > 0) {
                        sbs.append(minute + "分钟");
                    }
                    if ((videoTime * 60) % 60 > 0) {
                        sbs.append(second + "秒");
                    }

                    tvSpendTime.setText("时长：" + sbs.toString());
                } else {
                    tvSpendTime.setText("时长：" + "0分钟");
                }
                //显示图片
                GlideImageLoadUtils.showImageViewToCircle(getActivity(),
                        R.drawable.icon_default_head, entity.getSysUserPhoto(), userHeadImg);

                // An empty headImg hides the cover, so the cover's click handler below only fires
                // when the value is non-empty and split has a string to work on.
                if (!TextUtils.isEmpty(entity.getHeadImg())) {
                    img.setVisibility(View.VISIBLE);
                    GlideImageLoadUtils.showImageView(getActivity(),
                            R.drawable.ic_stub, entity.getHeadImg(), img);
                }else {
                    img.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(entity.getSysUserNickName())) {
                    nickName.setText(entity.getSysUserNickName());
                } else {
                    nickName.setText("暂未设置");
                }

                if (!TextUtils.isEmpty(entity.getCreateDate())) {
                    creatTime.setText(entity.getCreateDate());
                }
                // The title is the type in brackets followed by the name, e.g. type "Yoga" and
                // name "Basics" give "【Yoga】Basics"; an empty part is skipped, and both empty give
                // an empty title.
                StringBuilder sb=new StringBuilder();
                if(!TextUtils.isEmpty(entity.getCouTypeName())){
                    sb.append("【"+entity.getCouTypeName()+"】");
                }
                if(!TextUtils.isEmpty(entity.getName())){
                    sb.append(entity.getName());
                }
                tvTitle.setText(sb.toString());
                if(!TextUtils.isEmpty(entity.getIntro())){
                    tvIntroduce.setText(entity.getIntro());
                }

                if (!TextUtils.isEmpty(entity.getLookNum())) {
                    browseNum.setText("浏览量:" + entity.getLookNum());
                } else {
                    browseNum.setText("浏览量:0");
                }

                // A free value of "0" shows "免费" and ignores any price. Otherwise the discount
                // price is formatted to two decimals, so "12.5" becomes "12.50", and shown in red
                // through Html.fromHtml. An empty price shows a plain "0".
                if ("0".equals(free)) {
                    memberPrice.setText("免费");
                } else {
                    if (!TextUtils.isEmpty(entity.getDiscountPrice())) {
                        String treeDecimal;
                        float discountMoney = Float.parseFloat(entity.getDiscountPrice());
                        treeDecimal = String.format("%.2f", discountMoney);//保留两位小数
                        memberPrice.setText(Html.fromHtml("会员价：<font color='#fe4a4a'>￥"
                                + treeDecimal+ "</font>"));

                    } else {
                        memberPrice.setText(Html.fromHtml("会员价：<font color='#fe4a4a'>￥" + "0" + "</font>"));
                    }
                }


                //立即购买的点击事件
                tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String courseId = entity.getId();//课程id
                        Intent intent = new Intent(getActivity(), BuyTeacherVideoActivity.class);
                        intent.putExtra("courseId", courseId);//课程id
                        intent.putExtra("fromPage","视频");
                        // Request code 101 is matched in onActivityResult, which reloads the list
                        // so this row's purchase state and button update.
                        startActivityForResult(intent, 101);

                    }
                });
                //课程封面点击放大事件
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String imgs=entity.getHeadImg();//课程封面图片
                        // A comma-separated value opens as several pages in the zoom viewer; a
                        // single URL gives a one-element array.
                        String[] imgurls=imgs.split(",");
                        Intent intent=new Intent(getActivity(),ZoomImageViewActivity.class);

                        Bundle bundle=new Bundle();
                        // The viewer opens on the first image.
                        bundle.putInt("index",0);
                        bundle.putStringArray("image",imgurls);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        };
        myListView.setAdapter(adapter);
    }

    @Override
    public void addListener() {
        super.addListener();
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("fromPage", "首页视频");
                // Reads from the list field, which handler swaps on each successful reply. The
                // "fromPage" value here differs from the "视频" passed to the purchase screen.
                bundle.putString("videoId", list.get(position).getId());
                mystartActivity(VideoDetailsActiviy.class, bundle);
            }
        });

        myListView.setOnLoadMoreListener(new PullUpLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Only resets the load state and sends no request; the whole list comes from the
                // single request in getTeacherVideodList.
                myListView.setLoadState(false);
            }
        });

    }

    //fragment可见时才去进行网络请求
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Each change to visible starts a new request, so returning to this tab fetches the
            // list again.
            getTeacherVideodList();
        }
    }

    /***
     * 老师视频列表网络请求
     */
    private void getTeacherVideodList() {
        // The loading indicator started here is stopped in handleMessage, whatever message code
        // arrives.
        startLoading();
        // Requires the fragment to have been created with arguments, since getArguments() is
        // dereferenced directly.
        String teacherId = getArguments().getString("teacherId");//老师id
        String url = "http://203.0.113.10:8399/qssd/api/auth/course/userCourse";
        // Keys and values are paired by index: "id" goes with teacherId and "type" with "1".
        final String[] keypass = {"id", "type"};
        String[] valuepass = {teacherId, "1"};

        // Each callback becomes a message for handler, with code 1 for success, 2 for an error and
        // 3 for no network. This way the view updates run in handleMessage, on the handler's
        // thread, rather than on whichever thread HttpConnectUtil calls back on.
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
            stopLoading();
            // Only case 1 reads result. Codes 2 and 3 set no obj, so the string becomes "null" and
            // goes unused.
            String result = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("老师详情——视频列表", result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        TeacherDynamicBean bean = gson.fromJson(result, TeacherDynamicBean.class);
                        // Only flag "200" replaces the list; any other flag shows the server's msg
                        // and keeps the current rows.
                        if ("200".equals(bean.getFlag())) {
                            list = bean.getData();
                            adapter.refreshData(list);
                        } else {
                            //请求失败
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }

                    break;
                case 2:
                    //服务器错误
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    //无网络
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult ( int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        //立即购买的请求码
        if (requestCode == 101) {
            getTeacherVideodList();
        }
    }


}
