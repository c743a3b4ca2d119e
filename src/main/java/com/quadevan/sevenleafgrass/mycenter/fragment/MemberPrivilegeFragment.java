/*
 * Shows the membership privilege list. Each time the fragment becomes visible it posts a request
 * with no parameters, and the network callback passes the outcome to a Handler as a Message. The
 * Handler parses the JSON and refreshes the adapter. The Handler uses the adapter built in
 * initData, so initData must have run before any response arrives. The adapter is built on the
 * datas list, which starts empty.
 */
package com.quadevan.sevenleafgrass.mycenter.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.bean.VipInfoBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseFrament;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//我的会员特权
public class MemberPrivilegeFragment extends BaseFrament
{
    @BindView(R.id.lv_vip_list)
    ListView lvVipList;
    /**
     * Backing list given to the adapter at construction; later results reach the adapter through
     * refreshData, not by writing this field.
     */
    private List<VipInfoBean.VipInfo> datas = new ArrayList<>();
    private VipinfoAdapter adapter;

    @Override
    public int findViewByLayout()
    {
        return R.layout.fragment_privilege;
    }

    @Override
    public void initData()
    {
        super.initData();
        adapter = new VipinfoAdapter(getActivity(), datas, R.layout.item_layout_viptequan);
        lvVipList.setAdapter(adapter);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible)
    {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible)
        {
            // Runs on every change to visible, so each return to this screen reloads the list from
            // the server.
            getVipInfo();
        }
    }

    private void getVipInfo()
    {
        startLoading();
        // Both arrays are empty, so the request sends no form parameters.
        String[] key =
                {};
        String[] value =
                {};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/vipRight/findList", key, value, new HttpConnectUtil.HttpCallbackListener()
        {
            @Override
            public void onSuccess(String result)
            {
                // Callbacks only build a Message: what 1 carries the raw response, 2 marks a
                // failed request and 3 no network. The Handler then does all view work.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e)
            {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet()
            {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }

    private class VipinfoAdapter extends CommonAdapter<VipInfoBean.VipInfo>
    {

        public VipinfoAdapter(Context context, List<VipInfoBean.VipInfo> datas, int layoutId)
        {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, VipInfoBean.VipInfo vipInfo)
        {
            LogUtil.e("tupain",vipInfo.getRightImg());
            // Each row shows the privilege image cropped to a circle, with ic_stub as placeholder,
            // then the title and content text.
            GlideImageLoadUtils.showImageViewToCircle(getActivity(), R.drawable.ic_stub, vipInfo.getRightImg(), (ImageView) holder.getView(R.id.iv_icon));
            holder.setText(R.id.tv_title, vipInfo.getRightName());
            holder.setText(R.id.tv_content, vipInfo.getRightContent());
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // The loading indicator started in getVipInfo is stopped for every message kind before
            // the switch.
            stopLoading();
            // Concatenation turns a null obj into the text "null", so s is never null; only case 1
            // reads it.
            String s = msg.obj + "";
            switch (msg.what)
            {
                case 1:
                    LogUtil.e("查询vip信息", s);
                    if (!TextUtils.isEmpty(s))
                    {
                        Gson gson = new Gson();
                        VipInfoBean bean = gson.fromJson(s, VipInfoBean.class);
                        // Only a flag of exactly "200" counts as success. Any other flag shows the
                        // server's msg as a toast and leaves the list as it was. An empty response
                        // skips both branches and changes nothing.
                        if ("200".equals(bean.getFlag()))
                        {
                            adapter.refreshData(bean.getData());
                        }
                        else
                        {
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
            }
        }
    };
}
