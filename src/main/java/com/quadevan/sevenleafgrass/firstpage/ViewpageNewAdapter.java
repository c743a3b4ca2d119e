package com.quadevan.sevenleafgrass.firstpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * Pager adapter of the home sub-tabs. The host replaces the fragments in its list and then calls
 * notifyDataSetChanged, so every page is rebuilt from the list: each fragment gets its own item id
 * (the tag the pager files it under) and no old page keeps its position.
 */
public class ViewpageNewAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public ViewpageNewAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(list.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
