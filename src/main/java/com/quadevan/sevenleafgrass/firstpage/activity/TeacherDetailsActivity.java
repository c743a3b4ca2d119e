/*
 * Shows a teacher's home page. initData reads the teacher name and id from the launching intent,
 * builds four tab fragments tied to a MagicIndicator, then posts a details request. Each network
 * call (details, follow, unfollow) starts the loading indicator, and its callbacks post a Message
 * to the shared handler. The handler stops loading and dispatches on msg.what. A successful
 * details reply is parsed with Gson, stored in data and drawn by setTeacherData, while follow and
 * unfollow replies only change the follow button's text. That text is the follow state myClick
 * reads to choose which request to send.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.TeacherDetailsBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.adapter.CommonPageAdapter;
import com.quadevan.sevenleafgrass.firstpage.fragment.DynamicFragment;
import com.quadevan.sevenleafgrass.firstpage.fragment.LineCourseFragment;
import com.quadevan.sevenleafgrass.firstpage.fragment.TopicFragment;
import com.quadevan.sevenleafgrass.firstpage.fragment.VideoFragment;
import com.yu.base.BaseDialog;
import com.yu.base.BaseFragmentActivity;
import com.yu.base.BaseTitleBar;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ScreenUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师详情
 */

public class TeacherDetailsActivity extends BaseFragmentActivity {
    @BindView(R.id.activity_teacher_details_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_live_details_teacher_head)
    ImageView teacherHeadImg;
    @BindView(R.id.activity_live_details_teacher_name)
    TextView tvTeacherName;
    /**
     * Its label doubles as the follow state: a click sends an unfollow request when it reads 取消关注
     * and a follow request otherwise.
     */
    @BindView(R.id.activity_live_details_follow_teacher)
    TextView followTeacherBtn;

    @BindView(R.id.activity_live_details_teacher_age)
    TextView tvTeacherAge;
    @BindView(R.id.activity_live_details_teacher_tag)
    TextView tvTeacherTag;
    @BindView(R.id.activity_teacher_details_follow_num)
    TextView tvTeacherFollowNum;
    @BindView(R.id.activity_teacher_details_fans_num)
    TextView tvTeacherFansNum;
    @BindView(R.id.activity_teacher_details_length_of_teach)
    TextView tvTeacherlength;
    @BindView(R.id.teacher_achieve_num)
    TextView tvAchieveNum;
    @BindView(R.id.id_stickynavlayout_indicator)
    MagicIndicator magic;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPagerCompat vpmic;

    /**
     * Tab titles, in the same order as the fragments that getPageData adds to list, so indicator
     * tab i and pager page i show the same content.
     */
    private String[] type = {"动态", "话题", "视频", "线下课程"};
    /**
     * Fixed-size list view over type; the navigator adapter uses its size both as the tab count
     * and to split the screen width.
     */
    private List<String> mDataList = Arrays.asList(type);
    private List<Fragment> list = new ArrayList<>();

    /**
     * Assigned from the intent in initData before getPageData and getTeacherDetails read it, so
     * the fragments and all three requests get the passed id.
     */
    private String teacherId = "";
    /**
     * HTML markup built by setTeacherData; it stays empty until a details reply with a
     * certification label arrives, and while empty the tag dialog does not open.
     */
    private String alltag = "";

    /**
     * msg.what codes for follow and unfollow replies; the codes 1, 2 and 3 are written inline for
     * details success, request error and no network.
     */
    private static final int FOLLOW_TEACHER = 10;
    private static final int CANCEL_FOLLOW = 12; //取消关注

    /**
     * Null until the first successful details reply; the achievements click checks it before
     * reading sysUser.
     */
    private TeacherDetailsBean.TeacherDetailsEntity data;

