/*
 * Binds a SearchTopicActivity to its layout: the constructor finds the search box, cancel label,
 * float layout and title bar by id, stores them in the target's fields, and sends clicks on the
 * search box and cancel label to the target's myClick. It keeps the two clickable views so unbind
 * can detach their listeners, and unbind clears every reference.
 */
package com.quadevan.sevenleafgrass.guangchang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.quadevan.sevenleafgrass.R;

public class SearchTopicActivity_ViewBinding<T extends SearchTopicActivity> implements Unbinder {
  protected T target;

  private View view2131755401;

  private View view2131755402;

  @UiThread
  public SearchTopicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'search' and method 'myClick'");
    target.search = Utils.castView(view, R.id.edit_search, "field 'search'", EditText.class);
    view2131755401 = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has handled the
    // earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_search, "field 'cancel' and method 'myClick'");
    target.cancel = Utils.castView(view, R.id.cancel_search, "field 'cancel'", TextView.class);
    view2131755402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.qmuiFloatlayout = Utils.findRequiredViewAsType(source, R.id.qmui_floatlayout, "field 'qmuiFloatlayout'", QMUIFloatLayout.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search = null;
    target.cancel = null;
    target.qmuiFloatlayout = null;
    target.layout_title = null;

    // Removing the listeners first means the views no longer hold a callback into the activity.
    view2131755401.setOnClickListener(null);
    view2131755401 = null;
    view2131755402.setOnClickListener(null);
    view2131755402 = null;

    this.target = null;
  }
}
