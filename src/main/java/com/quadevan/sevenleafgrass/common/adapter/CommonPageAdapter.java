/*
 * Hands the pager the fragment at each position in the list given at construction. The list is
 * held by reference, so later changes to it appear once the pager is told to refresh.
 */
package com.quadevan.sevenleafgrass.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each.
 */
public class CommonPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public CommonPageAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks getItem for a page in that
        // case.
        return list == null ? 0 : list.size();
    }
}
