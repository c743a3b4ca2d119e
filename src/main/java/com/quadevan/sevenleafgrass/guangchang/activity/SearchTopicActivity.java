/*
 * Offers two ways into SearchTopicBykeyActivity: a typed keyword and up to seven category labels.
 * On start it fetches all topic categories and adds each one as a tappable #name# label in a float
 * layout. The label carries its entity as its tag. A keyboard search or Enter with non-empty text
 * passes the text as "content". A label tap passes the category id as "typeId", so the next screen
 * receives one key or the other. The category reply comes back through a Handler message, and only
 * a "200" flag adds labels.
 */
package com.quadevan.sevenleafgrass.guangchang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.TopicTypeListBean;
import com.bean.TopicTypeListBean.TopicTypeListEntity;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseActivity;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.List;

/**
 * 类描述:搜索话题
 *
 */
public class SearchTopicActivity extends BaseActivity implements View.OnClickListener {
    // 搜索内容
    @BindView(R.id.edit_search)
    EditText search;
    // 取消
    @BindView(R.id.cancel_search)
    TextView cancel;
    @BindView(R.id.qmui_floatlayout)
    QMUIFloatLayout qmuiFloatlayout;
    @BindView(R.id.layout_title)
    FrameLayout layout_title;

    /**
     * Last submitted search text. It is only read when the search action fires.
     */
    private String content = "";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_search_topic;
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        super.initData();
        setImmerseLayout(layout_title);

        getTopicTypeList();
    }

    /**
     * 设置标签
     *
     * @param datas
     */
    private void addLables(List<TopicTypeListEntity> datas) {
        for (int i = 0; i < datas.size(); i++) {
            // Indices 0 through 6 pass, so at most seven labels are shown. Example: 10 categories
            // give seven labels, and the last three are skipped.
            if (i <= 6) {
                TextView tvlable = new TextView(this);
                tvlable.setOnClickListener(this);
                tvlable.setText("#" + datas.get(i).getName() + "#");
                // The tag carries the whole entity, which onClick reads back to get the category
                // id.
                tvlable.setTag(datas.get(i));
                tvlable.setTextColor(getResources().getColor(R.color.black_66));
                qmuiFloatlayout.addView(tvlable);
            }
        }
    }

    @Override
    public void addListener() {
        super.addListener();

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for the keyboard's search action, or for an Enter key event when the
                // action id differs. Some keyboards deliver only one of the two.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    content = search.getText() + "";
                    if (!TextUtils.isEmpty(content)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("content", content);
                        mystartActivity(SearchTopicBykeyActivity.class, bundle);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden only after a non-empty search has been launched.
                        imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    } else {
                        ToastUtils.showToast("请输入查询的关键字", 100);
                    }
                    // Returning true consumes the search/Enter action even when the text was
                    // empty. Any other action returns false and is handled normally.
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.cancel_search, R.id.tv_title_right})
    public void myClick(View v) {
        // tv_title_right is bound too, but it falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.cancel_search:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the labels created in addLables register this listener. A view with no tag is
        // ignored.
        TopicTypeListEntity data = (TopicTypeListEntity) view.getTag();
        if (data != null) {
            Bundle bundle = new Bundle();
            // Only typeId is sent here, with no content, so the next screen is told which category
            // to search rather than which words.
            bundle.putString("typeId", data.getId());
            mystartActivity(SearchTopicBykeyActivity.class, bundle);
        }
    }

    /**
     * 获取帖子话题类型
     */
    private void getTopicTypeList() {
        startLoading();
        String[] keypass = {""};
        String[] valuepass = {""};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/forumType/findAll", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopLoading();
            String message = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("话题分类列表", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        TopicTypeListBean bean = gson.fromJson(message, TopicTypeListBean.class);
                        if ("200".equals(bean.getFlag()) && (bean.getFlag() != null)) {
                            // Labels are added on every successful reply, without removing any
                            // added earlier.
                            addLables(bean.getData());
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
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
