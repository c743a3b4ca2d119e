/*
 * Screen for writing a new forum post with a topic, a title, body text and up to four images.
 * Picked images are kept in two lists in the same order: the shared static
 * CustomConstants.mDataList, which the grid adapter displays, and the local file list. Each pick
 * or delete re-uploads the whole local list on a background thread. Upload and publish replies
 * reach the main thread through handler: an upload reply stores the server image id in imgId, and
 * a successful publish reply closes the screen. Sending checks the fields, then posts imgId with
 * the title, the content and the topicId chosen on HotTopicTyeActivity.
 */
package com.quadevan.sevenleafgrass.guangchang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nui.multiphotopicker.CustomConstants;
import com.nui.multiphotopicker.ImageItem;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.guangchang.adapter.ImagePublishAdapter;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.picture.SelectPicUtils;
import com.yu.utils.DialogUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;
import com.yu.utils.UploadUtil;
import com.yu.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发帖
 */
public class EditPostActivity extends BaseActivity {
    /**
     * Message code for a publish reply, kept apart from code 1 (upload reply), code 2 (request
     * error) and code 3 (no network) in handler.
     */
    private static final int Edit_POST = 10;
    @BindView(R.id.activity_edit_post_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_edit_post_choose_topic)
    TextView tvChooseTopic;
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.gridview_img)
    MyGridView mGridView;
    private ImagePublishAdapter mAdapter;
    /**
     * Local paths of the picked images, in the same order as CustomConstants.mDataList so that a
     * delete removes the same position from both; this is also the list handed to each upload.
     */
    private List<String> file = new ArrayList<>();
    /**
     * Topic id returned by HotTopicTyeActivity; it is empty until a topic is chosen and is sent as
     * forumType.id.
     */
    private String topicId = "";
    private String titleName = "";
    private String content = "";
    /**
     * Server id from the last successful upload; it is reset to empty when an image is deleted,
     * replaced when the re-upload answers, and posted as img.
     */
    private String imgId = "";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_edit_post;
    }
    @Override
    public void initData() {
        super.initData();
        // Pans the window so the focused field stays above the keyboard instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        titleBar.setTitle("发帖");
        setImmerseLayout(titleBar.layout_title);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter reads the static list directly, so every change to CustomConstants.mDataList
        // must be followed by notifyDataChanged to appear on screen.
        mAdapter = new ImagePublishAdapter(this, CustomConstants.mDataList, CustomConstants.MAX_IMAGE_FOUR, R.drawable.icon_upload_img);
        mGridView.setAdapter(mAdapter);
    }

    @Override
    public void addListener() {
        super.addListener();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click just past the last image (position equal to the list size, e.g. 2 with
                // two images) opens the gallery picker seeded with the current paths; a click on
                // an image asks whether to delete it.
                if (position == getDataSize()) {
                    GalleryConfig config=SelectPicUtils.getInstance(EditPostActivity.this).initSelectPic((ArrayList<String>) file,3,callBack);
                    GalleryPick.getInstance().setGalleryConfig(config).open(EditPostActivity.this);

                } else {
                    showMessageNegativeDialog(file, position);
                }
            }
        });
    }

    //  收集尚未上传的本地图片路径
    private void getUpLoadImg(){
        file.clear();
        for (int i = 0; i < CustomConstants.mDataList.size(); i++) {
            if (!CustomConstants.mDataList.get(i).sourcePath.contains("http://")) {
                file.add(CustomConstants.mDataList.get(i).sourcePath);
            }
        }
    }

    /**
     * On a successful pick, both image lists are replaced by the returned paths rather than added
     * to, the grid is redrawn and a fresh upload of the full set starts.
     */
    IHandlerCallBack callBack=new IHandlerCallBack() {
        @Override
        public void onStart() {

        }
        @Override
        public void onSuccess(final List<String> photoList) {
            file.clear();
            file.addAll(photoList);
            CustomConstants.mDataList.clear();
            for (int i = 0; i < file.size(); i++) {
                ImageItem img = new ImageItem();
                img.sourcePath = file.get(i);
                CustomConstants.mDataList.add(img);
            }
            notifyDataChanged();
            // Uploads the new selection at once so that imgId is filled in by the reply;
            // upLoadImage reads file.get(0), so it expects at least one path.
            upLoadImage();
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
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it instead of the one that
        // first started the screen.
        setIntent(intent);
    }
    private int getDataSize() {
        // The returned size equals the grid index just past the last image, which the click
        // listener treats as the add cell.
        return CustomConstants.mDataList == null ? 0 : CustomConstants.mDataList.size();
    }
    /**
     * 还可选择的图片数量
     */
    private int getAvailableSize() {
        int availSize = CustomConstants.MAX_IMAGE_FOUR - CustomConstants.mDataList.size();
        if (availSize < 0) {
            availSize = 0;
        }
        return availSize;
    }

    private void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        // 清空选择的图片
        CustomConstants.mDataList.clear();
        // CustomConstants is static and outlives this screen, so the selection and the isChos flag
        // are cleared here; otherwise the next post screen would open with these images.
        CustomConstants.isChos = false;
        super.onDestroy();
    }
    @OnClick({R.id.btn_title_left,R.id.send_btn,R.id.activity_edit_post_choose_layout})
    public void myClick(View view){
        switch (view.getId()){
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.activity_edit_post_choose_layout:
                Intent intent = new Intent(this, HotTopicTyeActivity.class);
                intent.putExtra("title","发帖");
                // onActivityResult checks for result code 101 from the topic screen, not for this
                // request code.
                startActivityForResult(intent, 101);
                break;
            case R.id.send_btn:
                //点击发送
                String titleTopic = tvChooseTopic.getText() + "";
                titleName = edTitle.getText() + "";
                content = edContent.getText() + "";

                // The topic label, title and content must all be non-empty and at least one image
                // must be picked; otherwise a toast asks the user to complete the form.
                if (TextUtils.isEmpty(titleTopic) ||
                        TextUtils.isEmpty(titleName) ||
                        TextUtils.isEmpty(content) ||
                        file.size()<=0
                        ) {
                    ToastUtils.showToast("请完善信息", 100);
                    return;
                }
                // Posts whatever id the latest upload reply stored in imgId.
                editPost(imgId);
                break;
        }
    }

    /**
     * 删除弹窗
     * @param paths
     * @param position
     */
    private void showMessageNegativeDialog(final List<String> paths, final int position) {
        // Confirming removes the same index from file and from CustomConstants.mDataList, clears
        // imgId and re-uploads what remains; deleting the last image leaves imgId empty and starts
        // no upload.
        DialogUtils.showDialog("删除", "确定要删除吗？", this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paths.remove(position);
                CustomConstants.mDataList.remove(position);
                notifyDataChanged();
                imgId = "";
                if (!paths.isEmpty()) {
                    upLoadImage();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The topic screen reports a choice with result 101, putting the label in chooseTopic and
        // the id in chooseTopicId.
        if (resultCode == 101 && data != null) {
            tvChooseTopic.setText(data.getStringExtra("chooseTopic"));
            topicId = data.getStringExtra("chooseTopicId");
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message ends the loading indicator. For codes 2 and 3 obj is unset, so str
            // becomes the text "null", which those cases never read.
            stopLoading();
            String str = msg.obj + "";
            switch (msg.what) {
                case 1: // 话题 发布_上传文件
                    LogUtil.e("发布话题_上传文件", str);
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            JSONObject job = new JSONObject(str);
                            String flag = job.getString("flag");
                            // On flag 200, data holds the id of the uploaded set; any other flag,
                            // or a reply that is not JSON, drops the whole selection so the user
                            // has to pick again.
                            if ("200".equals(flag)) {
                                imgId = job.getString("data");
                            } else {
                                file.clear();
                                CustomConstants.mDataList.clear();
                                notifyDataChanged();
                                ToastUtils.showToast(job.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            imgId = "";
                            file.clear();
                            CustomConstants.mDataList.clear();
                            notifyDataChanged();
                            ToastUtils.showToast("服务器异常", 100);
                        }
                    }
                    break;
                case Edit_POST: //发布话题
                    LogUtil.e("发布话题", str);
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            JSONObject job = new JSONObject(str);
                            String flag = job.getString("flag");
                            // A successful publish returns result 101 to the caller and closes the
                            // screen; a reply that fails to parse only stops the loading
                            // indicator.
                            if ("200".equals(flag)) {
                                setResult(101);
                                finish();
                            } else {
                                ToastUtils.showToast(job.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                        }
                    }
                    break;

                case 2: // 服务器异常
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3: // 无网
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                default:
                    break;
            }
        }
    };

    private void upLoadImage(){
        startLoading();
        // The upload carries no extra form fields: one empty key paired with one empty value.
        String[] key = {""};
        String[] value = {""};
        LogUtil.e("话题_上传图片",file.get(0));
        // The upload runs on its own thread and always posts code 1 with its result, even an empty
        // one; for an empty result, handler only stops the loading indicator.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = UploadUtil.batchUplod("http://203.0.113.1:8399/qssd/fileTmp/fileupload", key, value, "file", file);
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void editPost(String img) {
        startLoading();
        // Keys and values pair by index: title, content, topic id and image id.
        String[] keypass = {"title", "content", "forumType.id", "img"};
        String[] valuepass = {titleName, content, topicId, img};
        // Each callback outcome maps to a handler code: a reply to Edit_POST, an error to 2 and no
        // network to 3.
        HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/forum/releaseForum", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = Edit_POST;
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
