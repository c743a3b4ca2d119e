/*
 * Builds on the shared fragment-list adapter by overriding only how pages are identified and
 * whether a page already shown keeps its place.
 */
package com.quadevan.sevenleafgrass.firstpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.quadevan.sevenleafgrass.common.adapter.CommonPageAdapter;

import java.util.List;

/**
 * Pager adapter of the home sub-tabs. The host replaces the fragments in its list and then calls
 * notifyDataSetChanged, so every page is rebuilt from the list: each fragment gets its own item id
 * (the tag the pager files it under) and no old page keeps its position.
 */
public class ViewpageNewAdapter extends CommonPageAdapter {

    public ViewpageNewAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }

    @Override
    public long getItemId(int position) {
        // identityHashCode gives a new id to each new fragment object at the same position. The
        // pager therefore creates the new fragment instead of reusing the one filed under the old
        // id.
        return System.identityHashCode(getItem(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Answering POSITION_NONE for every page makes the pager drop and rebuild all shown pages
        // on each notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }
}
