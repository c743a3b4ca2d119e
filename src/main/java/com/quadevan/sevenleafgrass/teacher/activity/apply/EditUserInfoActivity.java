/*
 * Drives the screen where a user fills in or corrects a teacher application and sends it for
 * review. On start, getAuthInfo loads any earlier application and fills the form. Picking an ID
 * photo uploads it at once and stores the returned server path. Submitting validates the fields
 * and calls appayTeacher. On success it fetches the user record and then closes with result 101.
 * Every network reply is turned into a Message and handled by the single handler on the main
 * thread, keyed by msg.what: 10 upload, 11 user record, 12 earlier application, 1 apply, 2 server
 * error, 3 no network.
 */
package com.quadevan.sevenleafgrass.teacher.activity.apply;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.AuditorInfoBean;
import com.bean.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.base.HttpResult;
import com.yu.data.PopDateHelperBirth;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.picture.PictureActivity;
import com.yu.utils.DateUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.UploadUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.citypickerview.CitypickerHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成为教师信息编辑
 */
public class EditUserInfoActivity extends BaseActivity {

    @BindView(R.id.title)    BaseTitleBar title;
    @BindView(R.id.tv_start_time)    TextView tv_start_time;  //开始时间
    @BindView(R.id.tv_end_time)    TextView tv_end_time;  // 到 时间
    @BindView(R.id.et_input_company)    EditText et_input_company;
    @BindView(R.id.tv_select_address)    TextView tv_select_address;
    @BindView(R.id.et_input_address)    EditText et_input_address;
    @BindView(R.id.tv_input_score)    TextView tv_input_score;
    @BindView(R.id.et_input_lable)    EditText et_input_lable;
    @BindView(R.id.iv_upload_left)    ImageView iv_upload_left;
    @BindView(R.id.iv_upload_right)    ImageView iv_upload_right;

