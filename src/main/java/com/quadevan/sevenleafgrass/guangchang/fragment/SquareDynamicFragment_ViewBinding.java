/*
 * Finds the title bar, tab strip and pager in the fragment's view by id and assigns them to the
 * fragment's bound fields. Each lookup is required, so a missing view fails here rather than
 * later. unbind sets all three fields and the target to null, and throws if it is called a second
 * time.
 */
package com.quadevan.sevenleafgrass.guangchang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;
import com.yu.view.ViewPagerCompat;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SquareDynamicFragment_ViewBinding<T extends SquareDynamicFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SquareDynamicFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_browse_records_title, "field 'titleBar'", BaseTitleBar.class);
    target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
    target.vp_list = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'vp_list'", ViewPagerCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    ((SquareDynamicFragment)target).titleBar = null;
    ((SquareDynamicFragment)target).magic = null;
    ((SquareDynamicFragment)target).vp_list = null;

    this.target = null;
  }
}
