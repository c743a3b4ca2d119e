/*
 * Shows the teacher's profile page. A single POST with the stored userId returns a sysUser and a
 * course list, which the handler parses with Gson and spreads across the header views, tag text,
 * count fields and the AboutToLiveAdapter rows. The available flag from that reply gates every
 * button in myClick, and until the first reply arrives it is empty, so the buttons act normally.
 * The page reloads in three ways: from initData, from the adapter's refresh callback, and after a
 * 101 result from a screen opened with request code 101. Tapping a list row opens
 * LiveBroadCastDetailsActivity with that row's id.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.TeacherHomePageBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.activity.LiveBroadCastDetailsActivity;
import com.quadevan.sevenleafgrass.mycenter.activity.MyFollowActivity;
import com.quadevan.sevenleafgrass.teacher.activity.apply.EditUserInfoActivity;
import com.quadevan.sevenleafgrass.teacher.activity.myrelease.MyReleaseActivity;
import com.quadevan.sevenleafgrass.teacher.adapter.AboutToLiveAdapter;
import com.yu.base.BaseActivity;
import com.yu.base.BaseDialog;
import com.yu.base.BaseTitleBar;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.view.MyListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 教师站--我的，即教师--主页
 */

public class TeacherHomeActivity extends BaseActivity {

    //----------------------------------UI控件 start-----------------------------------------
    @BindView(R.id.activity_teacher_home_head)
    ImageView headImg;
    @BindView(R.id.activity_teacher_home_name)
    TextView tvName;
    @BindView(R.id.activity_teacher_home_is_frozen)
    TextView tvIsFrozen;
    @BindView(R.id.activity_teacher_home_tag)
    TextView tvTag;
    @BindView(R.id.activity_teacher_home_is_live)
    MyListView myListView;
    @BindView(R.id.no_data)
    TextView no_data;
    @BindView(R.id.tv_shenhe_state)
    TextView shState;
    @BindView(R.id.activity_teacher_home_live_num)
    TextView tvLiveNum;
    @BindView(R.id.activity_teacher_home_video_num)
    TextView tvVideoNum;
    @BindView(R.id.activity_teacher_home_line_num)
    TextView tvLineNum;
    @BindView(R.id.activity_teacher_home_title)
    BaseTitleBar titleBar;//自定义标题布局
//----------------------------------UI控件 end-----------------------------------------
    private AboutToLiveAdapter adapter;
    /**
     * Holds the last server value of available. Only the exact text "true" blocks myClick, and
     * tvIsFrozen is hidden only for the exact text "false".
     */
    private String available = "";
    /**
     * Starts empty for the adapter. Each reply replaces it with the course list, so onItemClick
     * reads positions from the list the adapter was last given.
     */
    private List<TeacherHomePageBean.TeacherHomePageEntity.TeacherIsLiveEntity> list = new ArrayList<>();

