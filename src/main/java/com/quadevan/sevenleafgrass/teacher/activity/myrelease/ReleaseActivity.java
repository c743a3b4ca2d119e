/*
 * Lets a teacher fill in and submit a course, either a live broadcast ("直播") or an offline course
 * ("线下课程"), starting from the "page" extra and switchable through a bottom dialog. initContent
 * shows the fields that fit the current form. Click handlers, pickers and two child activities
 * fill string fields, and picked photos are uploaded at once on a worker thread. The photo upload
 * and the final POST both report back through one Handler keyed by msg.what, which stops the
 * loading indicator and either stores the returned image value or, when the submission succeeds,
 * returns result 101 and closes.
 */
package com.quadevan.sevenleafgrass.teacher.activity.myrelease;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.CourseTypeBean;
import com.nui.multiphotopicker.SelectImageAdapter;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.teacher.activity.type.ChoiceClassifyActivity;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yu.base.BaseActivity;
import com.yu.base.BaseDialog;
import com.yu.base.BaseTitleBar;
import com.yu.data.PopDateTimeHelper;
import com.yu.picture.SelectPicUtils;
import com.yu.utils.DateUtils;
import com.yu.utils.DialogUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.UploadUtil;
import com.yu.view.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.citypickerview.CitypickerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseActivity extends BaseActivity {
    //照片
    @BindView(R.id.mgv_load)
    MyGridView mgv_load;
    @BindView(R.id.title)
    BaseTitleBar titleBar;
    @BindView(R.id.iv_img_upload)
    ImageView iv_img_upload;
    //发布类型
    @BindView(R.id.tv_choice_type)
    TextView tv_choice_type;
    @BindView(R.id.tv_choice_fabutype)
    TextView tv_choice_fabutype;
    @BindView(R.id.layout_add_classhour)
    LinearLayout layout_add_classhour;//线下课程内容
    //标题
    @BindView(R.id.et_input_title)
    EditText et_input_title;
    //详情
    @BindView(R.id.et_input_content)
    EditText et_input_content;
    //是否收费
    @BindView(R.id.ctv_shoufei)
    CheckedTextView ctv_shoufei;
    @BindView(R.id.ctv_mianfei)
    CheckedTextView ctv_mianfei;
    @BindView(R.id.layout_isGetMoney)
    LinearLayout layout_isGetMoney;//收费金额
    @BindView(R.id.et_input_price)
    EditText et_input_price;
    //开课时间
    @BindView(R.id.tv_start_lable)
    TextView tv_start_lable;
    @BindView(R.id.tv_choice_start)
    TextView tv_choice_start;
    @BindView(R.id.tv_add_classhour)
    TextView tv_add_classhour;
    //结束时间
    @BindView(R.id.layout_end_time)
    LinearLayout layout_end_time;
    @BindView(R.id.tv_choice_end)
    TextView tv_choice_end;
    //最多人数
    @BindView(R.id.layout_max_num)
    LinearLayout layout_max_num;
    @BindView(R.id.et_max_number)
    EditText et_max_number;
    //区域
    @BindView(R.id.layout_area)
    LinearLayout layout_area;
    @BindView(R.id.tv_choice_area)
    TextView tv_choice_area;
    //详细地址
    @BindView(R.id.et_input_address)
    EditText et_input_address;
    @BindView(R.id.btn_confirm_release)
    Button btn_confirm_release;

    /**
     * Grid adapter over the path list; it is rebuilt on every initContent call, and
     * notifyDataSetChanged is called after each change to path.
     */
    private SelectImageAdapter selectImageAdapter;
    //存储图片
    private List<String> path = new ArrayList<>();
    private final static int MAX = 3;//最多3张图
    /**
     * The request values sent by getTeacherHomePageData. Most are copied from the views on
     * confirm, but couTypeId comes from the category result, headImg from the upload reply and
     * couHour from the schedule result.
     */
    private String name = "";
    private String free = "";
    private String details = "";
    private String type = "";
    private String couTypeId = "";
    /**
     * Holds the "data" value of a successful upload reply. It is reset to empty whenever the photo
     * set changes or an upload fails, so offline validation blocks until a fresh upload succeeds.
     */
    private String headImg = "";
    private String price = "";
    private String liveBeginDate = "";
    private String liveEndDate = "";
    private String astrict = "";//也是最多人数
    private String area = "";
    private String address = "";
    private String couHour = "";//课时安排
    private String couBeginDate = "";//开课时间
    /**
     * msg.what for the submission reply; 1, 2 and 3 are used for the upload reply, server error
     * and no network.
     */
    private final static int CODE_RELEASE_OK = 10;

    /**
     * 自己的Handler
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Every message stops the loading indicator first, so each startLoading is matched by
        // exactly one reply.
        @Override
        public void handleMessage(Message msg) {
            stopLoading();
            // The error and no-network messages carry no obj, so this yields "null"; only cases 1
            // and 10 parse the text.
            String jsonstr = msg.obj + "";
            switch (msg.what) {
                case 2://服务器异常
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3://无网络
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                case 1://图片上传结果
                    LogUtil.e("上传图片", jsonstr);
                    // An empty upload result skips parsing and leaves headImg and path as they
                    // were.
                    if (!TextUtils.isEmpty(jsonstr)) {
                        try {
                            JSONObject job = new JSONObject(jsonstr);
                            String flag = job.getString("flag");
                            if ("200".equals(flag)) {
                                headImg = job.getString("data");
                            } else {
                                // A non-200 flag drops the picked photos so the grid and headImg
                                // stay consistent.
                                headImg = "";
                                path.clear();
                                selectImageAdapter.notifyDataSetChanged();
                                ToastUtils.showToast(job.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            headImg = "";
                            path.clear();
                            selectImageAdapter.notifyDataSetChanged();
                            ToastUtils.showToast("服务器异常", 100);
                        }
                    }
                    break;
                case CODE_RELEASE_OK:
                    LogUtil.e("发布内容", jsonstr);
                    if (!TextUtils.isEmpty(jsonstr)) {
                        try {
                            JSONObject job = new JSONObject(jsonstr);
                            String flag = job.getString("flag");
                            if ("200".equals(flag)) {
                                // Result code 101 tells the calling screen that a course was
                                // published.
                                setResult(101);
                                finish();
                                ToastUtils.showToast("发布成功", 100);
                            } else {
                                ToastUtils.showToast(job.getString("msg"), 100);
                            }
                        } catch (JSONException e) {

                        }
                    }
                    break;
            }
        }
    };
    /**
     * Current form text, either "直播" or "线下课程" once showType has run. It drives the layout, the
     * validation branch and the type code.
     */
    String form = "";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_teacher_release;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("发布");
        setImmerseLayout(titleBar.layout_title);
        form = getIntent().getStringExtra("page");
        initContent(form);
    }

    /**
     * Any value other than "线下课程" gets the live layout: no photos, schedule, max number, area or
     * address, but an end time.
     */
    private void initContent(String form) {
        tv_choice_type.setText(form);
        if ("线下课程".equals(form)) {//线下课程所需信息
            mgv_load.setVisibility(View.VISIBLE);//照片墙
            layout_add_classhour.setVisibility(View.VISIBLE);//课程内容（添加）
            layout_max_num.setVisibility(View.VISIBLE);//有最多人
            layout_area.setVisibility(View.VISIBLE);//有区域
            et_input_address.setVisibility(View.VISIBLE);//有详细地址
            layout_end_time.setVisibility(View.GONE);//没有结束时间

            tv_start_lable.setText("开课时间");
            tv_choice_start.setHint("请选择开课时间");
        } else {//直播所需信息
            mgv_load.setVisibility(View.GONE);//无照片墙
            layout_add_classhour.setVisibility(View.GONE);//无课程内容（添加）
            layout_max_num.setVisibility(View.GONE);//无最多人
            layout_area.setVisibility(View.GONE);//无区域
            et_input_address.setVisibility(View.GONE);//无详细地址
            layout_end_time.setVisibility(View.VISIBLE);//有结束时间

            tv_start_lable.setText("开播时间");
            tv_choice_start.setHint("请选择开播时间");
        }
        selectImageAdapter = new SelectImageAdapter(this, path, MAX, R.drawable.img_upload);
        mgv_load.setAdapter(selectImageAdapter);
        mgv_load.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A position equal to path.size() is the cell after the last photo; that cell
                // opens the gallery, and any earlier cell asks to delete its photo.
                if (path.size() == i) {
                    // The picker gets the current paths and a limit of 3; its onSuccess replaces
                    // path and uploads the new selection.
                    GalleryConfig config = SelectPicUtils.getInstance(ReleaseActivity.this).initSelectPic((ArrayList) path, 3, callBack);
                    GalleryPick.getInstance().setGalleryConfig(config).open(ReleaseActivity.this);
                } else {
                    showMessageNegativeDialog(path, i);
                }
            }
        });
    }

    @OnClick({R.id.tv_choice_type, R.id.btn_title_left, R.id.layout_add_classhour, R.id.ctv_shoufei, R.id.ctv_mianfei,
            R.id.tv_choice_fabutype, R.id.tv_choice_start, R.id.tv_choice_end, R.id.tv_choice_area,
            R.id.btn_confirm_release})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choice_type:
                showType();
                break;
            case R.id.tv_choice_fabutype:
                Intent intent = new Intent(this, ChoiceClassifyActivity.class);
                // Both child activities use request code 101; onActivityResult tells them apart by
                // result code, 101 for the schedule and 102 for the category.
                startActivityForResult(intent, 101);
                break;
            case R.id.layout_add_classhour:
                Intent intent1 = new Intent(this, ClshourAddActivity.class);
                // Sends the current schedule string under "cous".
                intent1.putExtra("cous", couHour);//将课时内容传过去
                startActivityForResult(intent1, 101);
                break;
            case R.id.ctv_shoufei:
                ctv_shoufei.setChecked(true);
                ctv_mianfei.setChecked(false);
                layout_isGetMoney.setVisibility(View.VISIBLE);
                break;
            case R.id.ctv_mianfei:
                ctv_shoufei.setChecked(false);
                ctv_mianfei.setChecked(true);
                layout_isGetMoney.setVisibility(View.GONE);
                break;
            case R.id.tv_choice_start:
                showDate(v);
                break;
            case R.id.tv_choice_end:
                showDate(v);
                break;
            case R.id.tv_choice_area:
                showCity(v);
                break;
            case R.id.btn_confirm_release:
                name = et_input_title.getText() + "";
                details = et_input_content.getText() + "";
                free = ctv_shoufei.isChecked() ? "1" : "0";
                // Example: form "直播" gives "0"; "线下课程" gives "2".
                type = "直播".equals(form) ? "0" : "2";//类型（直播直接选择直播，其他类型走线下模块）

                price = et_input_price.getText() + "";
                // The same start text fills both the live start and the offline start, so only one
                // of them matters for each form.
                couBeginDate = liveBeginDate = tv_choice_start.getText() + "";
                liveEndDate = tv_choice_end.getText() + "";
                astrict = et_max_number.getText() + "";
                area = tv_choice_area.getText() + "";
                address = et_input_address.getText() + "";

                // Live needs title, details, category and both dates. Offline also needs the max
                // number, schedule, uploaded image, area and address. Any other form value skips
                // both checks.
                if ("直播".equals(form)) {
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(details) ||
                            TextUtils.isEmpty(free) || TextUtils.isEmpty(type) || TextUtils.isEmpty(couTypeId)
                            || TextUtils.isEmpty(liveBeginDate) || TextUtils.isEmpty(liveEndDate)) {
                        ToastUtils.showToast("请填写相关资料", 100);
                        return;
                    }
                } else if ("线下课程".equals(form)) {
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(details) ||
                            TextUtils.isEmpty(free) || TextUtils.isEmpty(type) || TextUtils.isEmpty(couTypeId)
                            || TextUtils.isEmpty(couBeginDate) || TextUtils.isEmpty(astrict) || TextUtils.isEmpty(couHour)
                            || TextUtils.isEmpty(headImg) || TextUtils.isEmpty(area) || TextUtils.isEmpty(address)) {
                        ToastUtils.showToast("请填写相关资料", 100);
                        return;
                    }
                }
                // A price is only required when the paid option is checked; when it is free,
                // whatever the price field holds is still sent.
                if ("1".equals(free)) {
                    if (TextUtils.isEmpty(price)) {
                        ToastUtils.showToast("请填写收费金额", 100);
                        return;
                    }
                }
                // The current time is formatted in the same pattern that is passed to compareDate,
                // so both date strings share one format.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                long curTime = System.currentTimeMillis();
                String cur_Time = simpleDateFormat.format(curTime);

                // The checks run in order: live start against now, then live end against start,
                // then offline start against now. The failing field is cleared so the user must
                // pick it again.
                if ("直播".equals(form) && !DateUtils.compareDate(cur_Time, liveBeginDate, "yyyy-MM-dd HH:mm")) {
                    tv_choice_start.setText("");
                    ToastUtils.showToast("开始时间不能小于当前时间，请重新选择", 100);
                    return;
                }
                if ("直播".equals(form) && !DateUtils.compareDate(liveBeginDate, liveEndDate, "yyyy-MM-dd HH:mm")) {
                    tv_choice_end.setText("");
                    ToastUtils.showToast("结束时间不能小于开始时间，请重新选择", 100);
                    return;
                }
                if ("线下课程".equals(form) && !DateUtils.compareDate(cur_Time, couBeginDate, "yyyy-MM-dd HH:mm")) {
                    tv_choice_start.setText("");
                    ToastUtils.showToast("开课时间不能小于当前时间，请重新选择", 100);
                    return;
                }
                getTeacherHomePageData();
                break;
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    /**
     * 选择时间
     *
     * @param v
     */
    private void showDate(final View v) {
        PopDateTimeHelper pop = new PopDateTimeHelper(this);
        pop.setOnClickOkListener(new PopDateTimeHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String birthday) {
                // The chosen date text goes into whichever TextView was tapped, the start field or
                // the end field.
                if (v instanceof TextView) {
                    ((TextView) v).setText(birthday);
                }
            }
        });
        pop.show(v);
    }

    /**
     * 确认删除图片的对话框
     */
    private void showMessageNegativeDialog(final List<String> paths, final int p) {
        // On confirm, the photo is removed and headImg cleared, then the remaining photos are
        // uploaded again as one batch. Example: with three photos, deleting index 1 re-uploads the
        // other two; deleting the last one leaves headImg empty and offline submission blocked.
        DialogUtils.showDialog("删除", "确定要删除吗？", this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paths.remove(p);
                selectImageAdapter.notifyDataSetChanged();
                headImg = "";
                if (!paths.isEmpty()) {
                    upLoadImage(paths);
                }
            }
        });
    }

    /**
     * 提交发布内容到服务器
     */
    private void getTeacherHomePageData() {
        // The loading indicator is stopped in handleMessage for any of the three outcomes.
        startLoading();
        String uid = (String) SharedPreferencesUtils.getParam("userId", "");
        String url = "http://203.0.113.10:8399/qssd/api/auth/course/applyCourse";
        // Keys and values are paired by index, so both arrays must keep the same order; for
        // example index 4 "couType.id" pairs with couTypeId. All fourteen fields are sent for both
        // forms, with hidden views contributing whatever text they hold.
        String[] keypass = {"name", "free", "details", "type", "couType.id", "headImg",
                "price", "liveBeginDate", "liveEndDate",
                "astrict", "area", "address", "couHour", "couBeginDate"};
        String[] valuepass = {name, free, details, type, couTypeId, headImg,
                price, liveBeginDate, liveEndDate,
                astrict, area, address, couHour, couBeginDate};
        // The callbacks only post messages; all UI work happens in handleMessage.
        HttpConnectUtil.sendPost(url, keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String response) {
                Message msg = handler.obtainMessage();
                msg.what = CODE_RELEASE_OK;
                msg.obj = response;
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
     * 选择发布类型
     */
    private void showType() {
        // Brings form to one of the two known values before the dialog opens, treating anything
        // that is not offline as live.
        if ("线下课程".equals(form)) {
            form = "线下课程";
        } else {
            form = "直播";
        }
        //加载布局
        AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_choice_type, Gravity.BOTTOM);
        Window window = dialog.getWindow();
        Button btn_live = (Button) window.findViewById(R.id.btn_live);
        final Button btn_unline_cur = (Button) window.findViewById(R.id.btn_unline_cur);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);

        btn_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a choice only updates form and highlights the chosen button; the layout
                // changes only when OK calls initContent.
                form = btn_live.getText() + "";
                btn_live.setTextColor(getResources().getColor(R.color.black));
                btn_unline_cur.setTextColor(getResources().getColor(R.color.black_66));
            }
        });
        btn_unline_cur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                form = btn_unline_cur.getText() + "";
                btn_live.setTextColor(getResources().getColor(R.color.black_66));
                btn_unline_cur.setTextColor(getResources().getColor(R.color.black));
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                initContent(form);
            }
        });
    }

    /**
     * 选择所在区域
     */
    private void showCity(View view) {
        CitypickerHelper pop = new CitypickerHelper(this);
        pop.setOnClickOkListener(new CitypickerHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String address) {
                // Only the combined address string is used, written into the area field; the split
                // callback does nothing.
                tv_choice_area.setText(address);
            }

            @Override
            public void onClickOk1(String province, String city, String area) {

            }
        });
        pop.show(view);
    }

    /**
     * 上传图片
     */
    private void upLoadImage(final List<String> paths) {
        // The upload runs on a new thread because it is network work, and its result returns to
        // the handler as what 1.
        startLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "http://203.0.113.10:8399/qssd/fileTmp/fileupload";
                // No extra form fields are sent; the files go under the part name "file".
                String[] key = new String[0];
                String[] value = new String[0];
                String result = UploadUtil.batchUplod(url, key, value, "file", paths);
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The schedule screen returns 101 with a string extra. A length of 3 or less counts as no
        // content; for example "[]" has length 2 and clears the label.
        if (101 == requestCode && 101 == resultCode) {
            couHour = data.getStringExtra("data");
            if (couHour.length() > 3) {//不只是空数组 []
                tv_add_classhour.setText("已添加");
            } else {
                tv_add_classhour.setText("");
            }
        } else if (101 == requestCode && 102 == resultCode) {
            // The category screen returns 102 with a serialized entity; its name is shown and its
            // id is kept for submission.
            CourseTypeBean.CourseTypeAEntity type = (CourseTypeBean.CourseTypeAEntity) data.getSerializableExtra("data");
            tv_choice_fabutype.setText(type.getName());
            couTypeId = type.getId();
        }
    }

    /**
     * 获取照片的Callback  如果通过适配器点击+  获取照片
     */
    IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
        }

        /**
         * 选择照片的List
         * @param photoList
         */
        @Override
        public void onSuccess(List<String> photoList) {
            // A new selection replaces the whole list rather than adding to it, then the full set
            // is uploaded.
            path.clear();
            path.addAll(photoList);
            selectImageAdapter.notifyDataSetChanged();
            upLoadImage(path);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError() {
        }
    };
}
