/*
 * Fills the target's refreshList and no_data fields from the inflated layout, using the same list
 * id as the browse-records binding, and clears them on unbind. Both lookups are required, so a
 * missing id or a wrong view type throws in the constructor; unbinding twice throws
 * IllegalStateException.
 */
package com.quadevan.sevenleafgrass.firstpage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;

public class InfoFragment_ViewBinding<T extends InfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshList = Utils.findRequiredViewAsType(source, R.id.fragment_browse_records_refresh_list, "field 'refreshList'", PullToRefreshListView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only an earlier unbind leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.refreshList = null;
    target.no_data = null;

    this.target = null;
  }
}
