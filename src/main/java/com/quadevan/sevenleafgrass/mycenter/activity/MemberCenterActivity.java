/*
 * Shows the signed-in user's membership page: a header with avatar, partly masked account and
 * membership status, above a two-tab pager of privilege and charge-history fragments. initData
 * builds the pager and its tab strip first, then starts a POST for the user record. The request
 * callbacks do no UI work themselves; they post a message to handler, which parses the JSON and
 * passes the user data to setUserData to fill the header. The charge button opens
 * GradeMemberChargeActivity, and when a result code of 101 comes back the user record is queried
 * again so the header shows the new membership state.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.UserBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.adapter.CommonPageAdapter;
import com.quadevan.sevenleafgrass.mycenter.fragment.MemberChargeFragment;
import com.quadevan.sevenleafgrass.mycenter.fragment.MemberPrivilegeFragment;
import com.yu.base.BaseFragmentActivity;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ScreenUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.view.ViewPagerCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MemberCenterActivity extends BaseFragmentActivity {
    @BindView(R.id.activity_member_bg_layout)
    LinearLayout memberBgLayout;
    @BindView(R.id.activity_member_phone)
    TextView tvPhone;
    @BindView(R.id.activity_member_time)
    TextView tvTime;
    @BindView(R.id.activity_member_btn)
    TextView tvCharge;
    @BindView(R.id.activity_member_headimg)
    ImageView headImg;
    @BindView(R.id.magic)
    MagicIndicator magic;

    @BindView(R.id.vp_list)
    ViewPagerCompat vp_list;

    /**
     * Tab titles, in the same order as the fragments added in getPageData: the title at index i
     * selects page i, so both lists must be kept in step.
     */
    private String[] type = new String[]{"会员特权", "充值记录"};

    private List<String> mDataList = Arrays.asList(type);
    private List<Fragment> list = new ArrayList<>();

    /**
     * Set only after a response whose flag is "200"; earlier values stay in place when a request
     * fails.
     */
    private UserBean.DataEntity data;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_member;
    }

    @Override
    public void initData() {
        super.initData();
        setImmerseLayout();

        // The pager and tabs are built before the request starts, so they appear while the user
        // record is still loading.
        getPageData();

        getUserInfo();
    }

    /**
     * Called only from the handler's success branch, with the data of a "200" response; it reads
     * everything through data.getSysUser().
     */
    private void setUserData(UserBean.DataEntity data){
        //用户头像
        GlideImageLoadUtils.showImageViewToCircle(this, R.drawable.icon_default_head, data.getSysUser().getPhoto(),headImg);
        String userPhone = data.getSysUser().getAccount();
        //用户手机号
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < userPhone.length(); i++) {
            char c = userPhone.charAt(i);
            if (i > 2 && i < 7) {
                sb.append('*');
            } else {
                sb.append(c);
            }
        }
        tvPhone.setText(sb.toString());
        //会员情况
        String member = data.getSysUser().getMember();
        // An empty or null member string means no membership. The member value and expiry date are
        // written to SharedPreferences under "member" and "memberData" only in the member branch.
        if (TextUtils.isEmpty(member)){
            memberBgLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_member_bg_false));
            tvTime.setText("您当前暂未开通任何会员");
            tvCharge.setText("立即开通");
        }else {
            memberBgLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_member_bg_true));
            tvTime.setText("您的会员将于"+data.getSysUser().getMemberDate()+"到期");
            tvCharge.setText("立即续费");
            SharedPreferencesUtils.setParam("member",member);
            SharedPreferencesUtils.setParam("memberData",data.getSysUser().getMemberDate());
        }
    }

    /**
     * The fragment order here fixes the page order that the titles in mDataList point to. getCount
     * in the tab adapter follows mDataList, not this fragment list.
     */
    private void getPageData() {
        list.add(new MemberPrivilegeFragment());
        list.add(new MemberChargeFragment());
        CommonPageAdapter adapter = new CommonPageAdapter(getSupportFragmentManager(), list);
        vp_list.setAdapter(adapter);


        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black_txt));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.blue0b));
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                // Each tab gets the first value from ScreenUtil.getScreenDisplay divided by the
                // tab count. With two titles, each tab takes half of that value.
                colorTransitionPagerTitleView.setWidth(ScreenUtil.getScreenDisplay(MemberCenterActivity.this)[0] / mDataList.size());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final and captured per tab, so tapping a title selects the
                        // pager page with the same index.
                        vp_list.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.blue0b));
                indicator.setMode(1);
                indicator.setBackgroundColor(0xFFFFFFFF);

                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // The bind keeps the tab strip's selection and indicator in step when the pager is swiped,
        // not only when a tab is tapped.
        ViewPagerHelper.bind(magic, vp_list);
    }

    @OnClick({R.id.activity_member_back, R.id.activity_member_btn})
    public void  myClick(View view) {
        switch (view.getId()) {
            case R.id.activity_member_back:
                onBackPressed();
                break;
            case R.id.activity_member_btn:
                Intent intent = new Intent(this,GradeMemberChargeActivity.class);
                // Request code 101 is passed to the charge screen; onActivityResult below reacts
                // to a result code of 101.
                startActivityForResult(intent,101);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stopping the loading indicator before the switch closes it for every outcome:
            // success, server error or no network.
            stopLoading();
            // obj is turned into a string by concatenation, so a null obj gives the text "null";
            // only case 1 uses the result.
            String message = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("查询用户信息",message);
                    if (!TextUtils.isEmpty(message)){
                        Gson gson = new Gson();
                        UserBean bean = gson.fromJson(message, UserBean.class);
                        // The flag is compared as the string "200". Any other flag shows the
                        // server's msg as a toast and leaves data and the header unchanged.
                        if ("200".equals(bean.getFlag())) {
                            data = bean.getData();
                            setUserData(data);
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
     * Sends the stored "userId" (default "") as the single form field "id". Each call shows the
     * loading indicator, which the handler closes when the outcome arrives.
     */
    private void getUserInfo(){
        startLoading();
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        String[] key = {"id"};
        String[] value = {userId};
        HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/sysUser/userfindOne", key, value, new HttpConnectUtil.HttpCallbackListener() {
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
        // Any return that carries result code 101 triggers a fresh user query so the header and
        // stored membership values are refreshed.
        if (resultCode == 101){
            getUserInfo();
        }
    }
}
