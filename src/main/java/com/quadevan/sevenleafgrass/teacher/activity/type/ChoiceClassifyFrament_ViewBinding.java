/*
 * Binds ChoiceClassifyFrament's refresh_list to the view with id
 * fragment_browse_records_refresh_list as a PullToRefreshListView. It fails at once if that view
 * is missing or of another type, and unbind clears the field.
 */
package com.quadevan.sevenleafgrass.teacher.activity.type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;

public class ChoiceClassifyFrament_ViewBinding<T extends ChoiceClassifyFrament> implements Unbinder {
  protected T target;

  @UiThread
  public ChoiceClassifyFrament_ViewBinding(T target, View source) {
    this.target = target;

    target.refresh_list = Utils.findRequiredViewAsType(source, R.id.fragment_browse_records_refresh_list, "field 'refresh_list'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refresh_list = null;

    this.target = null;
  }
}
