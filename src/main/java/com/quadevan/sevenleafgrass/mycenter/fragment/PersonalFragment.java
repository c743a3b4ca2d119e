/*
 * Shows the signed-in user's profile page and routes taps to the related screens. onResume checks
 * the stored account: with one, it calls getUserInfo, whose HTTP callbacks pass the outcome to the
 * handler as message codes 1, 2 or 3; without one, it resets every view to logged-out defaults. On
 * code 1 the handler parses the JSON reply and passes it to setUserData, which fills the views,
 * saves the profile fields to SharedPreferences and sends a broadcast. myClick sends users with no
 * stored id to login, and otherwise picks a screen; its teacher entry relies on the userType and
 * audit values that setUserData saved. onHiddenChanged reruns the onResume path each time the
 * fragment is shown again.
 */
package com.quadevan.sevenleafgrass.mycenter.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.UserBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.activity.BrowseRecordsActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.InfoTypeActivity;
import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.quadevan.sevenleafgrass.mycenter.activity.ChangePersonalInfoActivity;
import com.quadevan.sevenleafgrass.mycenter.activity.MemberCenterActivity;
import com.quadevan.sevenleafgrass.mycenter.activity.MyCollectionActivity;
import com.quadevan.sevenleafgrass.mycenter.activity.MyCommentActivity;
import com.quadevan.sevenleafgrass.mycenter.activity.MyCourseActivity;
import com.quadevan.sevenleafgrass.mycenter.activity.MyFollowActivity;
import com.quadevan.sevenleafgrass.mycenter.activity.MyPostActivity;
import com.quadevan.sevenleafgrass.mycenter.activity.SettingActivity;
import com.quadevan.sevenleafgrass.teacher.activity.TeacherHomeActivity;
import com.quadevan.sevenleafgrass.teacher.activity.apply.ApplyTeacherActivity;
import com.quadevan.sevenleafgrass.teacher.activity.apply.EditUserInfoActivity;
import com.yu.base.BaseFrament;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

public class PersonalFragment extends BaseFrament {

    @BindView(R.id.fragment_mycenter_headimg)
    ImageView headImg;
    @BindView(R.id.fragment_mycenter_grade_img)
    ImageView gradeImg;
    @BindView(R.id.fragment_mycenter_grade)
    TextView tvGrade;
    @BindView(R.id.fragment_mycenter_phone_age)
    TextView tvPhoneAndAge;
    @BindView(R.id.fragment_mycenter_collection_num)
    TextView tvCollectionNum;
    @BindView(R.id.fragment_mycenter_post_num)
    TextView tvPostNum;
    @BindView(R.id.fragment_mycenter_follow_num)
    TextView tvFollowNum;
    @BindView(R.id.fragment_mycenter_teacher_img)
    ImageView becomeTeacherImg;
    @BindView(R.id.fragment_mycenter_teacher_txt)
    TextView tvTeacher;

