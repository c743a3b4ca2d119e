/*
 * Shows the current user's followed live courses as a paged list with pull-to-refresh, and lets
 * each row cancel its follow. Every network callback posts a Message to the shared handler, and
 * only the handler changes list, isRefresh, isNonum and pageIndex. A reload happens when the
 * fragment becomes visible, on pull-down, or after a successful cancel: it sets isRefresh and
 * resets pageIndex to 1, so the next non-empty response replaces the rows. A pull-up advances
 * pageIndex, so the response is appended. isNonum marks the last page and blocks pull-up requests
 * until a reload clears it.
 */
package com.quadevan.sevenleafgrass.mycenter.fragment;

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

import com.bean.MyFollowLiveBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.activity.LiveBroadCastDetailsActivity;
import com.quadevan.sevenleafgrass.live.LivePlayActivity;
import com.quadevan.sevenleafgrass.login.LoginActivity;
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

/**
 * 我的课程的-->关注直播
 */
public class MyFollowLiveFragment extends BaseFrament{

    /**
     * Message code for the cancel-follow response, kept apart from codes 1, 2 and 3, which the
     * list fetch and both error paths use.
     */
    private static final int CANCEL_FOLLOW = 12;
    @BindView(R.id.fragment_browse_records_refresh_list)
    PullToRefreshListView refreshList;
    @BindView(R.id.no_data)
    TextView no_data;
    private List<MyFollowLiveBean.MyFollowLiveEntity> list = new ArrayList<>();
    private CommonAdapter<MyFollowLiveBean.MyFollowLiveEntity> adapter;
    /**
     * Set when a page comes back shorter than pageSize, or empty on a load-more; it is cleared
     * only when a non-empty response arrives while isRefresh is set.
     */
    private boolean isNonum;
    /**
     * True while a reload from page 1 is pending, and cleared by the first non-empty response to
     * it.
     */
    private boolean isRefresh;
    /**
     * One-based page number sent as pageNumber; a failed list fetch steps it back so the same page
     * is asked for again.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Row count taken when a pull-up starts; after the new page is appended the list is scrolled
     * to this index, so the view stays where loading began.
     */
    private int position = 0;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Once the fragment is detached, resources and views can no longer be used, so the
            // message is dropped.
            if (getActivity() == null) {
                return;
            }
            // Every outcome ends the loading indicator and the pull gesture, including errors and
            // failed cancels.
            stopLoading();
            refreshList.onRefreshComplete();
            String message = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("我的课程——关注直播", message);
                    if(!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        MyFollowLiveBean bean = gson.fromJson(message, MyFollowLiveBean.class);
                        // Only the flag "200" counts as success; any other flag shows the server's
                        // own msg.
                        if("200".equals(bean.getFlag())) {
                            if(bean.getData() != null && bean.getData().size() > 0) {
                                // The first non-empty page after a reload replaces the old rows
                                // instead of adding to them.
                                if(isRefresh) {
                                    list.clear();
                                    isRefresh = false;
                                    isNonum = false;
                                }
                                // Example: with pageSize 20, a reply of 7 rows sets isNonum, so
                                // the next pull-up shows the no-more toast and sends no request.
                                if(bean.getData().size() < pageSize && bean.getData().size() >= 0) {
                                    isNonum = true;
                                }
                                if(bean.getData() != null && bean.getData().size() > 0) {
                                    // Rows go on the end of the same list the adapter wraps, then
                                    // the adapter is told to redraw.
                                    list.addAll(list.size(), bean.getData());
                                    refreshList.getRefreshableView().setSelection(position);
                                    adapter.refreshData(list);
                                }
                            }else if(!isRefresh) {
                                isNonum = true;
                            }else {
                                // An empty reply to a reload gives the adapter an empty list, so
                                // no rows show; the fragment's own list and isRefresh are left as
                                // they are.
                                List<MyFollowLiveBean.MyFollowLiveEntity> data = bean.getData() != null
                                        ? bean.getData() : new ArrayList<MyFollowLiveBean.MyFollowLiveEntity>();
                                data.clear();
                                adapter.refreshData(data);
                            }
                        }else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                        // This runs for every parsed list response, so no_data becomes the empty
                        // view whenever the adapter has no rows. setBounds is needed because
                        // setCompoundDrawables draws with the drawable's bounds.
                        Drawable drawable= getResources().getDrawable(R.drawable.no_live);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        no_data.setCompoundDrawables(null, drawable, null, null);
                        no_data.setText("暂无直播课程");
                        refreshList.getRefreshableView().setEmptyView(no_data);
                    }
                    break;
                case 2:
                    // Only list fetches set arg1 to 1, so errors from a cancel leave pageIndex
                    // alone; the check pageIndex > 1 keeps it at one or above.
                    if(msg.arg1 == 1 && pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    if(msg.arg1 == 1 && pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                case CANCEL_FOLLOW:
                    LogUtil.e("取消关注", message);
                    if(!TextUtils.isEmpty(message)) {
                        try {
                            // getString throws JSONException when flag or msg is missing; that is
                            // caught and only printed, with no toast.
                            JSONObject obj = new JSONObject(message);
                            String state = obj.getString("flag");
                            String toastMsg = obj.getString("msg");
                            // After a successful cancel, the list is reloaded from page 1 so the
                            // removed course drops out.
                            if("200".equals(state)) {
                                isRefresh = true;
                                pageIndex = 1;
                                getMyFollowLiveList();
                                ToastUtils.showToast(toastMsg, 100);
                            }else {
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
        return R.layout.fragment_browse_records;
    }

    @Override
    public void initData() {
        super.initData();
        // BOTH turns on pull-down (reload) and pull-up (next page).
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        setAdadpterData();
    }

    private void setAdadpterData() {
        // The adapter wraps the fragment's list instance. entity is final so the row's click
        // listener can capture it.
        adapter = new CommonAdapter<MyFollowLiveBean.MyFollowLiveEntity>(getActivity(), list, R.layout.item_browse_records) {

            @Override
            public void convert(ViewHolder holder, final MyFollowLiveBean.MyFollowLiveEntity entity) {
                ImageView userHeadImg = (ImageView) holder.getView(R.id.item_browse_records_headimg);
                TextView nickName = (TextView) holder.getView(R.id.item_browse_records_username);
                TextView creatTime = (TextView) holder.getView(R.id.item_browse_records_createtime);
                TextView tvBtn = (TextView) holder.getView(R.id.item_browse_records_btn);
                TextView tvTitle = (TextView) holder.getView(R.id.item_browse_records_title);
                TextView tvStartTime = (TextView) holder.getView(R.id.item_browse_records_play_time);
                TextView tvSpendTime = (TextView) holder.getView(R.id.item_browse_records_spend_time);
                TextView tvIntroduce = (TextView) holder.getView(R.id.item_browse_records_play_introduce);
                ImageView img = (ImageView) holder.getView(R.id.item_browse_records_play_img);
                TextView browseNum = (TextView) holder.getView(R.id.item_browse_records_browse_num);
                TextView memberPrice = (TextView) holder.getView(R.id.item_browse_records_member_price);

                // Every row's button is styled as a cancel-follow button whatever the course
                // state.
                tvBtn.setText("取消关注");
                tvBtn.setTextColor(getActivity().getResources().getColor(R.color.gray_5f));
                tvBtn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.circle_btn_gray5f));
                holder.setViewVisible(R.id.item_browse_records_play_time, true);
                GlideImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, entity.getHeadImg(), img);
                GlideImageLoadUtils.showImageViewToCircle(getActivity(), R.drawable.icon_default_head, entity.getSysUserPhoto(), userHeadImg);
                if(!TextUtils.isEmpty(entity.getSysUserNickName())) {
                    nickName.setText(entity.getSysUserNickName());
                }else {
                    nickName.setText("暂未设置");
                }
                if(!TextUtils.isEmpty(entity.getCreateDate())) {
                    creatTime.setText(entity.getCreateDate());
                }
                //设置标题、
                StringBuilder sb = new StringBuilder();
                // Title is the bracketed type name followed by the course name; an empty part is
                // skipped, so both empty gives a blank title.
                if(!TextUtils.isEmpty(entity.getCouTypeName())) {
                    sb.append("【"+entity.getCouTypeName()+"】");
                }
                if(!TextUtils.isEmpty(entity.getName())) {
                    sb.append(entity.getName());
                }
                tvTitle.setText(sb.toString());

                if(!TextUtils.isEmpty(entity.getLiveBeginDate())) {
                    tvStartTime.setText("开播时间:"+ entity.getLiveBeginDate());
                }

                StringBuilder sb1 = new StringBuilder();
                // Time is read as whole minutes; "0" or empty shows the fixed zero-length text.
                // Example: "135" gives hour 2 and minute 15, so the text holds 2 hours then 15
                // minutes. A non-numeric value makes parseInt throw.
                if(!TextUtils.isEmpty(entity.getTime()) && !"0".equals(entity.getTime())) {
                    int minutes = Integer.parseInt(entity.getTime());
                    //求出小时
                    int hour = minutes / 60;
                    //求出分钟数
                    int minute = minutes % 60;
                    //求出秒数
                    int second = minutes * 60 % 60;

                    StringBuilder sbs = new StringBuilder();
                    if(hour > 0) {
                        sbs.append(hour+"小时");
                    }
                    if(minute > 0) {
                        sbs.append(minute+"分钟");
                    }
                    if(minutes * 60 % 60 > 0) {
                        sbs.append(second+"秒");
                    }
                    sb1.append("预计时长:"+sbs.toString());
                }else {
                    sb1.append("预计时长：0分钟");
                }
                // The follow count is appended on the same line after tab characters.
                if(!TextUtils.isEmpty(entity.getAttNum())) {
                    sb1.append("\t\t\t\t" + entity.getAttNum() + "人已关注");
                }
                tvSpendTime.setText(sb1.toString());
                tvSpendTime.setText(sb1.toString());
                if(!TextUtils.isEmpty(entity.getDetails())) {
                    tvIntroduce.setText(entity.getDetails());
                }
                if(!TextUtils.isEmpty(entity.getLookNum())) {
                    browseNum.setText("浏览量:" + entity.getLookNum());
                }else {
                    browseNum.setText("浏览量:0");
                }
                //会员价
                if("0".equals(entity.getFree())) {
                    memberPrice.setText(Html.fromHtml("<font color='#0b98ff'>" + "免费" + "</font>"));
                }else if(!TextUtils.isEmpty(entity.getDiscountPrice())) {
                    String discountPrice = String.format("%.2f", Float.parseFloat(entity.getDiscountPrice()));
                    memberPrice.setText(Html.fromHtml("会员价：" + "<font color='#fe4a4a'>" + "￥" + discountPrice + "</font>"));
                }else {
                    memberPrice.setText(Html.fromHtml("会员价：" + "<font color='#fe4a4a'>" + "￥" + 0 + "</font>"));
                }
                tvBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The row's course id is posted as "id" to the cancel endpoint.
                        String courseId = entity.getId();
                        cancelFollow(courseId);

                    }
                });

            }
        };
        refreshList.setAdapter(adapter);
    }

    @Override
    public void addListener() {
        super.addListener();
        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // The position is offset by one for the list's header row, giving the index into
                // list.
                String state = list.get(arg2 - 1).getState();
                // State "2" opens the player if a userId is stored in shared preferences, and the
                // login screen otherwise. State "0" opens the detail screen. Any other state does
                // nothing.
                if("2".equals(state)) {
                    String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
                    if(!TextUtils.isEmpty(u_id)) {
                        Intent intent = new Intent(getActivity(),LivePlayActivity.class);
                        intent.putExtra("id", list.get(arg2-1).getId());
                        intent.putExtra("liveUrl", list.get(arg2-1).getRtmpUrl());
                        intent.putExtra("title", list.get(arg2-1).getName());
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(),LoginActivity.class);
                        startActivity(intent);
                    }
                }else if("0".equals(state)){
                    Bundle bundle = new Bundle();
                    bundle.putString("fromPage", "学生");
                    bundle.putString("liveId", list.get(arg2-1).getId());
                    mystartActivity(LiveBroadCastDetailsActivity.class, bundle);
                }

            }
        });
        // OnRefreshListener2 gives separate callbacks for pull-down and pull-up.
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getMyFollowLiveList();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if(!isNonum) {
                    // After a refresh that has not come back, the pull-up asks for page 1 again.
                    pageIndex = isRefresh ? 1 : pageIndex + 1;
                    getMyFollowLiveList();
                    // This is read before the response can arrive, so it holds the row count from
                    // before the append.
                    position = list.size();
                }else {
                    // No request runs here, so no handler message will end the pull gesture; it is
                    // ended after 100 ms along with the toast.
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
     * 获取直播关注列表
     */
    private void getMyFollowLiveList() {
        startLoading();
        // Keys and values are parallel arrays, with index i of each forming one parameter.
        String[] keypass = {"pageNumber", "pageSize"};
        String[] valuepass = {pageIndex + "", pageSize + ""};
        // Results are routed as code 1 on success, 2 on error and 3 with no network. arg1 = 1 tags
        // the failures as list fetches so the handler may roll back pageIndex.
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/userAttLive",keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {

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
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            isRefresh = true;
            pageIndex = 1;
            getMyFollowLiveList();
        }
    }

    /**
     * 取消关注
     * @param courseId
     */
    private void cancelFollow(String courseId) {
        // Success is routed as CANCEL_FOLLOW. Failures reuse codes 2 and 3 without arg1, so they
        // only show a toast.
        startLoading();
        String[] key = {"id"};
        String[] value = {courseId};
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
}