    /**
     * Created as an activity field, so it handles messages on the main thread; every callback
     * posts here instead of touching views. Each message stops loading first, because every
     * request called startLoading before it was sent.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopLoading();
            // Concatenating with an empty string turns a missing obj, as on error and no-network
            // messages, into the text null instead of throwing.
            String message = msg.obj + "";
            switch (msg.what) {
                case 1://老师详情
                    LogUtil.e("老师详情页", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        TeacherDetailsBean bean = gson.fromJson(message, TeacherDetailsBean.class);
                        // Only a flag of exactly 200 counts as success; any other flag shows the
                        // server's msg.
                        if ("200".equals(bean.getFlag())) {
                            data = bean.getData();
                            setTeacherData(data);
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case 2://服务器异常
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3://无网络链接
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                case FOLLOW_TEACHER:
                    //关注老师
                    LogUtil.e("关注老师", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject obj = new JSONObject(message);
                            // getString throws JSONException when flag or msg is absent; the catch
                            // below then leaves the button unchanged and shows no toast.
                            String state = obj.getString("flag");
                            String toastMsg = obj.getString("msg");

                            if ("200".equals(state)) {
                                // Changing the label is what makes the next click on the button
                                // send an unfollow request.
                                followTeacherBtn.setText("取消关注");
                                ToastUtils.showToast(toastMsg, 100);
                            } else {
                                ToastUtils.showToast(toastMsg, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case CANCEL_FOLLOW:
                    LogUtil.e("取消关注", message);
                    //取消关注
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject obj = new JSONObject(message);
                            String state = obj.getString("flag");
                            String toastMsg = obj.getString("msg");

                            if ("200".equals(state)) {
                                // Changing the label back makes the next click send a follow
                                // request.
                                followTeacherBtn.setText("关注老师");
                                ToastUtils.showToast(toastMsg, 100);
                            } else {
                                ToastUtils.showToast(toastMsg, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 设置老师数据
     *
     * @param data
     */
    private void setTeacherData(TeacherDetailsBean.TeacherDetailsEntity data) {
        // Precondition: both data and its sysUser are non-null, as the calls below read them
        // without checks.
        TeacherDetailsBean.TeacherDetailsEntity.TeacherSysUserEntity entity = data.getSysUser();
        GlideImageLoadUtils.showImageViewToCircle(TeacherDetailsActivity.this, R.drawable.icon_default_head,
                entity.getPhoto(), teacherHeadImg);
        if (!TextUtils.isEmpty(entity.getNickName())) {
            tvTeacherName.setText(entity.getNickName());
        } else {
            tvTeacherName.setText("暂未设置");
        }
        String sex = entity.getSex();
        Drawable drawable = null;
        // Sex 0 picks the girl icon; any other value, null included, gets the boy icon.
        if ("0".equals(sex)) {
            drawable = getResources().getDrawable(R.drawable.icon_girl);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_boy);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTeacherName.setCompoundDrawables(null, null, drawable, null);

        String isAtt = data.getIsAtt();
        // Only the exact string false shows the follow label; null or any other value is shown as
        // already followed.
        if ("false".equals(isAtt)) {
            followTeacherBtn.setText("关注老师");
        } else {
            followTeacherBtn.setText("取消关注");
        }
        // Example: age 30 and address X give 年龄：30岁, a tab, a pipe, a tab, then 所属地：X; with no age
        // the text starts with the separator.
        StringBuffer details = new StringBuffer();
        if (!TextUtils.isEmpty(entity.getAge())) {
            details.append("年龄：" + entity.getAge() + "岁");
        }
        if (!TextUtils.isEmpty(entity.getAddress())) {
            details.append("\t|\t所属地：" + entity.getAddress());
        }
        tvTeacherAge.setText(details.toString());

        if (!TextUtils.isEmpty(entity.getCertificationLabel())) {
            // Example: label a,b splits into two items, each written as two tabs and a blue #
            // before the item, so the view shows 标签: then #a and #b.
            String[] teacherTag = entity.getCertificationLabel().split(",");
            List<String> tagList = Arrays.asList(teacherTag);
            String tag = "";
            for (int i = 0; i < tagList.size(); i++) {
                tag = tag + "<font color='#0ba6ff'>" + "\t\t" + "#" + "</font>" + tagList.get(i);
            }
            // The same markup is kept for showTag, which shows it without the two-line limit set
            // below.
            alltag = tag;
            tvTeacherTag.setText(Html.fromHtml("标签:" + tag));
            tvTeacherTag.setMaxLines(2);
            tvTeacherTag.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            tvTeacherTag.setText("标签:暂未设置");
        }

        // Each count falls back to 0, and teaching years to 0年, when the field is empty or null.
        if (!TextUtils.isEmpty(data.getTeaAttNum())) {
            tvTeacherFollowNum.setText(data.getTeaAttNum());
        } else {
            tvTeacherFollowNum.setText("0");
        }
        if (!TextUtils.isEmpty(entity.getFans())) {
            tvTeacherFansNum.setText(entity.getFans());
        } else {
            tvTeacherFansNum.setText("0");
        }
        if (!TextUtils.isEmpty(entity.getTeacherYear())) {
            tvTeacherlength.setText(entity.getTeacherYear() + "年");
        } else {
            tvTeacherlength.setText("0年");
        }
        if (!TextUtils.isEmpty(data.getAchievementNum())) {
            tvAchieveNum.setText(data.getAchievementNum());
        } else {
            tvAchieveNum.setText("0");
        }
    }

