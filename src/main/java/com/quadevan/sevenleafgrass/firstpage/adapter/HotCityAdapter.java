/*
 * Shows each hot city name in the shared R.layout.item_city row, with the catalog view hidden so
 * that only the name text appears.
 */
package com.quadevan.sevenleafgrass.firstpage.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;

import java.util.List;

public class HotCityAdapter extends CommonAdapter<String> {

	public HotCityAdapter(Context context, List<String> datas) {
		super(context, datas, R.layout.item_city);
	}

	@Override
	public void convert(ViewHolder viewHolder, String item) {
		// The item_city row also holds a catalog view, and this list hides it on every bind.
		viewHolder.setViewVisible(R.id.catalog, false);
		TextView tv_city = (TextView) viewHolder.getView(R.id.item_city_name);
		tv_city.setText(item);
	}
}
