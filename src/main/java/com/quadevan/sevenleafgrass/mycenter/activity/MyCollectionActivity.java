/*
 * Lists the user's collected videos in a pull-to-refresh list and lets the user remove some of
 * them. initData sets up the title bar and adapter and loads the list. A POST fetches the
 * collection; its callbacks post to handler, which parses the JSON on the UI thread and either
 * refreshes the adapter or shows an empty-state view. The title bar's right button switches
 * between a manage mode and a delete mode by its own text. Tapping an item opens
 * VideoDetailsActiviy with request code 101, and returning from it reloads the list.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.MyCollectionBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.mycenter.adapter.MyCollectionAdapter;
import com.quadevan.sevenleafgrass.teacher.activity.VideoDetailsActiviy;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.DialogUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity {
    @BindView(R.id.activity_refresh_list_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_refresh_list)
    PullToRefreshListView refreshList;
    @BindView(R.id.no_data)
    TextView no_data;

    private MyCollectionAdapter adapter;
    /**
     * Shared by the adapter and the item click handler. It is replaced with the server's list on
     * every non-empty reload, and cleared when a reload comes back empty.
     */
    private List<MyCollectionBean.MyCollectionEntity> list = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("我的收藏");
        setImmerseLayout(titleBar.layout_title);
        titleBar.setRightLayoutVisibility2(View.VISIBLE);
        // The right title text doubles as the mode flag that myClick reads: "管理" means the
        // checkboxes are hidden.
        titleBar.setRightTxt("管理");

        adapter = new MyCollectionAdapter(this,list);
        refreshList.setAdapter(adapter);

        getMyCollectionsList();
    }

    @Override
    public void addListener() {
        super.addListener();
        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //收藏
                Bundle bundle = new Bundle();
                String fromPage = "首页视频";
                bundle.putString("fromPage", fromPage);
                // Positions from the refreshable list run one ahead of the data index, so position
                // 1 maps to list element 0.
                bundle.putString("videoId",list.get(position-1).getId());
                // Request code 101 makes onActivityResult reload the collection when the details
                // screen returns.
                mystartActivityForResult(VideoDetailsActiviy.class,bundle,101);
            }
        });
        // Pulling down and pulling up both reload the whole collection; there is no paging, so
        // pull-up fetches the same data again.
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getMyCollectionsList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                getMyCollectionsList();
            }
        });
    }

    @OnClick({R.id.btn_title_left,R.id.btn_title_right2})
    public void  myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_title_right2:
                // In "管理" mode, a tap shows the checkboxes and switches the text to "删除". In "删除"
                // mode with nothing checked, a tap goes back to "管理" and hides the boxes. With
                // items checked, a tap asks for confirmation before adapter.deleteItem runs. ids
                // is read before the branch but used only in the delete branch.
                String tag = titleBar.getRightTxt();
                String ids = adapter.getCheakFootPoints();
                if ("管理".equals(tag)){
                    titleBar.setRightTxt("删除");
                    adapter.setVisibilityRbox(View.VISIBLE);
                }else{
                    if (TextUtils.isEmpty(ids)){
                        titleBar.setRightTxt("管理");
                        adapter.setVisibilityRbox(View.GONE);
                    }else {
                        DialogUtils.showDialog("确定取消收藏该视频", "", this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                adapter.deleteItem();
                            }
                        });
                    }
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopLoading();
            // The refresh is marked complete before any parsing, so the pull indicator stops on
            // success, server error and no network alike.
            refreshList.onRefreshComplete();
            String message = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("我的收藏",message);
                    if (!TextUtils.isEmpty(message)){
                        Gson gson = new Gson();
                        MyCollectionBean bean = gson.fromJson(message, MyCollectionBean.class);
                        if ("200".equals(bean.getFlag())) {

                            // A non-null, non-empty list replaces the shared list. An empty or
                            // null list clears the old items and shows the no_data view with its
                            // icon and text.
                            if (bean.getData()!=null&&bean.getData().size()>0) {
                                list = bean.getData();
                                adapter.refresh(list);
                            }else{
                                list.clear();
                                adapter.refresh(bean.getData());
                                refreshList.setEmptyView(no_data);
                                no_data.setVisibility(View.VISIBLE);
                                Drawable drawable =getResources().getDrawable(R.drawable.no_collection);
                                // setCompoundDrawables draws with the drawable's current bounds,
                                // so they are set to its minimum size first; otherwise the icon
                                // would not appear.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                no_data.setCompoundDrawables(null, drawable, null, null);
                                no_data.setText("暂无收藏");
                            }
                        }else{
                            ToastUtils.showToast(bean.getMsg(),100);
                        }
                    }
                    break;

                case 2:
                    ToastUtils.showToast("服务器异常",100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网",100);
                    break;

            }
        }
    };

    /**
     * Sends a single empty key with an empty value; no user id is passed in this request. Each
     * call shows the loading indicator, which the handler closes.
     */
    private void getMyCollectionsList(){
        startLoading();
        String[] keypass = {""};
        String[] valuepass = {""};
        HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/sysUser/userCollect", keypass, valuepass,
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload depends only on the request code, so it runs whatever result the details
        // screen returns.
        if (101 == requestCode){
            getMyCollectionsList();
        }
    }
}