    /**
     * Set only when a reply carries flag "200"; until then it is null. myClick hands it unchanged
     * to the member center screen.
     */
    private UserBean.DataEntity data; //个人信息的全部数据
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs there; the HTTP callbacks post here instead of touching views themselves.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
            public void handleMessage(Message msg) {
            // When the fragment has no host activity, this return skips stopLoading and every view
            // update, because views and resources need that activity.
            if (getActivity() == null) {
                return;
            }
            stopLoading();
            // Concatenation gives a String for any obj; for codes 2 and 3 no obj is set and json
            // goes unused.
            String json = "" + msg.obj;
            switch (msg.what){
                case 1:  // 成功
                    LogUtil.e("查询用户信息", json);
                    if (!TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        UserBean userbean = gson.fromJson(json, UserBean.class);
                        // Only the exact flag "200" counts as success; any other flag shows the
                        // server's msg in a toast and leaves data and the views as they were.
                        if ("200".equals(userbean.getFlag())) {
                            data = userbean.getData();
                            setUserData(data);
                        } else {
                            ToastUtils.showToast(userbean.getMsg(), 100);
                        }
                    }
                    break;
                case 2:  // 失败
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:  // 断网
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };

    /**
     * Each counter falls back to "0" when its field is null or empty; for example, a null attr
     * makes the follow count read "0".
     */
    private void setUserData(UserBean.DataEntity datas) {
        String attr = datas.getAttrNum();
        String colls = datas.getCollNum();
        String forms = datas.getFormsNum();

        if (!TextUtils.isEmpty(attr)) {  // 关注数量
            tvFollowNum.setText(attr);
        } else {
            tvFollowNum.setText("0");
        }

        if (!TextUtils.isEmpty(colls)) {  // 收藏数量
            tvCollectionNum.setText(colls);
        } else {
            tvCollectionNum.setText("0");
        }

        if (!TextUtils.isEmpty(forms)) {  //  帖子数量
            tvPostNum.setText(forms);
        } else {
            tvPostNum.setText("0");
        }

        // 基础信息
        UserBean.DataEntity.SysUserEntity sysUser = datas.getSysUser();
        GlideImageLoadUtils.showImageViewToCircle(getActivity(), R.drawable.icon_default_head, sysUser.getPhoto(), headImg);   // 头像

        String member = sysUser.getMember();
        // Membership is judged by emptiness alone: any non-empty member string, whatever its
        // content, shows the VIP icon and label.
        if (TextUtils.isEmpty(member)) { // 会员
            gradeImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_vip_false));
            tvGrade.setText("普通会员");

        } else {
            gradeImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_vip_true));
            tvGrade.setText("VIP会员");
        }

        String userPhone = sysUser.getAccount();
        tvPhoneAndAge.setText(sysUser.getNickName());  // 用户昵称
        String userSex = sysUser.getSex();
        Drawable drawable;
        // Only exactly "0" selects the girl icon; "1", null or any other value gets the boy icon.
        if ("0".equals(userSex)) {  // 性别 (0==>女  1==>男)
            drawable = getResources().getDrawable(R.drawable.icon_mycenter_girl);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_mycenter_boy);
        }
        // setCompoundDrawables draws only within bounds already set on the drawable, unlike the
        // WithIntrinsicBounds variant, so the bounds come from the drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvPhoneAndAge.setCompoundDrawables(null, null, drawable, null);

        String type = sysUser.getUserType();  // 0=>用户  1=>教师
        // Only "0" shows the apply-for-teacher badge; any other value, null included, shows the
        // teacher badge.
        if ("0".equals(type)) {
            becomeTeacherImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_teacher_false));
            tvTeacher.setText("申请教师");
        } else {
            becomeTeacherImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_teacher_true));
            tvTeacher.setText("我是教师");

        }

        // These keys are read back by onResume and myClick. onResume reads userType before this
        // refresh arrives, so the badge first shows the value from the previous fetch and is then
        // corrected here.
        SharedPreferencesUtils.setParam("userType", type);
        SharedPreferencesUtils.setParam("aduitState", sysUser.getAduitState());  // 是否申请成功
        SharedPreferencesUtils.setParam("aduitStateString", sysUser.getAduitStateString());  // 申请教师状态 (0=>审核中 1=>审核完 2=>审核失败)

        SharedPreferencesUtils.setParam("headImg", datas.getSysUser().getPhoto());
        SharedPreferencesUtils.setParam("userPhone", userPhone);
        SharedPreferencesUtils.setParam("userName", datas.getSysUser().getNickName());
        SharedPreferencesUtils.setParam("member", member);
        SharedPreferencesUtils.setParam("memberData", datas.getSysUser().getMemberDate());
        SharedPreferencesUtils.setParam("userSex", datas.getSysUser().getSex());  // 性别
        SharedPreferencesUtils.setParam("userBirthday", datas.getSysUser().getBirthday());  // 出生年月
        SharedPreferencesUtils.setParam("userCity", datas.getSysUser().getAddress());  // 城市

        // The broadcast carries only its action and no extras, so a receiver learns that an update
        // happened, not what changed.
        Intent intent = new Intent();
        intent.setAction("com.quadevan.info");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_mycenter;
    }

    @Override
    public void initData() {
        super.initData();
        setImmerseLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        String userAccount = (String) SharedPreferencesUtils.getParam("userAccount", "");
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        String type = (String) SharedPreferencesUtils.getParam("userType", "");
        if (!TextUtils.isEmpty(userAccount)) {
            getUserInfo(userId);
            if ("0".equals(type)) {
                becomeTeacherImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_teacher_false));
                tvTeacher.setText("申请教师");
            } else {
                becomeTeacherImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_teacher_true));
                tvTeacher.setText("我是教师");
            }

        } else {
            // Fragment views keep whatever an earlier session showed, so each one is reset
            // explicitly here, including the head image that setUserData loads from the network.
            gradeImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_vip_false));
            tvGrade.setText("普通会员");
            tvPhoneAndAge.setText("点击登录");
            tvFollowNum.setText("0");
            tvCollectionNum.setText("0");
            tvPostNum.setText("0");
            becomeTeacherImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_teacher_false));
            tvTeacher.setText("申请教师");
            headImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_default_head));

        }
    }

    @OnClick({R.id.fragment_mycenter_setting, R.id.fragment_mycenter_info_layout, R.id.fragment_mycenter_browse_record_layout, R.id.fragment_mycenter_comment_layout, R.id.fragment_mycenter_course_layout, R.id.fragment_mycenter_vip_layout, R.id.fragment_mycenter_teacher_layout, R.id.fragment_mycenter_post_layout, R.id.fragment_mycenter_collection_layout, R.id.fragment_mycenter_follow_layout, R.id.fragment_mycenter_change_myinfo})
    public void myClick(View view) {

        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        if (TextUtils.isEmpty(userId)) {
            SharedPreferencesUtils.ClearData();
            mystartActivity(LoginActivity.class);
        } else {
            switch (view.getId()) {
                case R.id.fragment_mycenter_setting:     // 设置
                    mystartActivity(SettingActivity.class);
                    break;
                case R.id.fragment_mycenter_change_myinfo:   // 更换头像和昵称
                    Intent intent = new Intent(getActivity(),ChangePersonalInfoActivity.class);
                    // When that activity finishes, the fragment resumes and onResume fetches the
                    // profile again, so the changed head image and nickname appear.
                    startActivityForResult(intent,101);
                    break;
                case R.id.fragment_mycenter_follow_layout:  // 我的关注
                    Bundle bundle = new Bundle();
                    bundle.putString("fromPage", "我的关注");
                    mystartActivity(MyFollowActivity.class, bundle);
                    break;
                case R.id.fragment_mycenter_collection_layout:  // 我的收藏
                    mystartActivity(MyCollectionActivity.class);
                    break;
                case R.id.fragment_mycenter_post_layout:  // 我的帖子
                    mystartActivity(MyPostActivity.class);
                    break;
                case R.id.fragment_mycenter_teacher_layout:  // 教师
                    // The branch is chosen from values saved by the last successful fetch.
                    // Example: type "0", state "true", state2 "2" opens the edit screen titled as
                    // a failed review; type "0" with state2 "0" only shows a toast; type "1" goes
                    // straight to teacher home.
                    String type = (String) SharedPreferencesUtils.getParam("userType", "");
                    String state = (String) SharedPreferencesUtils.getParam("aduitState", "");
                    String state2 = (String) SharedPreferencesUtils.getParam("aduitStateString", "");
                    if ("0".equals(type)) {   //  0==>用户  1==>教师
                        if ("true".equals(state) && "0".equals(state2)) {
                            ToastUtils.showToast("您的教师申请正在审核中，请耐心等待...", 100);
                        } else if ("true".equals(state) && "1".equals(state2)) {
                            mystartActivity(TeacherHomeActivity.class);
                        } else if ("true".equals(state) && "2".equals(state2)) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("title", "审核失败");
                            mystartActivity(EditUserInfoActivity.class, bundle1);
                        } else {
                            mystartActivity(ApplyTeacherActivity.class);
                        }
                    } else if ("1".equals(type)) {
                        mystartActivity(TeacherHomeActivity.class);
                    } else {
                        ToastUtils.showToast("请重新获取个人资料", 100);
                    }
                    break;
                case R.id.fragment_mycenter_vip_layout:   //  VIP会员
                    Bundle bundle2 = new Bundle();
                    // Passes whatever the last successful fetch stored, or null if none has
                    // succeeded in this fragment instance.
                    bundle2.putSerializable("userData", data);
                    mystartActivity(MemberCenterActivity.class, bundle2);
                    break;
                case R.id.fragment_mycenter_course_layout:  // 我上的课
                    mystartActivity(MyCourseActivity.class);
                    break;
                case R.id.fragment_mycenter_comment_layout:  // 我的评论
                    mystartActivity(MyCommentActivity.class);
                    break;
                case R.id.fragment_mycenter_browse_record_layout:   // 浏览记录
                    mystartActivity(BrowseRecordsActivity.class);
                    break;
                case R.id.fragment_mycenter_info_layout:   // 资讯留存
                    mystartActivity(InfoTypeActivity.class);
                    break;
            }
        }
    }

    // 查寻个人信息
    private void getUserInfo(String id) {
        // The loading indicator started here is stopped in handleMessage for every message code,
        // as long as the fragment is still attached.
        startLoading();

        // keys and values are parallel arrays: the entry at index 0 of each forms the single "id"
        // parameter.
        String[] keys = {
                "id"
        };

        String[] values = {
                id
        };
        String url = "http://203.0.113.10:8399/qssd/api/auth/sysUser/userfindOne";
        HttpConnectUtil.sendPost(url, keys, values, new HttpConnectUtil.HttpCallbackListener() {

            @Override
            public void onSuccess(String result) {
                // Code 1 carries the raw response text as obj; codes 2 and 3 carry no payload, and
                // the handler shows a fixed toast for each.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = result;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
            }

            @Override
            public void notNet() {
                Message message = handler.obtainMessage();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Calling onResume directly gives hide/show fragment switching the same refresh as a real
        // resume; becoming hidden does nothing.
        if (!hidden) {
            onResume();
        }
    }
}
