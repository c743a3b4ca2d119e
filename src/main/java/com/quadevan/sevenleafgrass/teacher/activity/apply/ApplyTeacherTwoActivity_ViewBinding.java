/*
 * Connects an ApplyTeacherTwoActivity to its layout. The constructor assigns title,
 * tv_select_address and et_input_address from views under source. It sends clicks on
 * tv_select_address, btn_title_left and btn_two_setup to the activity's myClick. The three
 * clickable views are held in private fields so unbind can detach their listeners and clear every
 * reference. A second unbind throws.
 */
package com.quadevan.sevenleafgrass.teacher.activity.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

public class ApplyTeacherTwoActivity_ViewBinding<T extends ApplyTeacherTwoActivity> implements Unbinder {
  protected T target;

  private View view2131755439;

  private View view2131755665;

  private View view2131755441;

  @UiThread
  public ApplyTeacherTwoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
    // tv_select_address is needed as a field and as a click target, so it is found once, cast for
    // the field, and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.tv_select_address, "field 'tv_select_address' and method 'myClick'");
    target.tv_select_address = Utils.castView(view, R.id.tv_select_address, "field 'tv_select_address'", TextView.class);
    view2131755439 = view;
    // Each listener calls target.myClick with the clicked view, and myClick tells the three views
    // apart by id; rapid repeat clicks are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.et_input_address = Utils.findRequiredViewAsType(source, R.id.et_input_address, "field 'et_input_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131755665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two_setup, "method 'myClick'");
    view2131755441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind is one-shot: after the first call target is null, and any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tv_select_address = null;
    target.et_input_address = null;

    // Listeners are removed before the references go, so these views no longer reach the activity
    // through them.
    view2131755439.setOnClickListener(null);
    view2131755439 = null;
    view2131755665.setOnClickListener(null);
    view2131755665 = null;
    view2131755441.setOnClickListener(null);
    view2131755441 = null;

    // Nulled last so that the guard above catches repeat calls.
    this.target = null;
  }
}
