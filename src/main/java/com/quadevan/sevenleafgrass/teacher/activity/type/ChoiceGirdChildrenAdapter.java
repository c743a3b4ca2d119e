/*
 * Fills a grid with the names of a list of child categories, one TextView per entry, giving each a
 * fixed background drawable and no compound drawables. getItem and getItemId return placeholders,
 * so click handlers read the entity from their own list, as ChoiceClassifyFrament does.
 */
package com.quadevan.sevenleafgrass.teacher.activity.type;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bean.CourseTypeBean;
import com.quadevan.sevenleafgrass.R;

import java.util.List;

/**
 * 分类listview子类GridView的适配器
 *
 */
public class ChoiceGirdChildrenAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	/**
	 * Held by reference; refreshData swaps in a new list and getCount follows whichever list is
	 * current.
	 */
	private List<CourseTypeBean.CourseTypeAEntity> types;

	public ChoiceGirdChildrenAdapter(Context context,List<CourseTypeBean.CourseTypeAEntity> types) {
		this.context = context;
		this.types = types;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return types.size();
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

		ViewHorld vh;

		// A view is inflated only when none is offered for reuse; its holder is stored as the tag
		// and read back on every call.
		if (convertView == null) {
			vh = new ViewHorld();
			convertView = inflater.inflate(R.layout.item_type_children_gv, null);
			vh.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
			convertView.setTag(vh);
		}
		vh = (ViewHorld) convertView.getTag();

		CourseTypeBean.CourseTypeAEntity type = types.get(position);
		vh.tv_type_name.setText(type.getName());

		// Background and drawables are set on every call because a recycled view may come in
		// carrying other styling.
		vh.tv_type_name.setBackgroundResource(R.drawable.circle_edittext_bg_grayf8);
		vh.tv_type_name.setCompoundDrawables(null, null, null, null);

		return convertView;
	}

	// 刷新数据
	public void refreshData(List<CourseTypeBean.CourseTypeAEntity> types) {
		this.types = types;
		notifyDataSetChanged();
	}

	private class ViewHorld {
        TextView tv_type_name;
	}

}
