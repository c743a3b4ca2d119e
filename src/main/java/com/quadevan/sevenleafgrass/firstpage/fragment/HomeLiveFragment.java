/*
 * Shows a paged list of live courses loaded by POST, reloaded from page 1 when the parent
 * FirstPageFragment reports a free or paid choice and extended by pulling up the list.
 * getFirstPageLive sends the current pageIndex, pageSize, type and free filter. The network
 * callbacks only post a Message, and handler parses the reply and updates liveList and the
 * adapter. Three fields shape the flow: isRefresh makes the next good reply replace the list,
 * isNonum stops paging after a short page, and pageIndex moves forward before a request and back
 * after a failed one.
 */
package com.quadevan.sevenleafgrass.firstpage.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bean.CourseListBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.FirstPageFragment;
import com.quadevan.sevenleafgrass.firstpage.adapter.LiveBroadCastAdapter;
import com.yu.base.BaseFrament;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;
import com.yu.view.PullUpLoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class HomeLiveFragment extends BaseFrament {
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    PullUpLoadMoreListView lv_live_list;

    LiveBroadCastAdapter liveAdapter;
    @BindView(R.id.no_data)
    TextView no_data;


    private boolean isRefresh;
    private boolean isNonum;
    private List<CourseListBean.CourseListEntity> liveList = new ArrayList<>();
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Last free filter sent, kept so a pull-up load asks with the same filter as the list it
     * extends.
     */
    private String free = "";



    @Override
    public int findViewByLayout() {
        return R.layout.fragment_listview;
    }

    @Override
    public void initData() {
        super.initData();
        // The placeholder stays visible until the first parsed reply makes it the list's empty
        // view.
        no_data.setVisibility(View.VISIBLE);
        liveAdapter=new LiveBroadCastAdapter(getActivity(),liveList);
        lv_live_list.setAdapter(liveAdapter);
        // The first load runs with isRefresh false and pageIndex 1, so the reply is appended to
        // the empty list.
        getFirstPageLive("0","");
    }

    @Override
    public void addListener() {
        super.addListener();
        ((FirstPageFragment)getParentFragment()).setOnRefreshListener(new FirstPageFragment.RefreshListener() {
            @Override
            public void ChooseLiveFreeList(String string,String free) {
                pageIndex=1;
                isRefresh=true;
                getFirstPageLive(string,free);
            }

            @Override
            public void ChooseLiveChargeList(String string,String free) {
                pageIndex=1;
                isRefresh=true;
                getFirstPageLive(string,free);
            }
        });
        lv_live_list.setOnLoadMoreListener(new PullUpLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // isNonum is set by handler when a page arrives with fewer than pageSize items.
                if (!isNonum){
                    // After a refresh that has not come back, the pull-up asks for page 1 again.
                    pageIndex = isRefresh ? 1 : pageIndex + 1;
                    // Pull-up always sends type "0" together with the stored free value.
                    getFirstPageLive("0",free);
                }else{
                    // With nothing left, the footer's loading state is cleared 100 ms later so the
                    // indicator closes.
                    lv_live_list.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_live_list.setLoadState(false);
                            ToastUtils.showToast("无更多加载内容", 100);
                        }
                    }, 100);
                }
            }
        });


    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Hiding the fragment scrolls the list back to the top.
        if(!isVisible){
            lv_live_list.setSelection(0);
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            // Every reply, success or failure, ends both the loading dialog and the footer state.
            stopLoading();
            lv_live_list.setLoadState(false);
            // Only case 1 uses this text, the raw response; for cases 2 and 3 obj is unset.
            String message = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("课程列表（首页）（动态）（类型）", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        CourseListBean bean = gson.fromJson(message, CourseListBean.class);
                        // A flag of "200" means success; any other flag shows the server's msg.
                        if ("200".equals(bean.getFlag())) {
                            if (isRefresh){
                                liveList.clear();
                                isRefresh=false;
                                isNonum=false;
                            }
                            // With pageSize 20, 13 items mark the last page, while exactly 20
                            // allow one more request that may return none.
                            if (bean.getData()==null||bean.getData().size()<pageSize){
                                isNonum=true;
                            }
                            if (bean.getData()!=null&&bean.getData().size()>0){
                                liveList.addAll(bean.getData());
                            }
                            liveAdapter.refreshData(liveList);
                        }  else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    no_data.setText("暂无直播");
                    // The empty view is attached after every parsed reply, so the placeholder
                    // shows only when liveList is empty.
                    lv_live_list.setEmptyView(no_data);
                    break;
                case 2:
                    // Undoes the increment made by loadMore, e.g. a failed page 3 goes back to 2,
                    // so the next pull-up asks for 3 again. A refresh is already on page 1.
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showToast( "世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };

    private void getFirstPageLive(String type,String free) {
        this.free = free;
        //课程列表（首页）（动态）（类型）
        startLoading();
        // Keys and values are parallel arrays and must stay in the same order.
        String[] keypass = {"type", "free", "pageNumber", "pageSize"};
        String[] valuepass = {type, free, pageIndex+"", pageSize + ""};
        LogUtil.e("是否付费","free="+free);
        HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/course/queryByPage", keypass, valuepass,
                new HttpConnectUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The Handler was built on the thread that created the fragment, so all
                        // list and view updates happen there.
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
  }
