/*
 * Supplies one ChoiceClassifyFrament per top-level category and passes that category's children to
 * it under the "list" argument. The page count follows the shared list, which the activity refills
 * before calling notifyDataSetChanged.
 */
package com.quadevan.sevenleafgrass.teacher.activity.type;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bean.CourseTypeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类起Adapter
 *
 */
public class ChoiceShopTypeAdapter extends FragmentPagerAdapter {

	private List<CourseTypeBean.CourseTypeAEntity> types;

	
	public ChoiceShopTypeAdapter(FragmentManager fm,List<CourseTypeBean.CourseTypeAEntity> types) {
		super(fm);
		this.types = types;
	}

	/**
	 * 获取每个主页面
	 */
	@Override
	public Fragment getItem(int i) {
        // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for
        // this position, so each page's arguments are set when that page is first created.
        Fragment fragment = new ChoiceClassifyFrament();
        Bundle bundle = new Bundle();
        
        // The cast needs the children list object itself to be Serializable for it to be stored in
        // the Bundle.
        bundle.putSerializable("list", (Serializable)types.get(i).getChidren());
        fragment.setArguments(bundle);
        
        return fragment;
	}

	/**
	 * 获取主页面总数
	 */
	@Override
	public int getCount() {
		return types.size();
	}
}
