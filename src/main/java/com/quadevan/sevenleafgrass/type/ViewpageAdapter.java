/*
 * Passes the fragment manager and the list of tab fragments unchanged to CommonPageAdapter, which
 * does all of the paging; nothing is added here.
 */
package com.quadevan.sevenleafgrass.type;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.quadevan.sevenleafgrass.common.adapter.CommonPageAdapter;

import java.util.List;

/**
 * Pager adapter of the course-type tabs: one page per fragment of the list.
 */
public class ViewpageAdapter extends CommonPageAdapter {

    public ViewpageAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }
}
