/*
 * Shows a two-pane course category picker: a scrollable column of top-level categories beside a
 * ViewPager whose pages list each category's children. initData gives the pager adapter the same
 * list object as data, then requests the category tree with HttpConnectUtil.sendPost. The callback
 * forwards each outcome as a Message to handler, which parses the JSON, refills data, builds the
 * column of tabs and notifies the adapter. Tapping a tab jumps the pager to that page, and each
 * page selection recolours the tabs and scrolls the column so the selected tab is centred.
 */
package com.quadevan.sevenleafgrass.teacher.activity.type;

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
import com.bean.GoodsTypeBean;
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

public class ChoiceClassifyActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private BaseTitleBar titlebar;
	private ScrollView sc_type;
	private LinearLayout layout_type;
	private ViewPagerCompat type_pager;
	/**
	 * Both arrays are indexed like data and are built only by showTypeView, so they stay null
	 * until the first successful load.
	 */
	private TextView[] typeviews;
	private View[] views;
	/**
	 * Cached measurements; 0 means not yet measured, so the getters keep remeasuring until layout
	 * has produced a nonzero size.
	 */
	private int scrllViewWidth = 0, scrollViewMiddle = 0;
	/**
	 * Last selected page; it starts at 0 to match the highlight that showTypeView applies with
	 * changeTextColor(0).
	 */
	private int currentItem = 0;
	private ChoiceShopTypeAdapter adapter = null;

	private List<GoodsTypeBean.Type> types = new ArrayList<GoodsTypeBean.Type>();

	private List<CourseTypeBean.CourseTypeAEntity> data = new ArrayList<CourseTypeBean.CourseTypeAEntity>();

	@Override
	public int findViewByLayout() {
		return R.layout.activity_type_classify;
	}

	@Override
	public void initView() {
		sc_type = (ScrollView) findViewById(R.id.sc_type);
		titlebar = (BaseTitleBar) findViewById(R.id.title);
		layout_type = (LinearLayout) findViewById(R.id.layout_type);
		type_pager = (ViewPagerCompat) findViewById(R.id.type_pager);
	}

	@Override
	public void initData() {
		titlebar.setTitle("分类");
		setImmerseLayout(titlebar.layout_title);

		// Because the adapter keeps this same list instance, refilling data in handler and then
		// calling notifyDataSetChanged changes the page count without building a new adapter.
		adapter = new ChoiceShopTypeAdapter(getSupportFragmentManager(), data);
		type_pager.setAdapter(adapter);

		getCourseType();
	}

	@Override
	public void addListener() {
		type_pager.addOnPageChangeListener(onPageChangeListener);
		titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	private void showTypeView() {
		typeviews = new TextView[data.size()];
		views = new View[data.size()];
		for (int i = 0; i < data.size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.item_type, null);
			// The tab's id is set to its index so toolsItemListener can turn a tap straight into a
			// page number with getId.
			view.setId(i);
			view.setOnClickListener(toolsItemListener);
			TextView textView = (TextView) view.findViewById(R.id.tv_item);
			textView.setText(data.get(i).getName());
			layout_type.addView(view);
			typeviews[i] = textView;
			views[i] = view;
		}

		changeTextColor(0);
	}

	private View.OnClickListener toolsItemListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Jumps without animation; the resulting onPageSelected call is what updates the
			// highlight and the scroll position.
			type_pager.setCurrentItem(v.getId(), false);
		}
	};

	private void changeTextColor(int id) {
		// With no categories loaded there is no tab to highlight, so this guard skips the
		// typeviews[id] access entirely.
		if (data.size() > 0) {
			for (int i = 0; i < typeviews.length; i++) {
				if (i != id) {
					typeviews[i].setBackgroundResource(R.color.background);
					typeviews[i].setTextColor(getResources().getColor(
							R.color.gray_5f));
				}
			}
			typeviews[id].setBackgroundResource(R.color.white);
			typeviews[id].setTextColor(getResources().getColor(R.color.gray_6f));
		}
	}

	private void changeTextLocation(int clickPosition) {
		// 计算目标偏移量
		int x = views[clickPosition].getTop() - getScrollViewMiddle()
				+ (getViewheight(views[clickPosition]) / 2);
		sc_type.smoothScrollTo(0, x);
	}

	private int getScrollViewMiddle() {
		// Sizes read before the first layout pass are 0, which is why the value is computed lazily
		// here rather than in initView.
		if (scrollViewMiddle == 0)
			scrollViewMiddle = getScrollViewheight() / 2;
		return scrollViewMiddle;
	}

	private int getScrollViewheight() {
		if (scrllViewWidth == 0)
			scrllViewWidth = sc_type.getBottom() - sc_type.getTop();
		return scrllViewWidth;
	}

	private int getViewheight(View view) {
		return view.getBottom() - view.getTop();
	}

	/** viewpager切换监听 */
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int i, float v, int i2) {

		}

		@Override
		public void onPageSelected(int i) {
			if (type_pager.getCurrentItem() != i)
				type_pager.setCurrentItem(i);

			// Restyling and scrolling happen only when the selection actually changes, so
			// reselecting the current page does nothing.
			if (currentItem != i) {
				changeTextColor(i);
				changeTextLocation(i);
			}

			currentItem = i;
		}

		@Override
		public void onPageScrollStateChanged(int i) {

		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}

	private void getCourseType() {
		// Each of the three callback paths sends a message, and handler calls stopLoading for
		// every message, so the loading indicator is always closed.
		startLoading();
		String[] keypass = {""};
		String[] valuepass = {""};
		String url = "http://203.0.113.10:8399/qssd/api/auth/couType/findTree";
 
		HttpConnectUtil.sendPost(url, keypass, valuepass,
				new HttpConnectUtil.HttpCallbackListener() {

					@Override
					public void onSuccess(String result) {
						// Outcomes are passed to the handler as codes: 1 carries the response body
						// in obj, 2 means a request error, 3 means no network.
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

	// 异步请求后台数据Handler
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			stopLoading();

			// For codes 2 and 3 obj is null, so this yields the text "null"; only case 1 reads it.
			String message = "" + msg.obj;
			switch (msg.what) {
			case 1:
				LogUtil.e("课程分类", message);

				if (!TextUtils.isEmpty(message)) {

					Gson gson = new Gson();

					CourseTypeBean bean = gson.fromJson(message,
							CourseTypeBean.class);
					// A flag of "200" means success; any other flag shows the server's msg as a
					// toast.
					if ("200".equals(bean.getFlag())) {
						if (bean.getData() != null) {
							data.clear();
							data.addAll(bean.getData());

							// Tabs are built before notifying the adapter, so the column and the
							// pager both reflect the new list.
							showTypeView();

							adapter.notifyDataSetChanged();
						}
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
