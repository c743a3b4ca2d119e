/*
 * Second step of the teacher application: it takes an area chosen in a city picker and a typed
 * address, and adds both to the extras this screen was started with. It then opens
 * ApplyTeacherThreeActivity with that bundle. The fields are filled by the @BindView bindings, and
 * taps on the back button, the next button and the area label all go through myClick.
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
import com.yu.utils.ToastUtils;

import kankan.wheel.widget.citypickerview.CitypickerHelper;

public class ApplyTeacherTwoActivity extends BaseActivity {
    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.tv_select_address)
    TextView tv_select_address;
    @BindView(R.id.et_input_address)
    EditText et_input_address;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_teacher_applyteacher_two;
    }

    @Override
    public void initData() {
        super.initData();
        title.setTitle("申请教师");
        setImmerseLayout(title.layout_title);
    }
    @OnClick({R.id.btn_title_left ,R.id.btn_two_setup,R.id.tv_select_address})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                this.onBackPressed();
                break;
            case R.id.btn_two_setup:
                // Appending an empty string turns each CharSequence into a String.
                String area=tv_select_address.getText()+"";
                String address=et_input_address.getText()+"";
                // Both values must be non-empty; TextUtils.isEmpty checks only length, so
                // whitespace alone passes.
                if (!TextUtils.isEmpty(area)&&!TextUtils.isEmpty(address)) {
                    // Reusing the incoming extras carries forward whatever the earlier step
                    // stored, with area and address added.
                    Bundle bundle=getIntent().getExtras();
                    bundle.putString("area", area);
                    bundle.putString("address", address);
                    mystartActivity(ApplyTeacherThreeActivity.class,bundle);
                }else{
                    // Reached when either value is empty; the message asks the user to complete
                    // the details.
                    ToastUtils.showToast("请完善资料",100);
                }


                break;
            case R.id.tv_select_address:
                showCity(view);
                break;
        }
    }
    /**
     * The picker is shown anchored at the tapped view. Only onClickOk writes its single value into
     * tv_select_address, so a result delivered through onClickOk1 leaves the label unchanged.
     */
    private void showCity(View view){
        CitypickerHelper citypickerHepler=new CitypickerHelper(this);
        citypickerHepler.setOnClickOkListener(new CitypickerHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String province) {
                tv_select_address.setText(province);
            }

            @Override
            public void onClickOk1(String province, String city, String area) {

            }

        });
        citypickerHepler.show(view);

    }
}
