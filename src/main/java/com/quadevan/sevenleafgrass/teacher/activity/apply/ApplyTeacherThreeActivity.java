/*
 * Third step of the teacher application: collects a label and a past-achievement entry, then
 * forwards them with the earlier steps' data. The achievement text comes from AddScoreActivity,
 * opened for result with request code 101 and given the last returned "mydata" value as "cengjiu".
 * When both the label and the achievement are non-empty, the extras this activity was started with
 * gain "lable" and "cj" and are passed to ApplyTeacherFourActivity.
 */
package com.quadevan.sevenleafgrass.teacher.activity.apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.ToastUtils;

/**
 * 第三步
 */
public class ApplyTeacherThreeActivity extends BaseActivity {

    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.tv_input_score)
    TextView tv_input_score;
    @BindView(R.id.et_input_lable)
    EditText et_input_lable;
    /**
     * sysUserAduit is sent onward as "cj"; mysysUserAduit is only handed back to AddScoreActivity.
     * Both start empty and are replaced by the activity result.
     */
    private String sysUserAduit = "";
    private String mysysUserAduit="";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_teacher_applyteacher_three;
    }

    @Override
    public void initData() {
        super.initData();
        title.setTitle("申请教师");
        setImmerseLayout(title.layout_title);
    }

    @OnClick({R.id.btn_title_left, R.id.tv_input_score, R.id.btn_three_setup})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.tv_input_score://曾经成就
                Intent intent = new Intent(ApplyTeacherThreeActivity.this, AddScoreActivity.class);
                intent.putExtra("cengjiu",mysysUserAduit);
                // Request code 101 must match the check in onActivityResult.
                startActivityForResult(intent, 101);
                break;
            case R.id.btn_three_setup:
                String lable = et_input_lable.getText() + "";
                // An achievement never returned from AddScoreActivity leaves sysUserAduit empty
                // and blocks the step.
                if (TextUtils.isEmpty(lable) || TextUtils.isEmpty(sysUserAduit)) {
                    ToastUtils.showToast("请完善资料", 100);
                    return;
                }
                // Reusing the incoming extras carries the earlier steps' values on together with
                // "lable" and "cj".
                Bundle bundle = getIntent().getExtras();
                bundle.putString("lable", lable);
                bundle.putString("cj", sysUserAduit);
                mystartActivity(ApplyTeacherFourActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request and result code both 101 is taken; anything else leaves the
        // previous values in place.
        if (101 == requestCode && 101 == resultCode) {
            sysUserAduit = data.getStringExtra("data");
            mysysUserAduit=data.getStringExtra("mydata");
            // The label reads "已添加" only when the returned text is longer than 3 characters, e.g.
            // 4 characters shows it while 3 clears it; sysUserAduit is stored either way and
            // passes the submit check if non-empty.
            if(sysUserAduit.length()>3)
                tv_input_score.setText("已添加");
            else
                tv_input_score.setText("");
        }
    }
}
