/*
 * Adds nothing to the shared fragment-list adapter: each page is the fragment at its place in the
 * given list.
 */
package com.quadevan.sevenleafgrass.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.quadevan.sevenleafgrass.common.adapter.CommonPageAdapter;

import java.util.List;

/**
 * Pager adapter of the category tile pages (8 tiles a page).
 */
public class SimplePageAdapter extends CommonPageAdapter {

    public SimplePageAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }
}
