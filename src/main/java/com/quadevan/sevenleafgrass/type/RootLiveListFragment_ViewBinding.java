/*
 * Assigns the pager and indicator found in the inflated source to a RootLiveListFragment's fields,
 * and unbind sets both back to null.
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

public class RootLiveListFragment_ViewBinding<T extends RootLiveListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RootLiveListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPagerCompat.class);
    // Both views are required, so a missing id or a wrong view type fails at bind time.
    target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp_content = null;
    target.magic = null;

    this.target = null;
  }
}
