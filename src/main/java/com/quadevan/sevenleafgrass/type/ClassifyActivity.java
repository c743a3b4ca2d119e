/*
 * Shows course categories as a vertical tab column beside a pager with one page per category, and
 * keeps the two in step. initData gives the pager an adapter over the shared data list, then
 * getCourseType posts a request. The response reaches the handler, which refills data with entries
 * that have a non-empty id, builds the tab views and notifies the adapter. Tapping a tab jumps the
 * pager to that index. Each page change recolors the tabs and scrolls the tab column so the
 * selected tab sits in its middle.
 */
package com.quadevan.sevenleafgrass.type;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bean.CourseTypeBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseFragmentActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;
import com.yu.view.ViewPagerCompat;

import java.util.ArrayList;
import java.util.List;

public class ClassifyActivity extends BaseFragmentActivity implements View.OnClickListener{
    private BaseTitleBar titlebar;
    private ScrollView sc_type;//滑动框
    private LinearLayout layout_type;//加载所有的分类
    /**
     * Filled in step with views by showTypeView, so index i here, in views, in data and in the
     * pager all refer to the same category.
     */
    private List<TextView> typeviews;//所有的分类对象
    private List<View> views;//所有的分类View
    /**
     * Caches the measured height of the tab scroll view. Zero means it has not been read yet, so
     * it is read again on each call until it is non-zero.
     */
    private int scrllViewWidth = 0;
    private int scrollViewMiddle = 0;// 滑动框的中间位置
    /**
     * Last selected page. It starts at 0, matching the tab that showTypeView highlights first.
     */
    private int currentItem = 0;//当前Viewpage位置
    private ViewPagerCompat type_pager;
    private ShopTypeAdapter adapter = null;
    /**
     * The same list object is given to the pager adapter in initData, and the handler refills it
     * in place before calling notifyDataSetChanged.
     */
    private List<CourseTypeBean.CourseTypeAEntity> data = new ArrayList<>();
    @Override
    public int findViewByLayout() {
        return R.layout.activity_type_classify;
    }

    @Override
    public void initView() {
        sc_type = (ScrollView) findViewById(R.id.sc_type);
        titlebar = (BaseTitleBar)findViewById(R.id.title);
        layout_type = (LinearLayout) findViewById(R.id.layout_type);
        type_pager = (ViewPagerCompat) findViewById(R.id.type_pager);
    }

    @Override
    public void initData() {
        // Runs while data is still empty, so no tabs are added here. The tab column is built once
        // the server response has filled data.
        showTypeView();
        titlebar.setTitle("分类");
        setImmerseLayout(titlebar.layout_title);
        adapter = new ShopTypeAdapter(getSupportFragmentManager(),data);
        type_pager.setAdapter(adapter);
        // Called last so the adapter already exists when the handler later calls
        // notifyDataSetChanged on it.
        getCourseType();
    }

