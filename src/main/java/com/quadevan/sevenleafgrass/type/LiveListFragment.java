/*
 * Shows two lists for one course type inside a pull-to-refresh scroll view: courses from a paged
 * query and upcoming live sessions. Each time the fragment becomes visible it sends both HTTP
 * posts. Their callbacks do no UI work and only post codes to a Handler, which parses the JSON
 * with Gson, swaps the adapter data and toggles the data and no-data layouts. The course type and
 * tag come from the arguments read in initData. Tapping an upcoming entry opens the live details
 * screen with that entry's id.
 */
package com.quadevan.sevenleafgrass.type;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bean.CourseListBean;
import com.bean.CourseTypeBean;
import com.bean.WillLiveBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.activity.LiveBroadCastDetailsActivity;
import com.quadevan.sevenleafgrass.firstpage.adapter.LiveBroadCastAdapter;
import com.yu.base.BaseFrament;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.TimeChange;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends BaseFrament {
    @BindView(R.id.gv_list)ListView gv_list;
    @BindView(R.id.gv_yugao_list)ListView gv_yugao_list;
    @BindView(R.id.sc_list)PullToRefreshScrollView scrollView;
    @BindView(R.id.layout_data)LinearLayout layout_data;
    @BindView(R.id.layout_nodata)LinearLayout nodata;
    /**
     * Backing list of the course adapter. The handler replaces this reference with each successful
     * response rather than filling it.
     */
    private List<CourseListBean.CourseListEntity> liveList = new ArrayList<>();
    /**
     * Upcoming sessions shown by WillLiveAdapter. The list is replaced on each successful upcoming
     * response and indexed by position when an entry is tapped.
     */
    private List<WillLiveBean.DataBean> list = new ArrayList<>();
    private LiveBroadCastAdapter liveAdapter;
    private WillLiveAdapter adapter;
    private CourseTypeBean.CourseTypeAEntity data;
    /**
     * Page counter that is reset to 1 on pull-down and raised by one on each pull-up while isNonum
     * is false.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Sent as the request's type field; it stays "0" when the arguments carry no tag.
     */
    private String type = "0";
    private boolean isNonum;
    private boolean isRefresh;
    /**
     * Message code for a successful upcoming-list response. Codes 1, 2 and 3 mean course success,
     * server error and no network, and both requests share 2 and 3.
     */
    private static final int CODE_WLIVE_OK = 10;

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_type_livelist;
    }

    @Override
    public void initData() {
        if (getArguments() != null){
            // The serialized course type whose id is sent with both requests; it stays null when
            // there are no arguments.
            data = (CourseTypeBean.CourseTypeAEntity) getArguments().getSerializable("data");
            type = getArguments().getString("tag","0");
        }
        // Lets the scroll view's child stretch to the viewport height, so the no-data layout can
        // fill the screen when the list is short.
        scrollView.getRefreshableView().setFillViewport(true);
        liveAdapter = new LiveBroadCastAdapter(getActivity(),liveList);
        gv_list.setAdapter(liveAdapter);
        adapter = new WillLiveAdapter(getActivity(),list,R.layout.item_about_to_live);
        gv_yugao_list.setAdapter(adapter);
    }

    @Override
    public void addListener() {
        super.addListener();
        gv_yugao_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("fromPage","学生");
                // The position indexes straight into list, so the adapter must be showing that
                // same list. refreshData in the handler keeps the two in step.
                bundle.putString("liveId",list.get(position).getId());
                mystartActivity(LiveBroadCastDetailsActivity.class,bundle);
            }
        });
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down restarts from page 1 and reloads only the course list. Without a
                // course type, nothing is sent.
                isRefresh = true;
                pageIndex = 1;
                if (data != null){
                    getFirstPageLive(data.getId(),type);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up moves to the next page. With no course type the refresh ends at once.
                // When isNonum is set, the refresh is closed 100 ms later with a toast instead of
                // a request.
                if (!isNonum){
                    pageIndex +=1;
                    if (data != null){
                        getFirstPageLive(data.getId(),type);
                    }else {
                        scrollView.onRefreshComplete();
                    }
                }else {
                    gv_list.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.onRefreshComplete();
                            ToastUtils.showToast("无更多加载内容",100);
                        }
                    },100);
                }
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each call with true reloads both lists, so the tab is refreshed every time it shows.
        if (isVisible){
            getFirstPageLive(data.getId(),type);
            getWillPageLive(data.getId());
        }
    }



    /**
     * Posts the course type id and the type string. The response text reaches the handler as code
     * 1, failures as 2 and a missing network as 3. The startLoading here is paired with the
     * stopLoading that the handler runs on any of those codes.
     */
    private void getFirstPageLive(String id,String type){
        startLoading();
        String[] keypass = {"couType.id","type"};
        String[] valuepass = {id,type};

        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/queryByPage", keypass,
                valuepass, new HttpConnectUtil.HttpCallbackListener() {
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

    private void getWillPageLive(String id){
        startLoading();
        String[] keypass = {"couType.id","pageNumber","pageSize"};
        // Asks for page 1 with a page size of 99999, so the whole upcoming list arrives in one
        // response; success is posted as CODE_WLIVE_OK.
        String[] valuepass = {id,"1","99999"};

        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/getAboutToLiveList", keypass,
                valuepass, new HttpConnectUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        Message msg = handler.obtainMessage();
                        msg.what = CODE_WLIVE_OK;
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
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            // Every message, whatever its code, ends the loading indicator and the pull-to-refresh
            // animation. With two requests in flight, this runs twice.
            stopLoading();
            scrollView.onRefreshComplete();
            String message = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("课程列表（首页）（动态）（类型）",message);

                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        CourseListBean bean = gson.fromJson(message, CourseListBean.class);
                        // The flag is compared as the string "200". Any other flag hides the data
                        // layout and toasts the server's msg.
                        if ("200".equals(bean.getFlag())) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                // A non-empty result replaces the list reference outright, so
                                // pages are never appended. An empty result clears the list
                                // currently shown.
                                liveList  = bean.getData();
                                liveAdapter.refreshData(liveList);
                            }else{
                                liveList.clear();
                                liveAdapter.refreshData(liveList);
                            }
                            // Only the course list decides between the data and no-data layouts;
                            // the upcoming list has no effect on them.
                            if (liveList.size() > 0) {
                                layout_data.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                            } else {
                                layout_data.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                        }else {
                            layout_data.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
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
                case CODE_WLIVE_OK:
                    LogUtil.e("即将直播",message);

                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        WillLiveBean bean = gson.fromJson(message, WillLiveBean.class);
                        if ("200".equals(bean.getFlag())){
                            list = bean.getData();
                            adapter.refreshData(list);
                        }else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
            }
        };

    };
    /**
     * Renders one upcoming session: a title, the start time, the expected duration with the
     * follower count, and a follow-state label.
     */
    private class WillLiveAdapter extends CommonAdapter<WillLiveBean.DataBean>{

        public WillLiveAdapter(Context context, List<WillLiveBean.DataBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, WillLiveBean.DataBean entity) {
            TextView tvTitle = (TextView) holder.getView(R.id.item_browse_records_title);
            TextView tvStartTime = (TextView) holder.getView(R.id.item_browse_records_play_time);
            TextView tvSpendTime = (TextView) holder.getView(R.id.item_browse_records_spend_time);
            TextView tvStart = (TextView) holder.getView(R.id.start_live_btn);
            TextView tvEnd = (TextView) holder.getView(R.id.end_live_btn);

            StringBuilder sb = new StringBuilder();

            // The title is the type name in brackets followed by the session name, and each part
            // is left out when empty. For example, type Math and name Algebra give 【Math】Algebra.
            if (!TextUtils.isEmpty(entity.getCouTypeName())){
                sb.append("【"+entity.getCouTypeName()+"】");
            }

            if (!TextUtils.isEmpty(entity.getName())){
                sb.append(entity.getName());
            }
            tvTitle.setText(sb.toString());

            if (!TextUtils.isEmpty(entity.getLiveBeginDate())){
                tvStartTime.setText("开播时间:"+entity.getLiveBeginDate());
            }else{
                tvStartTime.setText("开播时间:暂未设置");
            }

            String str = "";

            // Durations are in minutes; longer than an hour is formatted from milliseconds
            if (!TextUtils.isEmpty(entity.getTime())){
                // Worked case: "90" is over 60, so TimeChange.setTime2 receives 60*90*1000 =
                // 5400000 ms, while "60" or less is printed as minutes directly. A non-numeric
                // value makes parseLong throw NumberFormatException.
                long time = Long.parseLong(entity.getTime());
                if (time > 60){
                    str = "预计时长:"+ TimeChange.setTime2(60*time*1000);
                }else {
                    str = "预计时长:"+time+"分";
                }
            }else{
                str = "预计时长:未知";
            }

            if (!TextUtils.isEmpty(entity.getAttNum())) {
                // The follower count is joined to the duration text after two tab characters, and
                // a missing count shows as 0.
                str = str + "\t\t" + entity.getAttNum() + "人已关注";
            }else {
                str = str + "\t\t" + "0人已关注";
            }

            tvSpendTime.setText(str);

            String isAtt = entity.getIsAttr();

            // Only isAttr "0" shows the follow prompt; any other value, null included, shows the
            // followed label. The end button stays hidden either way.
            if ("0".equals(isAtt)) {
                tvStart.setText("关注直播");
                tvStart.setVisibility(View.VISIBLE);
                tvEnd.setVisibility(View.GONE);
            } else {
                tvStart.setText("已关注");
                tvStart.setVisibility(View.VISIBLE);
                tvEnd.setVisibility(View.GONE);
            }

        }
    }
}
