/*
 * Fragment that returns layout id 0 and adds nothing to the base class's visibility callback.
 */
package com.quadevan.sevenleafgrass.firstpage.fragment;

import com.yu.base.BaseFrament;

public class LiveBroadCastFragment extends BaseFrament {


    @Override
    public int findViewByLayout() {
        return 0;
    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }



}
