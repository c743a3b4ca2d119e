/*
 * Shows a feedback screen where the user picks one or more labels from a server-provided list in a
 * tag flow layout, types a message, and posts both to the server. feedbackLable runs from
 * initData, and its HTTP callbacks, like those of postFeedback, pass results to the shared handler
 * as Message codes, so parsing and UI updates run on the handler's thread rather than the callback
 * thread. Tag taps keep typeKey (selected positions as strings) and chao_values (selected names,
 * in tap order) in step. Submitting joins chao_values into one comma-separated label and requires
 * both the label and the text to be non-empty.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.LableBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.adapter.FeedBackTypeAdapter;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.base.HttpResult;
import com.yu.sku.Attribute;
import com.yu.sku.FlowLayout;
import com.yu.sku.TagFlowLayout;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity
{
    @BindView(R.id.activity_feedback_title)
    BaseTitleBar titleBar;
    @BindView(R.id.tf_sku_group)
    TagFlowLayout tf_sku_group;
    @BindView(R.id.activity_feedback_content)
    EditText edContent;
    private FeedBackTypeAdapter adapter;
    /**
     * Selected tag positions as decimal strings, handed to the adapter as its selection; it also
     * receives placeholder names when the label request returns a non-200 flag.
     */
    private List<String> typeKey = new ArrayList<>();
    private String lable = "", content = "";
    /**
     * Names of the selected tags in the order they were tapped; this list, not typeKey, becomes
     * the label that is sent.
     */
    private List<String> chao_values = new ArrayList<>();

    @Override
    public int findViewByLayout()
    {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData()
    {
        super.initData();
        titleBar.setTitle("意见反馈");
        setImmerseLayout(titleBar.layout_title);
        // Starts the label request; the tags appear only after the handler receives the
        // CODE_LABLE_OK reply.
        feedbackLable();
    }

    /**
     * Builds the tag adapter from the server labels and wires tap handling. The Attribute holds
     * the label names as both its alias and failure alias lists, and tag positions index into that
     * same list, so position 0 maps to list.get(0).getName().
     */
    private void setTypeData(List<LableBean> list)
    {
        final Attribute att = new Attribute();
        List<String> aliasName = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++)
        {
            aliasName.add(list.get(i)
                              .getName());
        }
        att.setAliasName(aliasName);
        att.setFailureAliasName(aliasName);
        adapter = new FeedBackTypeAdapter(att, FeedBackActivity.this);
        //把适配器与流式布局绑定
        tf_sku_group.setAdapter(adapter);


        tf_sku_group.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
        {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {
                // The adapter's pre-checked list is emptied on every tap, so only typeKey decides
                // which tags show as selected after notifyDataChanged.
                adapter.getPreCheckedList()
                        .clear();//先清除单选
                String newtype = position + "";
                //去掉多选的
                if (typeKey.contains(position + ""))
                {
                    typeKey.remove(position + "");
                    typeKey.remove(newtype);
                    chao_values.remove(att.getAliasName()
                                           .get(position));
                } else
                {
                    typeKey.add(position + "");
                    typeKey.add(newtype);
                    chao_values.add(att.getAliasName()
                                        .get(position));
                }
                adapter.setSelectedList(typeKey);
                adapter.notifyDataChanged();
                return false;
            }
        });
    }

    /**
     * One ButterKnife click binding serves both the title back button and the submit button, split
     * by view id.
     */
    @OnClick({R.id.btn_title_left, R.id.activity_feedback_submit})
    public void myClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_title_left://返回
                onBackPressed();
                break;
            case R.id.activity_feedback_submit://确认提交
                // Appending "" turns the EditText's Editable into a String.
                content = edContent.getText() + "";
                // Reset on every submit so that labels from an earlier submit are not carried
                // over.
                lable = "";
                // Joins the selected names with commas: ["A","B","C"] yields "A,B,C", a single
                // name yields just that name, and no selection leaves "".
                int size = chao_values.size();
                if (size > 0)
                    lable = chao_values.get(0);
                for (int i = 1; i < size; i++)
                {
                    lable = lable + "," + chao_values.get(i);
                }
                // Nothing is sent unless at least one tag is selected and the text is non-empty; a
                // missing label or missing text shows the same prompt.
                if (TextUtils.isEmpty(lable) || TextUtils.isEmpty(content))
                {
                    ToastUtils.showToast("请填写反馈内容", 100);
                    return;
                }
                postFeedback();
                break;
        }

    }

    /**
     * 请求意见反馈标签列表
     */
    private void feedbackLable()
    {
        startLoading();
        // Empty key and value arrays, so the label list request carries no parameters.
        String keypass[] = {};
        String valuepass[] = {};
        HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/sysFeedBackLable/queryByPage", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener()
        {
            @Override
            public void onSuccess(String result)
            {
                // obtainMessage takes a pooled Message already aimed at handler; what selects the
                // branch in handleMessage, and obj carries the raw JSON.
                Message msg = handler.obtainMessage();
                msg.what = CODE_LABLE_OK;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e)
            {
                Message msg = handler.obtainMessage();
                // Codes 2 (request error) and 3 (no network) are shared with postFeedback, so both
                // requests show the same toasts.
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet()
            {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Kept distinct from 1, the submit reply code, so the handler can tell the two replies apart.
     */
    private static final int CODE_LABLE_OK = 10;//获取标签成功
    /**
     * Created as a field, so it binds to the looper of the thread that constructs the activity.
     * Every callback above posts here, and each message first calls stopLoading to end the
     * indicator started by the request.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            stopLoading();
            // For codes 2 and 3, obj is unset, so this yields "null"; those branches never read
            // it.
            final String message = msg.obj + "";

            switch (msg.what)
            {
                case CODE_LABLE_OK://成功返回 标签数据
                    LogUtil.e("意见反馈标签", message);
                    if (!TextUtils.isEmpty(message))
                    {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass captures the full generic type, so Gson
                        // builds a List of LableBean inside HttpResult instead of raw maps.
                        Type type = new TypeToken<HttpResult<List<LableBean>>>()
                        {
                        }.getType();
                        HttpResult<List<LableBean>> info = gson.fromJson(message, type);
                        // Tags are shown only for flag "200" with non-null data. Any other reply
                        // skips setTypeData, so no adapter is attached, and the server's msg is
                        // toasted.
                        if ("200".equals(info.getFlag()) && info.getData() != null)
                        {
                            setTypeData(info.getData());
                        } else
                        {
                            //打桩处理
                            typeKey.add("视频质量");
                            typeKey.add("视频太卡");
                            typeKey.add("界面不够美观");
                            typeKey.add("更新慢");
                            typeKey.add("学习不多");
                            typeKey.add("其他问题反馈");
                            ToastUtils.showToast(info.getMsg(), 100);
                        }
                    }
                    break;
                // Reply to postFeedback: on flag "200" the screen closes, and the server's msg is
                // toasted whether or not the submit succeeded.
                case 1://意见反馈
                    LogUtil.e("意见反馈", message);
                    if (!TextUtils.isEmpty(message))
                    {
                        Gson gson = new Gson();
                        Type type = new TypeToken<HttpResult<String>>()
                        {
                        }.getType();
                        HttpResult<String> info = gson.fromJson(message, type);
                        if ("200".equals(info.getFlag()))
                        {
                            onBackPressed();
                        }
                        ToastUtils.showToast(info.getMsg(), 100);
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

    /**
     * 提交意见反馈
     */
    private void postFeedback()
    {
        startLoading();
        // Sends the comma-joined labels and the text as form fields "lable" and "content", matched
        // by array position.
        String keypass[] = {"lable", "content"};
        String valuepass[] = {lable, content};
        LogUtil.e("标签", "lable=" + lable);
        HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/sysFeedBack/add", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener()
        {
            @Override
            public void onSuccess(String result)
            {
                Message msg = handler.obtainMessage();
                // Code 1 routes the submit reply to its own branch, separate from CODE_LABLE_OK.
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e)
            {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);

            }

            @Override
            public void notNet()
            {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }
}
