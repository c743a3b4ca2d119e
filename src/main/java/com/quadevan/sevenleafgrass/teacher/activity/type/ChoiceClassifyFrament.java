/*
 * Renders one pager page: it reads the child categories passed under "list" and shows each one as
 * a row with its name and a grid of its own children. Tapping a grid cell puts that grandchild
 * entity in the "data" extra, sets result code 102 on the hosting activity and closes it.
 */
package com.quadevan.sevenleafgrass.teacher.activity.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bean.CourseTypeBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseFrament;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChoiceClassifyFrament extends BaseFrament {

	@BindView(R.id.fragment_browse_records_refresh_list)
	PullToRefreshListView refresh_list;

	private List<CourseTypeBean.CourseTypeAEntity> datas = new ArrayList<CourseTypeBean.CourseTypeAEntity>();

	@Override
	public int findViewByLayout() {
		return R.layout.fragment_browse_records;
	}

	@Override
	public void initData() {
		Bundle bundle = getArguments();

		// Without arguments datas stays the empty list, so the page shows no rows.
		if (bundle != null) {

			datas = (List<CourseTypeBean.CourseTypeAEntity>) (bundle.getSerializable("list"));

		}

		ClassifyAdapter adapter = new ClassifyAdapter(getActivity(), datas,
				R.layout.item_frament_classify);
		refresh_list.setAdapter(adapter);
	}

	@Override
	public void addListener() {
		refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long l) {

			}
		});

	}

	/**
	 * 适配器类
	 * 
	 */
	private class ClassifyAdapter extends
			CommonAdapter<CourseTypeBean.CourseTypeAEntity> {

		public ClassifyAdapter(Context context,
				List<CourseTypeBean.CourseTypeAEntity> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void convert(ViewHolder holder, final CourseTypeBean.CourseTypeAEntity t) {
			// Rows can be recycled, so every convert call resets the card, title and colour
			// styling rather than relying on earlier state.
			CardView card = (CardView) holder.getView(R.id.card);
			card.setRadius(0);
			card.setCardElevation(0);
			
			MyGridView gv_classify_list = (MyGridView) holder
					.getView(R.id.gv_classify_list);

			holder.setViewVisible(R.id.iv_type_icon, true);
			holder.setViewVisible(R.id.tv_type_number, true);
			RelativeLayout layout = (RelativeLayout) holder
					.getView(R.id.layout_type_title);
			layout.setBackgroundResource(R.color.white);

			TextView type = (TextView) holder.getView(R.id.tv_type_name);
			type.setTextColor(getResources().getColor(R.color.black));

			holder.setText(R.id.tv_type_name, t.getName());
			// The icon view is made visible while the image is loaded into it and hidden again
			// straight afterwards, so rows end up with the icon hidden while tv_type_number stays
			// visible.
			GlideImageLoadUtils.showImageViewToCircle(getActivity(),
					R.drawable.ic_launcher, t.getImg(),
					(ImageView) holder.getView(R.id.iv_type_icon));
			holder.setViewVisible(R.id.iv_type_icon, false);

			// A new grid adapter is created on each bind for the children of the entity currently
			// shown in this row.
			ChoiceGirdChildrenAdapter adapter = new ChoiceGirdChildrenAdapter(
					getActivity(), t.getChidren());
			gv_classify_list.setAdapter(adapter);
			
			// The listener is recreated on every bind and captures t, so tap position i always
			// indexes the children of the entity currently bound to this row.
			gv_classify_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int i, long l) {
			
					Intent intent = new Intent();
					Bundle bundle = new  Bundle();
					bundle.putSerializable("data", (Serializable) t.getChidren().get(i));
					intent.putExtras(bundle);

					// setResult must come before the activity closes for code 102 and the extras
					// to reach the caller.
					getActivity().setResult(102, intent);	
	                getActivity().onBackPressed();
				}
			});
		}
	}
}
