/*
 * Shows the signed-in user's profile from shared preferences, lets the user edit nickname, sex,
 * birthday and province-city through dialogs and pickers, and posts the changes to the server.
 * Clicks arrive through myClick, which opens a picker or starts saving. Pickers only write into
 * the text views, and saveDataToSer reads those views back into fields. When a new head image was
 * chosen, saving first uploads it on a background thread and sends the returned file value with
 * the profile update; otherwise the update goes out with an empty photo value. Every network
 * result is posted to handler, which stops the loading indicator and acts on the message code.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.LoginBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseDialog;
import com.yu.base.BaseTitleBar;
import com.yu.data.PopDateHelperBirth;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.picture.PictureActivity;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.citypickerview.CitypickerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePersonalInfoActivity extends BaseActivity {


    @BindView(R.id.activity_change_personal_info_title)
    BaseTitleBar titleBar;//标题

    @BindView(R.id.activity_change_personal_info_headimg)
    ImageView headImg;//头像

    @BindView(R.id.activity_change_personal_info_nickname)
    EditText edNickName;//昵称
    @BindView(R.id.activity_change_personal_info_sex)
    TextView tvSex;
    @BindView(R.id.activity_change_personal_info_birthday)
    TextView tvBirthday;
    @BindView(R.id.activity_change_personal_info_province_city)
    TextView tvProvinceCity;

    /**
     * Message code for the profile-update reply; the upload reply uses 1, a failed request 2 and
     * no network 3, so these codes must stay distinct.
     */
    private static final int CHANGE_MY_INFO = 10;


    /**
     * These fields are filled only by saveDataToSer from the views and read later by changeMyInfo,
     * possibly after the upload round trip, so they hold the values from the moment Save was
     * pressed.
     */
    private String nickName="";//昵称
    private String sex="";//性别
    private String address="";//住址
    private String birthday="";//生日
    /**
     * Starts as the stored city; the city picker sets it: "A" and "B" give "A-B". The save request sends this value, not
     * address.
     */
    private String provinceCity = "";//省市地址，格式为“省-市”


    /**
     * Set by the picture callback; while null, saving skips the upload and sends an empty photo
     * value.
     */
    private File img;//上传到服务器的文件

    @Override
    public int findViewByLayout() {
        return R.layout.activity_change_personal_info;
    }
    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("\u4fee\u6539\u4e2a\u4eba\u8d44\u6599");
        setImmerseLayout(titleBar.layout_title);

        setUserData();
    }

    private void setUserData() {
        // Each of the five keys falls back to an empty string when absent.
        String userHead = (String) SharedPreferencesUtils.getParam("headImg","");
        String userName = (String) SharedPreferencesUtils.getParam("userName", "");
        String userSex = (String) SharedPreferencesUtils.getParam("userSex", "");
        String userBirthday = (String) SharedPreferencesUtils.getParam("userBirthday", "");
        String userCity = (String) SharedPreferencesUtils.getParam("userCity", "");


        //加载头像
        GlideImageLoadUtils.showImageViewToCircle(this,R.drawable.icon_default_head,userHead,headImg);
        //昵称
        if (!TextUtils.isEmpty(userName)){
            edNickName.setText(userName);
            // Puts the cursor after the last character so typing appends to the name.
            edNickName.setSelection(userName.length());
        }else {
            edNickName.setHint("\u8bf7\u8f93\u5165\u6635\u79f0");
        }
        //性别
        if ("0".equals(userSex)){
            tvSex.setText("\u5973");
        }else{
            tvSex.setText("\u7537");
        }

        //生日
        if (!TextUtils.isEmpty(userBirthday)){
            // When this branch is skipped only the hint is set, so the text read at save time is
            // empty and an empty birthday is sent.
            tvBirthday.setText(userBirthday);
        }else {
            tvBirthday.setHint("\u8bf7\u9009\u62e9\u60a8\u7684\u751f\u65e5");
        }

        //省市
        if (!TextUtils.isEmpty(userCity)){
            tvProvinceCity.setText(userCity);
            // Seeded only when a city is stored; otherwise provinceCity stays empty until the
            // picker is used.
            provinceCity = userCity;
        }else {
            tvProvinceCity.setHint("\u8bf7\u9009\u62e9\u60a8\u7684\u6240\u5c5e\u57ce\u5e02");
        }
    }

    @Override
    public void addListener() {
        super.addListener();

        // Registers a static callback on PictureActivity, which the head-image row launches; on
        // success the chosen bitmap is shown at once and the file is kept for upload at save time,
        // while a failure leaves img unchanged.
        PictureActivity.setOnResultCallback(new PictureActivity.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(final Bitmap bitmap, final File file) {
                GlideImageLoadUtils.showCircleBitmap(ChangePersonalInfoActivity.this, R.drawable.icon_default_head,
                        bitmap,headImg);
                img = file;
            }

            @Override
            public void onHanlderFailure(String errorMsg) {

            }
        });

    }

    /**
     * One handler for all seven bound views; the ids here must match those wired in the view
     * binding, and an unlisted id falls through the switch and does nothing.
     */
    @OnClick({R.id.btn_title_left,R.id.headimg_layout,R.id.login_password_layout,R.id.sex_layout,R.id.birthday_layout,
            R.id.province_city_layout,R.id.activity_change_personal_info_save,})
    public void myClick(final View view){

        switch (view.getId())
        {
            case R.id.activity_change_personal_info_save://保存更改按钮
                saveDataToSer();
                break;
            case R.id.headimg_layout://头像按钮
                this.mystartActivity(PictureActivity.class);
                break;
            case R.id.login_password_layout://修改密码按钮
                this.mystartActivity(ChangePassWordActivity.class);
                break;
            case R.id.sex_layout://性别按钮
                showSexDialog();
                break;
            case R.id.birthday_layout://生日按钮
                showDate(view);
                break;
            case R.id.province_city_layout://省市地址
                showCity(view);
                break;
            case R.id.btn_title_left://返回按钮
                this.onBackPressed();
                break;
        }
    }
    //选择日期
    private void showDate(final View view) {
        PopDateHelperBirth date = new PopDateHelperBirth(this);
        date.setOnClickOkListener(new PopDateHelperBirth.OnClickOkListener() {
            @Override
            public void onClickOk(String str) {
                // The picker only writes its string into tvBirthday; saveDataToSer reads it back
                // from there, so the saved format is whatever the picker supplies.
                tvBirthday.setText(str);
            }
        });
        date.show(view);
    }
    //选择性别
    private void showSexDialog() {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.activity_updata_sex, Gravity.BOTTOM);

        Window window = dialog.getWindow();
        TextView btn_man = (TextView) window.findViewById(R.id.btn_man);
        TextView btn_woman = (TextView) window.findViewById(R.id.btn_woman);

        TextView btn_cancel = (TextView) window.findViewById(R.id.btn_cancel);

        // Choosing only changes the label in tvSex; the value sent is derived from that label at
        // save time, and cancel keeps the previous label.
        View.OnClickListener click = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (v.getId()) {
                    case R.id.btn_man://男
                        tvSex.setText("\u7537");
                        dialog.dismiss();
                        break;
                    case R.id.btn_woman://女
                        tvSex.setText("\u5973");
                        dialog.dismiss();
                        break;
                    case R.id.btn_cancel://取消
                        dialog.dismiss();
                        break;
                }
            }
        };
        btn_man.setOnClickListener(click);
        btn_woman.setOnClickListener(click);
        btn_cancel.setOnClickListener(click);

    }
    //选择省市（不显示区县）
    private void showCity(View view) {
        CitypickerHelper city = new CitypickerHelper(this);
        // Hides the district column so only province and city are chosen; the district argument qv
        // is ignored below.
        city.setDistrictVisibility(View.GONE);
        city.setOnClickOkListener(new CitypickerHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String address) {

            }

            @Override
            public void onClickOk1(String sheng, String shi, String qv) {
                provinceCity = sheng + "-" + shi;
                // The label joins the names with nothing between them, so "A" and "B" show as
                // "AB".
                tvProvinceCity.setText(sheng + shi);
            }
        });
        city.show(view);
    }

    protected void saveDataToSer() {
        // Appending "" turns the view's text into a String.
        nickName = edNickName.getText() + "";
        sex = tvSex.getText() + "";
        // The label set by btn_woman becomes "0"; every other label becomes "1".
        if ("\u5973".equals(sex)){
            sex = "0";
        }else{
            sex = "1";
        }
        // Takes the displayed text, e.g. "AB" after picking "A" and "B".
        address = tvProvinceCity.getText() + "";
        birthday = tvBirthday.getText() + "";

        // Without a new image the update goes out at once; with one, the update waits for the
        // upload reply in handler.
        if (img == null){
            changeMyInfo("");
        }else{
            upLoadImage(img);
        }




    }

    private void upLoadImage(File file) {

        // Stopped by handler when message 1 arrives; if that reply is empty or not a success, no
        // update follows.
        startLoading();

        String[] key = {""};
        String[] value = {""};
        // The upload helper takes a list of paths; here it always holds one.
        final List<String> listImg = new ArrayList<>();
        listImg.add(file.getAbsolutePath());
        // The upload blocks, so it runs off the main thread and hands its result back through
        // handler, which touches views on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = UploadUtil.batchUplod("http://203.0.113.10:8399/qssd/fileTmp/fileupload", key, value, "file", listImg);
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            stopLoading();
            String message = msg.obj + "";
            LogUtil.e("messs",message);
            switch (msg.what){
                case 1://上传头像文件
                    LogUtil.e("\u4fee\u6539\u4e2a\u4eba\u8d44\u6599_\u4e0a\u4f20\u6587\u4ef6",message);

                    // An empty upload reply shows nothing and sends no update.
                    if (!TextUtils.isEmpty(message)){
                        JSONObject job = null;
                        try {
                            job = new JSONObject(message);
                            // Text that is not JSON, or a reply without flag, or a success without
                            // data, throws JSONException and ends in the toast below.
                            String flag = job.getString("flag");
                            if ("200".equals(flag)){
                                // The returned data becomes the photo value sent with the profile
                                // update.
                                changeMyInfo(job.getString("data"));
                            }else {
                                ToastUtils.showToast(job.getString("msg"),100);
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast("服务器异常",100);
                        }
                    }



                    break;
                case CHANGE_MY_INFO://修改个人信息
                    //解析并判断


                    LogUtil.e("\u4fee\u6539\u4e2a\u4eba\u8d44\u6599",message);
                    // An empty reply shows nothing and leaves the activity open.
                    if (!TextUtils.isEmpty(message)){
                        Gson gson = new Gson();
                        LoginBean bean = gson.fromJson(message, LoginBean.class);
                        if ("200".equals(bean.getFlag())){
                            // Result code 101 tells the calling screen that the profile changed.
                            setResult(101);
                            finish();
                            ToastUtils.showToast(bean.getMsg(),100);
                        }else{
                            ToastUtils.showToast(bean.getMsg(),100);
                        }

                    }
                    break;
                case 2://服务器异常
                    ToastUtils.showToast("\u670d\u52a1\u5668\u5f02\u5e38",100);
                    break;
                case 3://没有网络
                    ToastUtils.showToast("\u4e16\u754c\u6700\u8fdc\u7684\u8ddd\u79bb\u5c31\u662f\u6ca1\u6709\u7f51",100);
                    break;
            }
        }
    };
    /**
     * Posts the five profile fields as parallel key and value arrays, so both arrays must keep the
     * same order; imgFile is "" when no new image was chosen. Each outcome is forwarded to handler
     * instead of being handled here: CHANGE_MY_INFO with the reply, 2 on error and 3 without
     * network.
     */
    private void changeMyInfo(String imgFile) {

        startLoading();
        String[] keypass = {"nickName", "sex", "address", "birthday", "photo"};
        String[] valuepass = {nickName, sex, provinceCity, birthday, imgFile};
        LogUtil.e("\u9009\u62e9\u7684\u7701\u5e02","provinceCity="+provinceCity);
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/updatePersonal", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {

            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = CHANGE_MY_INFO;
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
