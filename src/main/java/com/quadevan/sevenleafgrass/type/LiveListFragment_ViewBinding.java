/*
 * Wires a LiveListFragment to its views. The constructor looks up the two list views, the
 * pull-to-refresh scroll view and the two layouts in the inflated source and assigns them to the
 * fragment's fields, and unbind clears them again.
 */
package com.quadevan.sevenleafgrass.type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quadevan.sevenleafgrass.R;

public class LiveListFragment_ViewBinding<T extends LiveListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or belongs to another view type, and its
    // message names the field.
    target.gv_list = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gv_list'", ListView.class);
    target.gv_yugao_list = Utils.findRequiredViewAsType(source, R.id.gv_yugao_list, "field 'gv_yugao_list'", ListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sc_list, "field 'scrollView'", PullToRefreshScrollView.class);
    target.layout_data = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'layout_data'", LinearLayout.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'nodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gv_list = null;
    target.gv_yugao_list = null;
    target.scrollView = null;
    target.layout_data = null;
    target.nodata = null;

    this.target = null;
  }
}