    @Override
    public void addListener() {
        type_pager.addOnPageChangeListener(onPageChangeListener);
        titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void showTypeView() {
        typeviews = new ArrayList<>();
        views = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if(!TextUtils.isEmpty(data.get(i).getId())){
            View view = getLayoutInflater().inflate(R.layout.item_type, null);
            // The view id is the tab's index, which toolsItemListener passes straight to the pager
            // as the page number. data only holds entries with a non-empty id, so this check never
            // skips an index and the ids match the pages.
            view.setId(i);
            view.setOnClickListener(toolsItemListener);
            TextView textView = (TextView) view.findViewById(R.id.tv_item);
            textView.setText(data.get(i).getName());

            layout_type.addView(view);
            typeviews.add(textView);
            views.add(view);
            }
        }
        // Highlights the first tab, because onPageSelected skips page 0 while currentItem is still
        // 0.
        changeTextColor(0);
    }
    /**
     * 改变文本的颜色和背景
     *
     */
    private void changeTextColor(int id) {
        // With no data, typeviews is empty and typeviews.get(id) would throw, so nothing is
        // colored.
        if (data.size() > 0) {
            for (int i = 0; i < typeviews.size(); i++) {
                if (i != id) {
                    typeviews.get(i).setBackgroundResource(
                            R.color.background);
                    typeviews.get(i).setTextColor(
                            getResources().getColor(R.color.gray_5f));
                }
            }
            typeviews.get(id).setBackgroundResource(R.color.white);

            typeviews.get(id).setTextColor(
                    getResources().getColor(R.color.blue_0e));
        }
    }
    /**
     * 根据点击位置，动态改变其在显示区域的位置.使点击的 位置显示在页面中央
     *
     */
    private void changeTextLocation(int clickPosition) {
        // Puts the tab's centre at the visible middle. For example, with top 600, scroll view
        // height 400 (middle 200) and tab height 80: x = 600 - 200 + 40 = 440, and the visible
        // centre 440 + 200 = 640 equals the tab centre 600 + 40. smoothScrollTo keeps the target
        // within the scrollable range, so tabs near either end stop at the edge.
        int x = views.get(clickPosition).getTop()-getScrollViewMiddle()+getViewheight(views.get(clickPosition))/2;
        sc_type.smoothScrollTo(0, x);
    }
    /**
     * 得到滚动框的中间位置值
     *
     */
    private int getScrollViewMiddle() {
        // Computed once from the cached height and reused on later calls.
        if (scrollViewMiddle == 0) {
            scrollViewMiddle = getScrollViewheight() / 2;
        }
        return scrollViewMiddle;
    }
    /**
     * 得到滚动框的高度
     *
     */
    private int getScrollViewheight() {
        if (scrllViewWidth == 0) {
            scrllViewWidth = sc_type.getBottom()-sc_type.getTop();
        }
        return scrllViewWidth;
    }
    /**
     * 得到类型View的高度
     *
     */
    private int getViewheight(View view) {
        return view.getBottom()-view.getTop();
    }
    /**
     * 分类项点击监听
     */
    private View.OnClickListener toolsItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passing false switches the page without the sliding animation. onPageSelected then
            // updates the tabs.
            type_pager.setCurrentItem(v.getId(),false);
        }
    };
    @Override
    public void onClick(View view) {
        switch (view.getId()) {


        }
    }
    /**
     * Pager改变监听事件
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener()  {
        @Override
        public void onPageSelected(int arg0) {
            if (type_pager.getCurrentItem() != arg0) {
                type_pager.setCurrentItem(arg0);
            }
            // Skips recoloring and scrolling when the selected page is already the current one.
            if (currentItem != arg0) {
                changeTextColor(arg0);
                changeTextLocation(arg0);
            }
            currentItem = arg0;

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    };

    private void getCourseType() {
        startLoading();
        String[] keypass = {""};
        String[] valuepass = {""};
        HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/couType/findTree", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // Each outcome reaches the handler as a message code: 1 carries the response body,
                // 2 means the request failed, 3 means there is no network. Posting through the
                // handler runs the UI work on the thread that created it.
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
        public void handleMessage(Message msg) {
            // Ends the loading state started in getCourseType, whatever the outcome.
            stopLoading();
            String result = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("课程分类", result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        CourseTypeBean bean = gson.fromJson(result,CourseTypeBean.class);
                        // The flag is compared as the string "200". Any other value shows the
                        // server's message instead.
                        if ("200".equals(bean.getFlag())) {
                            if(bean.getData()!=null) {
                                // Cleared before refilling so a repeated response does not
                                // duplicate categories.
                                data.clear();
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    if(!TextUtils.isEmpty(bean.getData().get(i).getId())){
                                        data.add(bean.getData().get(i));
                                    }
                                }
                                showTypeView();
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case 2:
                    ToastUtils.showToast("服务器异常",100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网",100);
                    break;
            }
        }
    };
}
