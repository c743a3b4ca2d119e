/*
 * Last step of the teacher application: takes photos of both sides of an identity card, uploads
 * each one, then submits all collected data. Values from the earlier steps arrive in the intent
 * Bundle, and a picture result registered with PictureActivity shows the bitmap and starts an
 * upload on a new thread. Every network reply is posted to one Handler keyed by message code:
 * upload replies fill the card URL for the side held in tag, an accepted application triggers a
 * user-info request, and an accepted user-info reply opens MainActivity. The submit button only
 * proceeds once both card URLs are set.
 */
package com.quadevan.sevenleafgrass.teacher.activity.apply;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.activity.MainActivity;
import com.quadevan.sevenleafgrass.teacher.activity.UseInstructionsActivity;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.base.HttpResult;
import com.yu.picture.PictureActivity;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.StringUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.UploadUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第四步
 */
public class ApplyTeacherFourActivity extends BaseActivity {

    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.iv_upload_left)
    ImageView iv_upload_left;
    @BindView(R.id.iv_upload_right)
    ImageView iv_upload_right;
    @BindView(R.id.ctv_isagree)
    CheckedTextView ctv_isagree;

    /**
     * Apart from the two card URLs, which upload replies fill in, these come from the intent
     * Bundle in initData; all nine are sent in the apply request.
     */
    private String workingDate;//开始工作时间
    private String workingCompany;//就业单位
    private String houseAddress;//住宅区域
    private String houseAddressDetail;//详细地址
    private String certificationLabel;//标签
    private String identityCardOn;//证件正面
    private String identityCardDown;//证件反面
    private String sysUserAduit;//曾今成就
    /**
     * Read from SharedPreferences under "userId" in initData and sent as "sysUer.id".
     */
    private String userId;

    /**
     * Card side for the current picture: 0 is the front (left image), anything else the back
     * (right image). Set by the click before PictureActivity opens and read again when the bitmap
     * arrives and when the upload reply is handled.
     */
    private int tag = 0;

    /**
     * Kept apart from 1, 2 and 3, which the request callbacks use for the apply reply, server
     * error and no network, so the switch cases stay distinct.
     */
    private final int CODE_UPLOAD = 10;
    private final int CODE_INFO=11;

    /**
     * Created with the activity, so network results are handled on its thread; each message first
     * stops the loading indicator started by the request that produced it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopLoading();
            // Codes 2 and 3 carry no obj and never read data.
            String data = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("申请成为教师", data);

                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<HttpResult<String>>() {
                        }.getType();
                        HttpResult<String> infoBean = gson.fromJson(data, type);
                        // Flag "200" means the application was accepted, so the stored user id is
                        // read again and the profile is fetched; any other flag shows the server's
                        // msg.
                        if ("200".equals(infoBean.getFlag())) {
                            String userId = (String) SharedPreferencesUtils.getParam("userId", "");
                            getUserInfo(userId);
                        } else
                            ToastUtils.showToast(infoBean.getMsg(), 100);
                    }
                    break;
                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                case CODE_UPLOAD://上传图片
                    LogUtil.e("上传图片", data);
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject job = new JSONObject(data);
                            // The upload reply is parsed by hand: flag "200" puts the returned
                            // data URL into the field for the side in tag, e.g. tag 1 stores it in
                            // identityCardDown.
                            String flag = job.getString("flag");
                            if ("200".equals(flag)) {
                                String imageUrl = job.getString("data");
                                if (tag == 0)
                                    identityCardOn = imageUrl;
                                else
                                    identityCardDown = imageUrl;
                            } else {
                                // On a rejected or unparsable reply the preview for that side goes
                                // back to the placeholder and the URL field keeps its previous
                                // value.
                                clearUploadedSide();
                                ToastUtils.showToast(job.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            clearUploadedSide();
                            ToastUtils.showToast("服务器异常", 100);
                        }
                    }
                    break;
                case CODE_INFO:
                    LogUtil.e("查询用户信息", data);
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        UserBean infoBean = gson.fromJson(data, UserBean.class);
                        // An accepted user-info reply ends the flow by opening MainActivity.
                        if ("200".equals(infoBean.getFlag())) {
                            mystartActivity(MainActivity.class);
                        } else
                            ToastUtils.showToast(infoBean.getMsg(), 100);
                    }
                    break;
            }
        }
    };

    /**
     * Restores the placeholder image on the side selected by tag.
     */
    private void clearUploadedSide() {
        if (tag == 0)
            iv_upload_left.setImageResource(R.drawable.img_upload);
        else
            iv_upload_right.setImageResource(R.drawable.img_upload);
    }

    @Override
    public int findViewByLayout() {
        return R.layout.activity_teacher_applyteacher_four;
    }

    @Override
    public void initData() {
        super.initData();
        title.setTitle("申请教师");
        setImmerseLayout(title.layout_title);
        // LinkMovementMethod lets the ClickableSpan in the text receive taps.
        ctv_isagree.setMovementMethod(LinkMovementMethod.getInstance());
        // Indices 4 and 12 run from the opening 《 to the end of the 12-character text, the part
        // handled by click.
        ctv_isagree.setText(StringUtils.changePartClickText(this, "我已同意《申请教师规章》", 4, 12, click));
        // With no extras every value from the earlier steps, and userId, stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // "startTime" and "comp" match what ApplyTeacherActivity puts, "lable" and "cj" what
            // ApplyTeacherThreeActivity adds; "area" and "address" are read from the same Bundle.
            userId = (String) SharedPreferencesUtils.getParam("userId", "");
            workingDate = bundle.getString("startTime");
            workingCompany = bundle.getString("comp");
            houseAddress = bundle.getString("area");
            houseAddressDetail = bundle.getString("address");
            certificationLabel = bundle.getString("lable");
            sysUserAduit = bundle.getString("cj");
        }
    }

    ClickableSpan click = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // Opens UseInstructionsActivity with the rules title, then clears the tap highlight;
            // the cast holds because the span is set only on ctv_isagree.
            Bundle bundle=new Bundle();
            bundle.putString("title","申请教师规章");
            mystartActivity(UseInstructionsActivity.class,bundle);
            CheckedTextView tv = (CheckedTextView) widget;
            tv.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The clickable part is drawn blue and underlined.
            ds.setColor(getResources().getColor(R.color.blue));
            ds.setUnderlineText(true);
        }
    };

    @Override
    public void addListener() {
        super.addListener();
        // The callback shows the picked bitmap on the side chosen by tag and uploads the file
        // straight away.
        PictureActivity.setOnResultCallback(new PictureActivity.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(Bitmap bitmap, File file) {
                if (tag == 0) {
                    iv_upload_left.setImageBitmap(bitmap);
                } else {
                    iv_upload_right.setImageBitmap(bitmap);
                }
                final List<String> images = new ArrayList<>();
                // Only the absolute path of the one picked file is uploaded.
                images.add(file.getAbsolutePath());
                upLoadImage(images);
            }

            @Override
            public void onHanlderFailure(String errorMsg) {

            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.iv_upload_left, R.id.iv_upload_right, R.id.btn_four_setup})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.iv_upload_left://证件正面
                // tag must be set before PictureActivity opens, since both the preview and the
                // stored URL follow it.
                tag = 0;
                mystartActivity(PictureActivity.class);
                break;
            case R.id.iv_upload_right://证件反面
                tag = 1;
                mystartActivity(PictureActivity.class);
                break;
            case R.id.btn_four_setup:
                // Both card sides need an uploaded URL; the other fields are not checked here.
                if (TextUtils.isEmpty(identityCardOn) || TextUtils.isEmpty(identityCardDown)) {
                    ToastUtils.showToast("请完善相关资料", 100);
                    return;
                }
                appayTeacher();
                break;
        }
    }

    private void upLoadImage(final List<String> images) {
        // Stopped in handleMessage when the CODE_UPLOAD reply arrives.
        startLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "http://203.0.113.10:8399/qssd/fileTmp/fileupload";
                // Empty params and values send no extra form fields; the image goes under the
                // field name "file".
                String params[] = new String[]{};
                String values[] = new String[]{};
                // batchUplod returns the reply text, which is handed to handler as CODE_UPLOAD so
                // the views are updated on the handler's thread.
                String result = UploadUtil.batchUplod(url, params, values, "file", images);
                Message msg = handler.obtainMessage();
                msg.what = CODE_UPLOAD;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void appayTeacher() {
        startLoading();
        // key and value are parallel arrays: each value is sent under the key at the same index,
        // so both must keep the same order and length of nine.
        String key[] = new String[]{"sysUer.id", "workingDate", "workingCompany", "houseAddress",
                "houseAddressDetail", "certificationLabel", "identityCardOn", "identityCardDown","sysUserAduit"};
        String value[] = new String[]{userId, workingDate, workingCompany, houseAddress,
                houseAddressDetail, certificationLabel, identityCardOn, identityCardDown,sysUserAduit};
        // Success posts code 1 with the reply; an error posts 2 and no network posts 3, both
        // without a body.
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/applyTeacher", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg=handler.obtainMessage();
                msg.what=2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg=handler.obtainMessage();
                msg.what=3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 根据用户ID 查询用户信息
     *
     * @param userId
     */
    private void getUserInfo(String userId) {
        // Called only after an accepted application; the reply comes back as CODE_INFO, and errors
        // reuse codes 2 and 3.
        startLoading();
        String key[] = new String[]{"id"};
        String value[] = new String[]{userId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/userfindOne", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = CODE_INFO;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg=handler.obtainMessage();
                msg.what=2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg=handler.obtainMessage();
                msg.what=3;
                handler.sendMessage(msg);
            }
        });
    }
}
