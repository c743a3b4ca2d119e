/*
 * Connects VideoFragment's myListView to the view with id id_stickynavlayout_innerscrollview under
 * the given root. It fails at once if that view is missing or of another type, and unbind clears
 * the field again.
 */
package com.quadevan.sevenleafgrass.firstpage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.view.PullUpLoadMoreListView;

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.myListView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'myListView'", PullUpLoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myListView = null;

    this.target = null;
  }
}
