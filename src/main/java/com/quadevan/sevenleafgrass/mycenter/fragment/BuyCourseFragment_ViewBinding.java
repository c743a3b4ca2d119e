/*
 * Fills BuyCourseFragment's two @BindView fields with views found by id in source, and unbind sets
 * them back to null. findRequiredViewAsType throws if either id is missing or has the wrong type,
 * and its message names the field.
 */
package com.quadevan.sevenleafgrass.mycenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.view.ViewPagerCompat;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BuyCourseFragment_ViewBinding<T extends BuyCourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BuyCourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.magic_course = Utils.findRequiredViewAsType(source, R.id.magic_course, "field 'magic_course'", MagicIndicator.class);
    target.cour_vp = Utils.findRequiredViewAsType(source, R.id.mycourse_viewpager, "field 'cour_vp'", ViewPagerCompat.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magic_course = null;
    target.cour_vp = null;

    this.target = null;
  }
}
