/*
 * Shows the user's membership charge records in a plain list with no paging. Each time the
 * fragment becomes visible, myChargeRecord posts one request. Its callback forwards the outcome to
 * the handler, which runs on the thread that created the fragment and either hands the returned
 * records to the adapter or shows a toast.
 */
package com.quadevan.sevenleafgrass.mycenter.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.BindView;

import com.bean.MyChargeRecordBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.mycenter.adapter.MemberChargeAdapter;
import com.yu.base.BaseFrament;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 会员充值记录
 * */
public class MemberChargeFragment extends BaseFrament {
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    ListView myListView;
    /**
     * Starts empty so the adapter built in initData has a list; a successful response replaces
     * this reference with the server's list.
     */
    private List<MyChargeRecordBean.MyChargeRecordEntity> list = new ArrayList<>();
    private MemberChargeAdapter adapter;

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_listview;
    }

    @Override
    public void initData() {
        super.initData();
        adapter=new MemberChargeAdapter(getActivity(),list);
        myListView.setAdapter(adapter);
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loader is stopped on every outcome, including errors and empty bodies that are
            // never parsed.
            stopLoading();
            String message = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("会员充值记录", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        MyChargeRecordBean bean = gson.fromJson(message, MyChargeRecordBean.class);
                        if ("200".equals(bean.getFlag())) {
                            // The whole record list is replaced on each load rather than appended
                            // to, so repeated visits never duplicate rows; the new list is passed
                            // to the adapter explicitly.
                            list=bean.getData();
                            adapter.refreshData(list);
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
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

    /*
     * 我的充值记录
     * */
    private void myChargeRecord() {
        startLoading();
        String[] keypass = {""};
        String[] valuepass = {""};
        // The callback codes are: 1 carries the response body, 2 marks a request error and 3 marks
        // no network. None of the callbacks touch views directly.
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/getUserFeesLogMember", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // The records reload every time the fragment becomes visible, with nothing cached between
        // visits.
        if (isVisible) {
            myChargeRecord();
        }
    }

}
