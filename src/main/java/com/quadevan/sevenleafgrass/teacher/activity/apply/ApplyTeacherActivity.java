/*
 * First step of the teacher application: collects a work start date, an end date and an employer
 * name, checks them and passes them on. Both date fields open the same date popup through
 * showDate, which writes the picked text back into whichever TextView was tapped. On the next-step
 * button the start date and employer are read from the views, checked for emptiness and against
 * today's date, then put in a Bundle under "startTime" and "comp" for ApplyTeacherTwoActivity.
 */
package com.quadevan.sevenleafgrass.teacher.activity.apply;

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
import com.yu.data.PopDateHelperBirth;
import com.yu.utils.DateUtils;
import com.yu.utils.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * 第一步常规信息
 */
public class ApplyTeacherActivity extends BaseActivity {

    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.et_input_company)
    EditText et_input_company;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_teacher_applyteacher;
    }

    @Override
    public void initData() {
        super.initData();
        title.setTitle("申请教师");
        setImmerseLayout(title.layout_title);
    }

    @OnClick({R.id.btn_title_left, R.id.tv_start_time, R.id.tv_end_time, R.id.btn_one_setup})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.tv_start_time://开始工作时间
                showDate(v);
                break;
            case R.id.tv_end_time://结束工作时间
                showDate(v);
                break;
            case R.id.btn_one_setup:
                // Appending an empty string turns each CharSequence into a String for the checks
                // and the Bundle.
                String startTime = tv_start_time.getText() + "";
                String endTime = tv_end_time.getText() + "";
                String comp = et_input_company.getText() + "";
                // Today's date in the yyyy-MM-dd pattern, compared with the chosen start date
                // below.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String cr_time = df.format(System.currentTimeMillis());
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(comp)) {
                    ToastUtils.showToast("请完善资料", 100);
                    return;
                }
                // A false result from DateUtils.compareDate blocks the step with a toast saying
                // the chosen time may not be later than now.
                if (!DateUtils.compareDate(startTime, cr_time, null)) {
                    ToastUtils.showToast("选择的时间不能大于当前时间", 100);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("startTime", startTime);
                bundle.putString("comp", comp);
                mystartActivity(ApplyTeacherTwoActivity.class, bundle);
                break;
        }
    }

    /**
     * Both date fields share this method; v is captured final so the OK callback writes the picked
     * string into the view that opened the popup, and the instanceof check skips any view that is
     * not a TextView.
     */
    private void showDate(final View v) {
        PopDateHelperBirth date = new PopDateHelperBirth(ApplyTeacherActivity.this);
        date.setOnClickOkListener(new PopDateHelperBirth.OnClickOkListener() {
            @Override
            public void onClickOk(String birthday) {
                if (v instanceof TextView) {
                    ((TextView) v).setText(birthday);
                }
            }
        });
        // The popup is shown against the tapped view.
        date.show(v);
    }

}