    /**
     * Read again when the upload reply arrives, so it decides whether the returned path goes to
     * identityCardOn or identityCardDown.
     */
    private int tag = 0; //0代表左，1代表右
    /**
     * These three values must match the literal case labels 10, 11 and 12 in the handler, because
     * the handler switches on the numbers, not on these constants.
     */
    private final int CODE_UPLOAD =10;
    private final int CODE_INFO = 11;
    private final int CODE_AUTH_INFO = 12;
    /**
     * These are filled from the form at submit time, or from the server when the form is
     * prefilled, and then sent by appayTeacher in the same order as its key array.
     */
    private String userId,workingDate,workingCompany,houseAddress,houseAddressDetail,certificationLabel,identityCardOn,identityCardDown,sysUserAduit;
    /**
     * Stays empty until the earlier application supplies its id, so a first-time application sends
     * an empty "id".
     */
    private String id = "";
    /**
     * The value handed to AddScoreActivity under "cengjiu". sysUserAduit is the value that is
     * submitted, and the two can differ after onActivityResult.
     */
    private String mysysUserAduit="";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_teacher_editinfo;
    }

    @Override
    public void initData() {
        super.initData();
        title.setRightTxt("提交审核");
        setImmerseLayout(title.layout_title);

        title.setRightLayoutVisibility2(View.VISIBLE);

        // The reply arrives later as message 12, and the handler then overwrites the form fields
        // and both card paths.
        getAuthInfo();
        if(getIntent().getExtras()!=null) {
            String pageTitle = getIntent().getExtras().getString("title");
            // Only this exact title changes the right button's text. Any other title, or no extras
            // at all, falls back to the same default title.
            if ("审核失败".equals(pageTitle)) {
                title.setTitle(getIntent().getExtras().getString("title"));
                title.setRightTxt("重新提交");
            }else{
                title.setTitle("编辑资料");
            }
        }else {
            title.setTitle("编辑资料");
        }
    }

    @OnClick({R.id.tv_start_time,R.id.tv_input_score,R.id.iv_upload_left,
            R.id.iv_upload_right,R.id.tv_select_address,R.id.btn_title_left,
            R.id.btn_title_right2})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_title_right2:
                // userId is read from preferences again here, so the submit does not depend on the
                // value left by getAuthInfo.
                userId = (String) SharedPreferencesUtils.getParam("userId", "");
                workingDate = tv_start_time.getText() + "";
                String end = tv_end_time.getText()+"";
                workingCompany = et_input_company.getText() + "";
                houseAddress = tv_select_address.getText() + "";
                houseAddressDetail = et_input_address.getText() + "";
                // Full-width commas become ASCII commas and the ends are trimmed, so "A，B " is
                // sent as "A,B".
                certificationLabel=(et_input_lable.getText()).toString().replaceAll("，",",").trim();
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                // Today's date in the same yyyy-MM-dd form that is compared with the chosen start
                // date.
                String cr_time = df.format(System.currentTimeMillis());
                // The two ID card paths are not part of this check, so a submit can go ahead with
                // either of them empty or null.
                if (TextUtils.isEmpty(workingDate) ||
                        TextUtils.isEmpty(workingCompany) ||
                        TextUtils.isEmpty(houseAddress) ||
                        TextUtils.isEmpty(houseAddressDetail) ||
                        TextUtils.isEmpty(certificationLabel)) {
                    ToastUtils.showToast("请完善资料",100);
                }else{
                    //判断时间逻辑关系
                    boolean flag = DateUtils.compareDate(workingDate,cr_time,null);
                    if (!flag){
                        ToastUtils.showToast("选择的时间不能大于当前时间",100);
                        return;
                    }
                    //申请教师
                    appayTeacher();
                }
                break;
            case R.id.tv_start_time:
                showDate(v);
                break;
            case R.id.tv_input_score:
                // Request code 101 must match the check in onActivityResult, or the achievements
                // the user returns are ignored.
                Intent intent = new Intent(this, AddScoreActivity.class);
                intent.putExtra("cengjiu",mysysUserAduit);
                startActivityForResult(intent,101);
                break;
            case R.id.iv_upload_left:
                // The side is fixed before PictureActivity opens, because the picture callback and
                // the upload reply both read tag.
                tag = 0;
                mystartActivity(PictureActivity.class);
                break;
            case R.id.iv_upload_right:
                tag = 1;
                mystartActivity(PictureActivity.class);
                break;
            case R.id.tv_select_address:
                showCity(v);
                break;
        }
    }

    @Override
    public void addListener() {
        super.addListener();
        // The callback is registered on the PictureActivity class itself, not on an instance, and
        // it is reused for both image views.
        PictureActivity.setOnResultCallback(new PictureActivity.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(Bitmap bitmap, File file) {
                List<String> fileList = new ArrayList<>();
                // Each pick yields a single file, so upLoadImage always receives a one-element
                // list.
                if (tag == 0) {
                    //设置左侧图片
                    GlideImageLoadUtils.showBitmap(EditUserInfoActivity.this, R.drawable.ic_stub, bitmap, iv_upload_left);
                    fileList.add(file.getAbsolutePath());
                } else if (1 == tag) {
                    GlideImageLoadUtils.showBitmap(EditUserInfoActivity.this, R.drawable.ic_stub, bitmap, iv_upload_right);
                    fileList.add(file.getAbsolutePath());
                }
                upLoadImage(fileList);
            }

            @Override
            public void onHanlderFailure(String errorMsg) {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            // Runs for every message, error codes 2 and 3 included, so each startLoading is always
            // paired with this.
            stopLoading();
            // A null obj becomes the text "null", which is not empty. For an upload that text
            // fails JSON parsing and lands in the catch below.
            String result = msg.obj + "";
            switch (msg.what) {
                case 10: //上传图片
                    LogUtil.e("上传图片", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject job = new JSONObject(result);
                            String flag = job.getString("flag");
                            // The server's flag is compared as a string. "data" then holds the
                            // stored path that the apply request sends.
                            if ("200".equals(flag)) {
                                String path = job.getString("data");
                                if (tag == 0) {
                                    identityCardOn = path;
                                } else {
                                    identityCardDown = path;
                                }
                            }else {
                                // Wipes only the side given by tag, so a good image on the other
                                // side is kept.
                                clearUploadedSide();
                                ToastUtils.showToast(job.getString("msg"),100);
                            }
                        } catch (JSONException e) {
                            clearUploadedSide();
                            ToastUtils.showToast("服务器异常",100);
                        }

                    }

                    break;
                case 11: //查询信息
                    LogUtil.e("查询用户信息", result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        UserBean user = gson.fromJson(result,UserBean.class);
                        // Result code 101 is set before leaving, so the opening screen sees that
                        // the application went through.
                        if ("200".equals(user.getFlag())) {
                            setResult(101);
                            onBackPressed();
                        }else{
                            ToastUtils.showToast(user.getMsg(),100);
                        }
                    }
                    break;
                case 12: //查询之前填写的教师申请资料
                    LogUtil.e("查询教师审核信息", result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        // A TypeToken is needed so Gson keeps the generic AuditorInfoBean inside
                        // HttpResult; a plain class literal would lose it.
                        Type type = new TypeToken<HttpResult<AuditorInfoBean>>() {}.getType();
                        HttpResult<AuditorInfoBean> data = gson.fromJson(result,type);
                        if ("200".equals(data.getFlag())) {
                            AuditorInfoBean bean = data.getData();
                            if(bean!=null) {
                                tv_start_time.setText(bean.getWorkingDate());
                                et_input_company.setText(bean.getWorkingCompany());
                                tv_select_address.setText(bean.getHouseAddress());
                                et_input_address.setText(bean.getHouseAddressDetail());
                                et_input_lable.setText(bean.getCertificationLabel());
                                identityCardOn = bean.getIdentityCardOn();
                                identityCardDown = bean.getIdentityCardDown();
                                LogUtil.e("zm",identityCardOn);
                                LogUtil.e("fm",identityCardDown);
                                // img_upload is the placeholder used while loading.
                                // clearUploadedSide restores the same drawable.
                                GlideImageLoadUtils.showImageView(EditUserInfoActivity.this, R.drawable.img_upload, bean.getIdentityCardOn(), iv_upload_left);
                                GlideImageLoadUtils.showImageView(EditUserInfoActivity.this, R.drawable.img_upload, bean.getIdentityCardDown(), iv_upload_right);
                                Gson g = new Gson();

                                // Both copies take the same JSON, so the achievements screen and
                                // the submit both start from the saved data.
                                mysysUserAduit = sysUserAduit=g.toJson(bean.getHisAchievement());
                                id = bean.getId();
                                // More than three characters means something was added. An empty
                                // JSON array, "[]", is two characters and leaves the label blank.
                                if (sysUserAduit.length() > 3){
                                    tv_input_score.setText("已添加");
                                }else{
                                    tv_input_score.setText("");
                                }
                            }

                        }else{
                            ToastUtils.showToast(data.getMsg(),100);
                        }
                    }
                    break;
                case 1:
                    LogUtil.e("申请成为教师", result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<HttpResult<String>>() {}.getType();
                        HttpResult<String> data = gson.fromJson(result,type);
                        if ("200".equals(data.getFlag())) {
                            String mUserId = (String) SharedPreferencesUtils.getParam("userId", "");
                            // A successful application is followed by a user lookup. The screen
                            // closes only when that lookup succeeds (case 11).
                            getUserInfo(mUserId);
                        }else{
                            ToastUtils.showToast(data.getMsg(),100);
                        }
                    }
                    break;
                case 2:
                    // Codes 2 and 3 are shared by all three network requests, so the toast does
                    // not say which request failed.
                    ToastUtils.showToast("服务器异常",100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网",100);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * A failed upload clears the side's path and puts the placeholder back.
     */
    private void clearUploadedSide() {
        // tag chooses the side, just as it does when the path is stored on success.
        if (tag == 0) {
            identityCardOn = "";
            iv_upload_left.setImageResource(R.drawable.img_upload);
        } else {
            identityCardDown = "";
            iv_upload_right.setImageResource(R.drawable.img_upload);
        }
    }


    private void showDate(final View v) {
        final PopDateHelperBirth date = new PopDateHelperBirth(this);
        date.setOnClickOkListener(new PopDateHelperBirth.OnClickOkListener() {
            @Override
            public void onClickOk(String birthday) {
                // The guard lets any view anchor the picker. Only TextViews get the chosen date
                // written into them.
                if (v instanceof TextView) {
                    ((TextView) v).setText(birthday);
                }
            }
        });
        // The date is written into v, which is tv_start_time here. tv_end_time is never given a
        // value.
        date.show(v);
    }

    private void showCity(final View view) {
        final CitypickerHelper city = new CitypickerHelper(this);
        city.setOnClickOkListener(new CitypickerHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String address) {
                // The picker's combined address string is shown and later submitted as
                // houseAddress.
                tv_select_address.setText(address);
            }

            @Override
            public void onClickOk1(String provice, String city, String district) {
            }
        });
        city.show(view);
    }

    /**
     * 上传图片
     *
     * @param filePath
     */
    private void upLoadImage(final List<String> filePath) {
        startLoading();
        // UploadUtil.batchUplod is called on a new thread, and its result comes back through the
        // handler to reach the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "http://203.0.113.10:8399/qssd/fileTmp/fileupload";
                // Empty key and value arrays mean that only the file part is sent, under the form
                // field name "file".
                String[] key = {};
                String[] value = {};
                String result = UploadUtil.batchUplod(url, key, value, "file", filePath);
                Message message = handler.obtainMessage();
                message.what = CODE_UPLOAD;
                message.obj = result;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 申请成为教师
     */
    private void appayTeacher() {
        startLoading();
        String url = "http://203.0.113.10:8399/qssd/api/auth/sysUser/applyTeacher";

        // Keys and values are matched by index, so a field added to one array must go in at the
        // same position in the other.
        String[] key = new String[]{"sysUer.id","workingDate","workingCompany","houseAddress","houseAddressDetail","certificationLabel","identityCardOn","identityCardDown","sysUserAduit","id"};
        String[] value = new String[]{userId,workingDate,workingCompany,houseAddress,houseAddressDetail,certificationLabel,identityCardOn,identityCardDown,sysUserAduit,id};
        LogUtil.e("hah","certificationLabel="+certificationLabel);
        HttpConnectUtil.sendPost(url, key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // Each callback turns its result into a Message, so the UI work always happens in
                // handleMessage.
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


    /**
     * 查询教师审核信息
     * id
     */
    private void getAuthInfo() {
        startLoading();
        // The stored user id is also written into the userId field as a side effect.
        userId = (String) SharedPreferencesUtils.getParam("userId", "");
        String url = "http://203.0.113.10:8399/qssd/api/auth/sysUser/findAduitUser";
        String[] key = {"id"};
        String[] value = {userId};
        HttpConnectUtil.sendPost(url, key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message message = handler.obtainMessage();
                message.what = CODE_AUTH_INFO;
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


    /**
     * 查询用户信息
     * id
     */
    private void getUserInfo(String id) {
        startLoading();
        // id is the userId read from preferences after a successful apply, not the application id
        // field.
        String url = "http://203.0.113.10:8399/qssd/api/auth/sysUser/userfindOne";
        String[] key = {"id"};
        String[] value = {id};
        HttpConnectUtil.sendPost(url, key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message message = handler.obtainMessage();
                message.what = CODE_INFO;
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 101: the request code from the tv_input_score click and the result
        // code set by AddScoreActivity.
        if(101 == requestCode && 101 == resultCode){
           sysUserAduit  = data.getStringExtra("data");
            mysysUserAduit = data.getStringExtra("mydata");
            // The same rule as in the prefill: more than three characters marks achievements as
            // added.
            if (sysUserAduit.length() > 3){
                tv_input_score.setText("已添加");
            }else{
                tv_input_score.setText("");
            }
        }
    }
}
