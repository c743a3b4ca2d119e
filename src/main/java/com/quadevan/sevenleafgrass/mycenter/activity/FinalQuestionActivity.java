/*
 * Shows the list of common questions. initData attaches a FinalQuestionAdapter over an empty list
 * to the pull-to-refresh list and fetches the questions, and a pull in either direction repeats
 * the same fetch. The HTTP callbacks post code 1, 2 or 3 to the handler. The handler stops the
 * loading indicator, then either parses the JSON on code 1 and passes the result to the adapter,
 * or shows a toast.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.bean.QuestionListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.mycenter.adapter.FinalQuestionAdapter;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.base.HttpResult;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */

public class FinalQuestionActivity extends BaseActivity
{
    @BindView(R.id.activity_refresh_list_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_refresh_list)
    PullToRefreshListView refreshList;
    private FinalQuestionAdapter adapter;
    /**
     * Starts empty so the adapter has a list before the first reply; the parsed data replaces it
     * after each successful load.
     */
    private List<QuestionListBean> list = new ArrayList<>();

    @Override
    public int findViewByLayout()
    {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData()
    {
        super.initData();
        titleBar.setTitle("常见问题");
        setImmerseLayout(titleBar.layout_title);
        // The adapter is attached before getQuestionList runs, so the reply always has an adapter
        // to refresh.
        adapter = new FinalQuestionAdapter(FinalQuestionActivity.this, list);
        refreshList.setAdapter(adapter);
        getQuestionList();
    }

    @Override
    public void addListener()
    {
        super.addListener();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        // Pull-down and pull-up both call the same request with no parameters, so pulling up
        // reloads the whole list rather than fetching a next page.
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView)
            {
                getQuestionList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView)
            {
                getQuestionList();
            }
        });
    }

    private void getQuestionList()
    {
        startLoading();
        // Empty arrays, so no paging or filter parameters are sent.
        String keypass[] = {};
        String valuepass[] = {};
        HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/sysFaq/queryByPage", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener()
        {
            @Override
            public void onSuccess(String result)
            {
                // Results go to handler as a Message; code 1 carries the raw JSON in obj, while
                // codes 2 and 3 carry nothing.
                Message msg = handler.obtainMessage();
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

    /**
     * A field initializer, so it binds to the looper of the thread that constructs the activity;
     * stopLoading runs for every code before the switch.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            stopLoading();
            final String message = msg.obj + "";

            switch (msg.what)
            {
                case 1:
                    LogUtil.e("常见问题", message);
                    if (!TextUtils.isEmpty(message))
                    {
                        Gson gson = new Gson();
                        Type type = new TypeToken<HttpResult<List<QuestionListBean>>>()
                        {
                        }.getType();
                        HttpResult<List<QuestionListBean>> info = gson.fromJson(message, type);
                        // On flag "200", the list field is replaced by the server data and passed
                        // to refreshData. Otherwise the server's msg is toasted and the displayed
                        // list is unchanged.
                        if ("200".equals(info.getFlag()))
                        {
                            list = info.getData();
                            adapter.refreshData(list);
                        } else
                        {
                            ToastUtils.showToast(info.getMsg(), 100);
                        }
                    }
                    break;
                // A request error and a lack of network each map to a fixed toast, without reading
                // obj.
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