    /**
     * Fills the header from one sysUser. Each text falls back to a placeholder when the server
     * value is empty: 暂未设置 for text fields and "0" for counts.
     */
    private void setTeacherHomePageData(TeacherHomePageBean.TeacherHomePageEntity.TeacherHomePageSysUserEntity sysUser) {
        //头像
        GlideImageLoadUtils.showImageViewToCircle(this, R.drawable.icon_default_head, sysUser.getPhoto(), headImg);
        //姓名
        if (TextUtils.isEmpty(sysUser.getNickName())) {
            tvName.setText("暂未设置");
        } else {
            tvName.setText(sysUser.getNickName());
        }
        //是否被冻结
        available = sysUser.getAvailable();
        LogUtil.e("账户是否被冻结", "available=" + available);
        if("false".equals(available)){
            tvIsFrozen.setVisibility(View.GONE);
        }else{
            tvIsFrozen.setVisibility(View.VISIBLE);
        }
        //标签
        if (!TextUtils.isEmpty(sysUser.getCertificationLabel())) {
            String teacherTag = sysUser.getCertificationLabel();
            // Labels are comma-separated, and each one is appended after the blue # fragment. For
            // example, "a,b" renders 标签: followed by the fragment and a, then the fragment and b.
            if (teacherTag.contains(",")) {
                String[] labels = teacherTag.split(",");
                List<String> listLabel = Arrays.asList(labels);
                String endLabel = "";
                for (int i = 0; i < listLabel.size(); i++) {
                    endLabel = endLabel + "<font color='#0ba6ff'>\t\t#</font>" + listLabel.get(i);
                }
                tvTag.setText(Html.fromHtml("标签:" + endLabel));
            } else {
                // A single label gets the same fragment once, with no split.
                tvTag.setText(Html.fromHtml("标签:<font color='#0ba6ff'>\t\t#</font>" + teacherTag));
            }
            // Long tag text is cut to two lines that end in an ellipsis.
            tvTag.setMaxLines(2);
            tvTag.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            tvTag.setText("标签:暂未设置");
        }
        //各类发布数量
        if (TextUtils.isEmpty(sysUser.getLiveCreatNum())) {
            tvLiveNum.setText("0");
        } else {
            tvLiveNum.setText(sysUser.getLiveCreatNum());
        }
        if (TextUtils.isEmpty(sysUser.getVideoCreateNum())) {
            tvVideoNum.setText("0");
        } else {
            tvVideoNum.setText(sysUser.getVideoCreateNum());
        }
        if (TextUtils.isEmpty(sysUser.getOfflineCreateNum())) {
            tvLineNum.setText("0");
        } else {
            tvLineNum.setText(sysUser.getOfflineCreateNum());
        }

        //是否提交审核
        if ("0".equals(sysUser.getTeacherAuditState())) {
            shState.setVisibility(View.VISIBLE);
        } else {
            shState.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int findViewByLayout() {
        return R.layout.activity_teacher_home;
    }

    @Override
    public void initData() {
        super.initData();
        no_data.setText("暂无直播");
        // The empty view is set before any data, so the no-live text shows while the list is still
        // empty.
        myListView.setEmptyView(no_data);

        titleBar.setTitle("教师主页");
        // Immersive padding is applied to the title bar's inner layout, not to the whole page.
        setImmerseLayout(titleBar.layout_title);

        // The adapter starts on the empty list. Rows appear only after the handler calls
        // refreshData.
        adapter = new AboutToLiveAdapter(this,list);
        myListView.setAdapter(adapter);

        getTeacherHomePageData();
    }

    @Override
    public void addListener() {
        super.addListener();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 设置各项的点击事件
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("fromPage", "教师");
                // position indexes list, which the handler keeps pointing at the adapter's latest
                // data, so the id matches the tapped row.
                bundle.putString("liveId",list.get(position).getId());
                mystartActivity(LiveBroadCastDetailsActivity.class, bundle);
            }
        });
        // 回调刷新
        adapter.setOnRefreshListener(new AboutToLiveAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTeacherHomePageData();
            }
        });
    }

    /**
     * The ids are given as literal numbers. The switch below matches on R.id constants, and a
     * click whose id has no case falls through with no action.
     */
    @OnClick({2131755453, 2131755455, 2131755457, 2131755459, 2131755460, 2131755461, 2131755462, 2131755464,
            2131755465, 2131755451, 2131755452})
    public void myClick(View view) {
        // When the account is frozen, every listed button only shows the toast. The check runs
        // before any navigation.
        if("true".equals(available)){
            ToastUtils.showToast("您的账户已被冻结，请解冻后再使用老师的功能", 100);
        }else{
            switch (view.getId()) {
                case R.id.activity_teacher_home_fans_layout:    //我的粉丝(关注)
                    Bundle bundle = new Bundle();
                    bundle.putString("fromPage", "我的粉丝");
                    mystartActivity(MyFollowActivity.class, bundle);
                    break;
                case R.id.activity_teacher_home_publish_layout: //我的发布
                    // Request code 101 pairs with onActivityResult, which reloads the page when
                    // the opened screen returns result 101.
                    mystartActivityForResult(MyReleaseActivity.class, 101);
                    break;
                case R.id.activity_teacher_home_money_layout:   //我的资产
                    mystartActivity(TeacherCapitalActivity.class);
                    break;
                case R.id.video_layout:                         //视频
                    mystartActivity(TeacherVideoActivity.class);
                    break;
                case R.id.activity_teacher_home_ziliao_layout:  //我的资料
                    // The visibility of shState, set from the audit state, acts as the flag that
                    // blocks editing while a review is pending.
                    if (shState.getVisibility() == View.VISIBLE) {
                        ToastUtils.showToast("当前资料正在审核中...请耐心等待！", 100);
                    } else {
                        mystartActivityForResult(EditUserInfoActivity.class, 101);
                    }
                    break;
                case R.id.activity_teacher_home_instructions_layout://使用说明
                    mystartActivity(UseInstructionsActivity.class);
                    break;
            }
        }
    }

    /**
     * 显示标签
     *
     * @param tags
     */
    private void showTag(String tags) {
        // Builds a centered dialog from dialog_layout_tag, finds its text and close button through
        // the dialog's window, and wires the close button to dismiss it.
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.dialog_layout_tag, Gravity.CENTER);
        TextView tvtags = (TextView) dialog.getWindow().findViewById(R.id.tv_tags);
        ImageButton close = (ImageButton) dialog.getWindow().findViewById(R.id.btn_close);
        tvtags.setText(tags);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    //----------------------------------网络请求区域 start-----------------------------------
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply, whether success or failure, ends the loading indicator that
            // getTeacherHomePageData started.
            stopLoading();
            String message = "" + msg.obj;
            switch (msg.what) {
                //start----------------------共用的start----------------------------------
                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                //end----------------------共用的end------------------------------------
                case 1:         //老师首页
                    LogUtil.e("老师首页", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        // TeacherHomePageBean has no type argument, so a plain class literal is
                        // enough for Gson here.
                        TeacherHomePageBean bean = gson.fromJson(message, TeacherHomePageBean.class);
                        if ("200".equals(bean.getFlag())) {

                            TeacherHomePageBean.TeacherHomePageEntity data = bean.getData();
                            // data and its sysUser are used without a null check, so a "200" reply
                            // must carry both.
                            setTeacherHomePageData(data.getSysUser());
                            // The field and the adapter now share the reply's list, which keeps
                            // row taps and displayed rows in step.
                            list = data.getCourse();
                            adapter.refreshData(list);
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 获取【老师首页】信息
     */
    private void getTeacherHomePageData() {
        startLoading();
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");

        String[] keypass = new String[]{"id"};
        String[] valuepass = new String[]{userId};
        // Success is sent as what 1 with the raw reply. Failure and no network send 2 and 3
        // without an obj.
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/teafindOne", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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
    //----------------------------------网络请求区域 end----------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 101: the request code from the two mystartActivityForResult calls and
        // the result code the opened screen sets. Any other result leaves the page as it is.
        if (requestCode == 101 && resultCode == 101) {
            getTeacherHomePageData();
        }
    }
}