    @Override
    public int findViewByLayout() {
        return R.layout.activity_teacher_details;
    }

    @Override
    public void initData() {
        // Extras are read before getPageData so every fragment bundle carries the teacher id; the
        // launching intent has to include extras, or getExtras returns null here.
        super.initData();
        setSwipeBackEnable(false);
        String teacherName = getIntent().getExtras().getString("teacherName");
        teacherId = getIntent().getExtras().getString("teacherId");
        // A missing teacherName extra makes the title read null followed by 的主页.
        titleBar.setTitle(teacherName + "的主页");
        setImmerseLayout(titleBar.layout_title);
        getPageData();
        getTeacherDetails(teacherId);
    }

    /**
     * Builds the four tab fragments, each given a page key and teacherId. The adds to list have to
     * keep the order of type, because the pager adapter indexes list while the navigator labels
     * tabs from mDataList.
     */
    private void getPageData() {
        DynamicFragment dynamicFragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page", "动态");
        bundle.putString("teacherId", teacherId);
        dynamicFragment.setArguments(bundle);

        TopicFragment topicFragment = new TopicFragment();
        Bundle bundle1 = new Bundle();
        // Unlike the other three tabs, the topic fragment's page key is not its tab title.
        bundle1.putString("page", "老师详情_话题");
        bundle1.putString("teacherId", teacherId);
        topicFragment.setArguments(bundle1);

        VideoFragment videoFragment = new VideoFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("page", "视频");
        bundle2.putString("teacherId", teacherId);
        videoFragment.setArguments(bundle2);

        LineCourseFragment LineFragment = new LineCourseFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("page", "线下课程");
        bundle3.putString("teacherId", teacherId);
        LineFragment.setArguments(bundle3);
        // Added in tab order: dynamic, topic, video, offline course.
        list.add(dynamicFragment);
        list.add(topicFragment);
        list.add(videoFragment);
        list.add(LineFragment);
        CommonPageAdapter adapter = new CommonPageAdapter(getSupportFragmentManager(), list);
        vpmic.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns the four tab titles unless mDataList is null, in which case the
                // indicator shows no tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black_txt));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.blue0b));
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                // Each title gets an equal share of the first value from getScreenDisplay; for
                // example 1080 across four tabs gives titles 270 wide.
                colorTransitionPagerTitleView.setWidth(ScreenUtil.getScreenDisplay(TeacherDetailsActivity.this)[0] / mDataList.size());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A title click moves the pager; ViewPagerHelper.bind below keeps the
                        // indicator in step when the user swipes instead.
                        vpmic.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.blue0b));
                // MODE_WRAP_CONTENT makes the underline as wide as the title text rather than the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setBackgroundColor(Color.WHITE);
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic, vpmic);
    }

    @OnClick({R.id.btn_title_left, R.id.activity_live_details_follow_teacher, R.id.teacher_achieve_layout,
            R.id.activity_live_details_teacher_tag})
    public void myClick(View view) {
        // Receives clicks from the follow button, the tag text, the back button and the
        // achievements layout, as wired by the binding class.
        switch (view.getId()) {
            case R.id.activity_live_details_follow_teacher://关注老师
                // Reads the current label to choose the request; before details arrive it holds
                // the layout's own text, which leads to a follow request unless it equals 取消关注.
                String s = followTeacherBtn.getText() + "";
                if ("取消关注".equals(s)) {//取消关注
                    cancelFollow();
                } else {
                    followTeacher();
                }
                break;
            case R.id.btn_title_left://返回
                onBackPressed();
                break;
            case R.id.teacher_achieve_layout://历史成就
                // 详情尚未加载成功时不跳转
                if (data == null || data.getSysUser() == null) {
                    break;
                }
                // Sends the teacher's photo, nickname and id to the achievements screen as extras.
                Bundle bundle = new Bundle();
                bundle.putString("teacherHeadImg", data.getSysUser().getPhoto());
                bundle.putString("teacherName", data.getSysUser().getNickName());
                bundle.putString("teacherId", teacherId);
                mystartActivity(TeacherHistoryAchieveActivity.class, bundle);
                break;
            case R.id.activity_live_details_teacher_tag://老师标签
                // alltag stays empty until a reply with certification labels, so the dialog opens
                // only after one has been drawn.
                if (!TextUtils.isEmpty(alltag)) {
                    showTag(alltag);
                }
                break;
        }
    }

    private void showTag(String tags) {
        // Builds the dialog from dialog_layout_tag and finds its views through the dialog window;
        // the close button dismisses it.
        AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.dialog_layout_tag, Gravity.CENTER);
        TextView tvtags = (TextView) dialog.getWindow().findViewById(R.id.tv_tags);
        ImageButton close = (ImageButton) dialog.getWindow().findViewById(R.id.btn_close);
        // Renders the stored markup again, so each # shows in blue as it does on the page.
        tvtags.setText(Html.fromHtml(tags));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取老师详情
     */
    private void getTeacherDetails(String teacherId) {
        // Loading is stopped by the handler, which every callback path below reaches.
        startLoading();
        // Parallel arrays: the key at each index goes with the value at the same index, here id
        // paired with the teacher id.
        String[] keypass = {"id"};
        String[] valuepass = {teacherId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/teacherHomePage",
                keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The result goes to the handler rather than being applied here, so
                        // parsing and view updates happen on the main thread.
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Exception e) {
                        Message msg = handler.obtainMessage();
                        // No obj is attached, so the handler can only show its generic
                        // server-error toast.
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
     * 关注老师
     */
    private void followTeacher() {
        // Same request shape as getTeacherDetails; success posts FOLLOW_TEACHER with the body, and
        // failures reuse codes 2 and 3.
        startLoading();
        String[] key = {"id"};
        String[] value = {teacherId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/noTourist/attUser",
                key, value, new HttpConnectUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        Message msg = handler.obtainMessage();
                        msg.what = FOLLOW_TEACHER;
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
     * 取消关注
     */
    private void cancelFollow() {
        // Mirrors followTeacher against the unfollow endpoint; success posts CANCEL_FOLLOW, which
        // resets the button to 关注老师.
        startLoading();
        String[] key = {"id"};
        String[] value = {teacherId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/cellAttUser",
                key, value, new HttpConnectUtil.HttpCallbackListener() {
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
