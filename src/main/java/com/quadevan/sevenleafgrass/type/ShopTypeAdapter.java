/*
 * Supplies pager pages for a list of course types. Each page is a ClassifyFrament that receives
 * that type's children under the "list" argument, and the page count follows the size of the types
 * list held by reference.
 */
package com.quadevan.sevenleafgrass.type;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bean.CourseTypeBean;

import java.io.Serializable;
import java.util.List;

public class ShopTypeAdapter extends FragmentPagerAdapter {
    private List<CourseTypeBean.CourseTypeAEntity> types;

    public ShopTypeAdapter(FragmentManager fm, List<CourseTypeBean.CourseTypeAEntity> types) {
        super(fm);
        this.types=types;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=new ClassifyFrament();
        Bundle bundle=new Bundle();
        // The children list is cast to Serializable, so getChidren must return a serializable list
        // or this cast throws.
        bundle.putSerializable("list",(Serializable) types.get(position).getChidren());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return types.size();
    }
}
