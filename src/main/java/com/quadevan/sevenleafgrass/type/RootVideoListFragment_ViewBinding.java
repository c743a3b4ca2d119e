/*
 * Looks up the pager and the indicator by id in the inflated view and stores them on the fragment.
 * unbind nulls both fields and refuses a second call.
 */
package com.quadevan.sevenleafgrass.type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.view.ViewPagerCompat;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RootVideoListFragment_ViewBinding<T extends RootVideoListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public RootVideoListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or has a different view type, with the
        // quoted field name in the message.
        target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPagerCompat.class);
        target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind hits this check because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vp_content = null;
        target.magic = null;

        this.target = null;
    }
}
