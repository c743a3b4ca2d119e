/*
 * Shows the user's balance and two switchable record lists in one MyListView, one of
 * PostalDetailsBean entries and one of FLowDetailsBean entries. Each list has its own adapter,
 * built once in initData. The two tab labels swap which adapter the list view shows and then
 * request that list again. Both requests post the stored userId and forward the raw reply to the
 * shared handler, keyed by CODE_POST_OK or CODE_FLOW_OK, where Gson parses it and refreshes the
 * matching adapter. The balance is read from SharedPreferences on every resume and is rewritten
 * there whenever a postal reply carries one.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.FLowDetailsBean;
import com.bean.PostalDetailsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.teacher.adapter.LiuShuiRecordAdapter;
import com.quadevan.sevenleafgrass.teacher.adapter.TiXianRecordAdapter;
import com.yu.base.BaseActivity;
import com.yu.base.HttpResult;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.view.MyListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TeacherCapitalActivity extends BaseActivity {


    // ------------------------根据请求结果传来的code---------------------------
    private static final int CODE_POST_OK = 10;       //提现记录
    /**
     * These success codes sit apart from 1, 2 and 3, which the handler treats as shared cases, so
     * each request's reply reaches its own parser.
     */
    private static final int CODE_FLOW_OK = 11;       //资产流水
    //----------------------------------UI控件 start-----------------------------------------
    @BindView(R.id.activity_capital_balance)
    TextView tvBalance;
    @BindView(R.id.activity_capital_tixian_record)
    TextView tvTiXianRecord;
    @BindView(R.id.activity_capital_liushui_record)
    TextView tvLiuShuiRecord;
    @BindView(R.id.activity_capital_listview)
    MyListView myListView;
    @BindView(R.id.no_data)
    TextView no_data;
    //----------------------------------UI控件 end-----------------------------------------
    private TiXianRecordAdapter tiXianAdapter;      //提现记录
    private LiuShuiRecordAdapter liuShuiAdapter;    //流水记录
    /**
     * Starts empty as the list given to tiXianAdapter. After a successful postal reply, this field
     * is replaced by the server's list, which is also passed to refreshData.
     */
    private List<PostalDetailsBean.PostalDetailsEntity> postlist = new ArrayList<>();     //总数据
    /**
     * Only used to build liuShuiAdapter. Flow replies go straight to the adapter and never replace
     * this field.
     */
    private List<FLowDetailsBean> flowlist = new ArrayList<>();     //总数据

    @Override
    public int findViewByLayout() {
        return R.layout.activity_capital;
    }

    @Override
    public void initData() {
        super.initData();
        setImmerseLayout();
        // Both adapters are built here, but only the tixian adapter is attached, so the screen
        // opens on that tab, in line with the getPostalDetails call below.
        tiXianAdapter = new TiXianRecordAdapter(this, postlist);
        myListView.setAdapter(tiXianAdapter);
        liuShuiAdapter = new LiuShuiRecordAdapter(this, flowlist);
        getPostalDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the cached balance each time the screen comes back, for example when
        // TiXianActivity, opened by the tixian button, closes. A missing or empty value shows ￥0.
        // The postal reply in the handler is what updates this cache.
        String balance = (String) SharedPreferencesUtils.getParam("balance", "");
        if (!TextUtils.isEmpty(balance)) {

            tvBalance.setText("￥" + balance);
        } else {
            tvBalance.setText("￥0");
        }
    }

    /**
     * All four click targets share this method. Each tab press restyles both labels and fetches
     * its list again, so every tab switch starts a network request and a loading indicator.
     */
    @OnClick({R.id.activity_capital_left, R.id.activity_capital_tixian, R.id.activity_capital_tixian_record, R.id.activity_capital_liushui_record})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.activity_capital_left:
                onBackPressed();
                break;
            case R.id.activity_capital_tixian:
                mystartActivity(TiXianActivity.class);
                break;
            case R.id.activity_capital_tixian_record:
                chooseTiXianRecord(true);
                getPostalDetails();
                break;
            case R.id.activity_capital_liushui_record:
                chooseTiXianRecord(false);
                getFlowingDetails();
                break;
        }
    }

    /**
     * 提现记录与流水选择
     *
     * @param b
     */
    private void chooseTiXianRecord(boolean b) {
        // true selects the tixian tab: its adapter goes into the list, and its label gets white
        // text on the left rounded blue background. The other label goes back to blue0b text with
        // no background. false mirrors this and uses the right-hand background.
        if (b) {
            myListView.setAdapter(tiXianAdapter);
            tvTiXianRecord.setTextColor(getResources().getColor(R.color.white));
            tvTiXianRecord.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_capital_bg_blue_left));
            tvLiuShuiRecord.setTextColor(getResources().getColor(R.color.blue0b));
            tvLiuShuiRecord.setBackgroundDrawable(null);
        } else {
            myListView.setAdapter(liuShuiAdapter);
            tvLiuShuiRecord.setTextColor(getResources().getColor(R.color.white));
            tvLiuShuiRecord.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_capital_bg_blue_right));
            tvTiXianRecord.setTextColor(getResources().getColor(R.color.blue0b));
            tvTiXianRecord.setBackgroundDrawable(null);
        }
    }

    //----------------------------------网络请求区域 start-----------------------------------
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // The handler is created with the no-argument Handler constructor while the activity is
        // being constructed, so it runs on that thread's looper. That lets the network callbacks'
        // messages touch views directly here.
        @Override
        public void handleMessage(Message msg) {
            // Every reply, whether success or failure, ends the loading indicator that the request
            // started.
            stopLoading();
            // String concatenation turns a null obj, as sent by the error callbacks, into the text
            // "null" rather than a null reference.
            String message = "" + msg.obj;
            switch (msg.what) {
                //start----------------------共用的start----------------------------------
                case 1:
                    // The requests in this class never send what 1, so this case only logs.
                    LogUtil.e("提现记录", message);
                    break;
                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                //end----------------------共用的end------------------------------------
                case CODE_POST_OK:      //提现记录
                    LogUtil.e("提现记录", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();

                        // TypeToken keeps the generic type HttpResult<PostalDetailsBean> so Gson
                        // can build the nested data object. A plain class literal would lose the
                        // type argument.
                        Type type = new TypeToken<HttpResult<PostalDetailsBean>>() {
                        }.getType();
                        HttpResult<PostalDetailsBean> info = gson.fromJson(message, type);
                        // Only a flag of "200" counts as success. Any other flag shows the
                        // server's msg as a toast and leaves both the list and the balance
                        // unchanged.
                        if ("200".equals(info.getFlag())) {

                            PostalDetailsBean bean = info.getData();
                            if (bean != null) {
                                String balance = bean.getBalance();
                                if (!TextUtils.isEmpty(balance)) {

                                    tvBalance.setText("￥" + balance);
                                } else {
                                    tvBalance.setText("￥0");
                                }
                                // An empty balance is stored as it is, so the next onResume also
                                // shows ￥0.
                                SharedPreferencesUtils.setParam("balance", balance);
                                postlist = bean.getLi();
                                tiXianAdapter.refreshData(postlist);
                            }
                            // Because the empty view is attached only after a reply is handled,
                            // no_data can appear only once a successful reply has been handled.
                            myListView.setEmptyView(no_data);
                        } else {
                            ToastUtils.showToast(info.getMsg(), 100);
                        }
                    }
                    break;
                case CODE_FLOW_OK:      //流水记录
                    LogUtil.e("流水记录", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();

                        // Here the data is a bare JSON list, so the token wraps
                        // List<FLowDetailsBean> instead of a bean.
                        Type type = new TypeToken<HttpResult<List<FLowDetailsBean>>>() {
                        }.getType();
                        HttpResult<List<FLowDetailsBean>> info = gson.fromJson(message, type);
                        {
                            List<FLowDetailsBean> datas = info.getData();
                            // An empty or absent list leaves the adapter's previous rows in place
                            // rather than clearing them.
                            if (datas != null && datas.size() > 0) {
                                liuShuiAdapter.refreshData(datas);
                            }
                            myListView.setEmptyView(no_data);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 提现记录
     */
    private void getPostalDetails() {
        startLoading();
        // The request carries a single form field, id, set to the stored userId.
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");

        String[] keypass = new String[]{"id"};
        String[] valuepass = new String[]{userId};
        // The callbacks only forward into handler. Success carries the raw reply text under
        // CODE_POST_OK. Failure sends 2 and no network sends 3, both without an obj.
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/getUserWithdrawal", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // obtainMessage takes a message from the shared pool that is already targeted at
                // this handler.
                Message msg = handler.obtainMessage();
                msg.what = CODE_POST_OK;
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
     * 资产流水
     */
    private void getFlowingDetails() {
        startLoading();
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");

        String[] keypass = new String[]{"id"};
        String[] valuepass = new String[]{userId};
        // Same pattern as the postal request, but success is tagged CODE_FLOW_OK so the handler
        // parses the reply as a list.
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/getUserFeesLogCourse", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = CODE_FLOW_OK;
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
    //----------------------------------网络请求区域 end----------------------------------
}
