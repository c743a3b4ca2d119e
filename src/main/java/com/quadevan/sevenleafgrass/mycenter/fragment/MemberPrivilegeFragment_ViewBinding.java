/*
 * Binds MemberPrivilegeFragment's lvVipList to the view with id lv_vip_list under the given root.
 * It fails at once if that view is missing or is not a ListView, and unbind clears it.
 */
package com.quadevan.sevenleafgrass.mycenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;

public class MemberPrivilegeFragment_ViewBinding<T extends MemberPrivilegeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MemberPrivilegeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lvVipList = Utils.findRequiredViewAsType(source, R.id.lv_vip_list, "field 'lvVipList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvVipList = null;

    this.target = null;
  }
}
