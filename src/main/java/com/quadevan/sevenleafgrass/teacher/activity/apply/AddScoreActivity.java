/*
 * Lets the user edit a list of achievement rows, each with a name, a date and up to three images,
 * and returns the list as JSON to the screen that opened it. initData seeds the rows from a JSON
 * extra, or with one blank row, and the list adapter writes edits straight back into those Score
 * objects. Tapping a row's image grid records that row in scoreData. The gallery callback, the
 * deletion dialog and the upload handler all act on scoreData, so it must name the row until the
 * upload result is handled. Saving checks every row and returns the list with result code 101.
 */
package com.quadevan.sevenleafgrass.teacher.activity.apply;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.Score;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nui.multiphotopicker.SelectImageAdapter;
import com.quadevan.sevenleafgrass.R;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.data.PopDateHelperBirth;
import com.yu.picture.SelectPicUtils;
import com.yu.utils.DialogUtils;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;
import com.yu.utils.UploadUtil;
import com.yu.view.IconButton;
import com.yu.view.MyGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加成就
 */
public class AddScoreActivity extends BaseActivity {
    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.lv_score_list)
    ListView lv_score_list;
    /**
     * The adapter rebuilds every row from datas. datas is the one list that both buttons validate
     * and serialize.
     */
    private ScoreAdapter adapter = null;
    private List<Score> datas = new ArrayList<>();
    /**
     * Row whose image grid was last tapped. It is set in onItemClick and read by the gallery
     * callback, the deletion dialog and the upload handler.
     */
    private Score scoreData;
    @BindView(R.id.ibtn_add_score)
    IconButton ibtn_add_score;

    /**
     * Cap on images per row, passed both to the grid adapter and to the gallery picker.
     */
    public final int MAX = 3;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_teacher_applyteacher_score;
    }

    @Override
    public void initData() {
        super.initData();
        title.setTitle("历史成就");
        setImmerseLayout(title.layout_title);
        title.setRightTxt("保存");
        title.setRightLayoutVisibility2(View.VISIBLE);

        adapter = new ScoreAdapter();
        lv_score_list.setAdapter(adapter);
        Bundle b = getIntent().getExtras();
        // Without a non-empty cengjiu extra the screen starts with one blank row, which the checks
        // in myClick reject until it is filled.
        if (b == null || TextUtils.isEmpty(b.getString("cengjiu"))) {
            Score s = new Score("", "", "", new ArrayList<String>());
            datas.add(s);
        } else {
            String mydata = b.getString("cengjiu");
            Gson gson = new Gson();
            Type type = new TypeToken<List<Score>>() {
            }.getType();
            List<Score> list = gson.fromJson(mydata, type);
            for (int i = 0; i < list.size(); i++) {
                // A row that arrives without a paths list gets one rebuilt from its comma-joined
                // img string, e.g. "a.jpg,b.jpg" becomes ["a.jpg", "b.jpg"], so the grid has
                // images to show and edit.
                if (list.get(i).getPathsList() == null) {
                    String[] imgs = list.get(i).getImg().split(",");
                    List<String> imgPath = new ArrayList<>();
                    for (int j = 0; j < imgs.length; j++) {
                        imgPath.add(imgs[j]);
                    }
                    list.get(i).setPathsList(imgPath);
                }
            }
            // Replaces rather than appends, so the passed list is shown exactly once.
            datas.clear();
            datas.addAll(list);
        }

        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_title_left, R.id.ibtn_add_score, R.id.btn_title_right2})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_add_score:
                // A new row is allowed only when every existing row has a name, a date and a
                // non-empty img. The first incomplete row stops the loop with a toast.
                for (int i = 0; i < datas.size(); i++) {
                    Score sc = datas.get(i);
                    if (TextUtils.isEmpty(sc.getName()) || TextUtils.isEmpty(sc.getAchDate()) || TextUtils.isEmpty(sc.getImg())) {
                        ToastUtils.showToast("请完善相关信息", 100);
                        return;
                    }
                }
                Score s = new Score("", "", "", new ArrayList<String>());
                datas.add(s);
                adapter.notifyDataSetChanged();
                // Scrolls to the row just added, which sits at index count - 1.
                lv_score_list.setSelection(adapter.getCount() - 1);
                break;
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_title_right2:
                // Same completeness check as for adding a row, so an unfinished blank row also
                // blocks saving.
                for (int i = 0; i < datas.size(); i++) {
                    Score sc = datas.get(i);
                    if (TextUtils.isEmpty(sc.getName()) || TextUtils.isEmpty(sc.getAchDate()) || TextUtils.isEmpty(sc.getImg())) {
                        ToastUtils.showToast("请完善相关信息", 100);
                        return;
                    }
                }
                // mydata serializes every field, including the local paths list, in the same shape
                // initData parses from cengjiu.
                Gson gson = new Gson();
                String mydata = gson.toJson(datas);

                // sendtx keeps only the fields Score marks with @Expose and drops the rest.
                gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                String sendtx = gson.toJson(datas);
                Intent it = new Intent();
                it.putExtra("data", sendtx);
                it.putExtra("mydata", mydata);
                // The result is set before onBackPressed, so it is in place when the screen closes
                // and the caller receives both strings.
                setResult(101, it);
                onBackPressed();
                break;
        }
    }

    /**
     * Adapter over datas. getView inflates a fresh row view on every call instead of reusing
     * convertView, so listeners never pile up on a recycled view.
     */
    private class ScoreAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.item_add_teacher_score, null);

            TextView tv_score_time = (TextView) view.findViewById(R.id.tv_score_time);
            EditText etscorename = (EditText) view.findViewById(R.id.et_input_scorename);
            MyGridView mgv_load = (MyGridView) view.findViewById(R.id.mgv_load);
            final Score score = datas.get(position);

            // Values are set before the watcher is attached, so filling the field here does not
            // fire onTextChanged.
            tv_score_time.setText(score.getAchDate());
            etscorename.setText(score.getName());
            tv_score_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDate(view, datas.get(position));
                }
            });
            etscorename.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Each change writes the whole text into the row's name, keeping datas current
                    // without a separate save step.
                    datas.get(position).setName(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // The grid adapter gets the row's own paths list, so changes made through that list
            // show on the next refresh.
            SelectImageAdapter selectImageAdapter = new SelectImageAdapter(AddScoreActivity.this, score.getPathsList(), MAX, R.drawable.img_upload);
            mgv_load.setAdapter(selectImageAdapter);
            mgv_load.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Recorded before either branch, because the gallery callback and the upload
                    // handler find the row only through scoreData.
                    scoreData = datas.get(position);
                    // An index equal to the number of paths is a cell past the last image, so it
                    // opens the gallery with the current paths preselected. Any other index asks
                    // whether to delete that image.
                    if (scoreData.getPathsList().size() == i) {
                        GalleryConfig galleryConfig = SelectPicUtils.getInstance(AddScoreActivity.this)
                                .initSelectPic((ArrayList<String>) scoreData.getPathsList(), MAX, callBack);
                        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(AddScoreActivity.this);
                    } else {
                        showMessageNegativeDialog(scoreData.getPathsList(), i);
                    }
                }
            });
            return view;

        }

        private void showMessageNegativeDialog(final List<String> paths, final int position) {
            DialogUtils.showDialog("删除", "确定要删除吗？", AddScoreActivity.this
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Example: deleting index 1 when img is "u1,u2,u3" leaves "u1,u3". If
                            // img has fewer entries than the index, only the local path is
                            // removed.
                            paths.remove(position);
                            // img holds the uploaded paths in the same order, so the same entry goes.
                            List<String> imgs = new ArrayList<>(Arrays.asList(scoreData.getImg().split(",")));
                            if (position < imgs.size()) {
                                imgs.remove(position);
                            }
                            scoreData.setImg(TextUtils.join(",", imgs));
                            adapter.notifyDataSetChanged();
                        }
                    });
        }

        //选择时间
        private void showDate(final View v, final Score sc) {
            PopDateHelperBirth date = new PopDateHelperBirth(AddScoreActivity.this);
            date.setOnClickOkListener(new PopDateHelperBirth.OnClickOkListener() {
                @Override
                public void onClickOk(String birthday) {
                    // The picked date is shown on the tapped view and stored on the row, so the
                    // row view and datas agree.
                    if(v instanceof TextView){
                        ((TextView) v).setText(birthday);
                        sc.setAchDate(birthday);
                    }
                }
            });
            date.show(v);
        }

        private class ViewHorder {
            TextView tv_score_time;
            EditText etscorename;
            MyGridView mgv_load;
        }

    }


    /**
     * Picker results apply to the row saved in scoreData by the grid click that opened the
     * gallery.
     */
    IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // photoList is treated as the full new selection. The row's paths are replaced, not
            // appended, and then the whole set is uploaded again.
            scoreData.getPathsList().clear();
            scoreData.getPathsList().addAll(photoList);
            adapter.notifyDataSetChanged();
            upLoadImage(scoreData.getPathsList());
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


    // 上传图片
    private void upLoadImage(final List<String> paths) {
        // Loading is shown here and hidden in handleMessage, so each upload must end by posting a
        // message to handler.
        startLoading();
        // The network call runs on a background thread. Its result goes back as a what = 1
        // message, so view and toast updates happen on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] key = new String[]{};
                String[] value = new String[]{};
                // Sends all paths in one request, with empty key and value arrays and the form
                // field name file.
                String result = UploadUtil.batchUplod("http://203.0.113.1:8399/qssd/fileTmp/fileupload", key, value, "file",
                        paths);
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Loading stops for every message type, matching startLoading in upLoadImage.
            stopLoading();
            // A null result becomes "null", which is not empty. It then fails to parse, and the
            // catch clears the row's images and shows a message.
            String res = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("上传图片", res);
                    if (!TextUtils.isEmpty(res)) {
                        try {
                            JSONObject job = new JSONObject(res);
                            String flag = job.getString("flag");
                            // A flag of "200" means success. data then replaces the row's img
                            // string, which the completeness checks and the deletion dialog rely
                            // on.
                            if ("200".equals(flag)) {
                                scoreData.setImg(job.getString("data"));
                            } else {
                                // On any other flag the local images are dropped and the server's
                                // msg is shown, while img keeps its previous value.
                                scoreData.getPathsList().clear();
                                adapter.notifyDataSetChanged();
                                ToastUtils.showToast(job.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            scoreData.setImg("");
                            scoreData.getPathsList().clear();
                            adapter.notifyDataSetChanged();
                            ToastUtils.showToast("服务器异常", 100);
                        }
                    }
                    break;
                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };

}
