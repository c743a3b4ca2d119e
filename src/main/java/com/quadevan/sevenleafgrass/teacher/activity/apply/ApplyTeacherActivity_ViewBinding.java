/*
 * Wires ApplyTeacherActivity's view fields and clicks to the inflated layout: each id is looked up
 * in source, cast to the field's type and stored on target. The two date fields and the back and
 * next buttons get a DebouncingOnClickListener that forwards every click to target.myClick, which
 * switches on the view id. The four clickable views are also kept here so unbind can detach their
 * listeners. unbind nulls the target's view fields, removes the listeners and clears target, so a
 * second call throws IllegalStateException.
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

public class ApplyTeacherActivity_ViewBinding<T extends ApplyTeacherActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields holds one clickable view only so unbind can remove its listener.
   */
  private View view2131755665;

  private View view2131755426;

  private View view2131755427;

  private View view2131755429;

  @UiThread
  public ApplyTeacherActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent from source or the view
    // has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
    // The start-date view is both a field and a click target, so it is found once, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'myClick'");
    target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    view2131755426 = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not run myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'myClick'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    view2131755427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.et_input_company = Utils.findRequiredViewAsType(source, R.id.et_input_company, "field 'et_input_company'", EditText.class);
    // The back and next buttons have no field on the activity; they are looked up only to attach
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131755665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_one_setup, "method 'myClick'");
    view2131755429 = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.et_input_company = null;

    // Listeners are removed from the held views so they stop calling into the activity.
    view2131755426.setOnClickListener(null);
    view2131755426 = null;
    view2131755427.setOnClickListener(null);
    view2131755427 = null;
    view2131755665.setOnClickListener(null);
    view2131755665 = null;
    view2131755429.setOnClickListener(null);
    view2131755429 = null;

    // Clearing target last makes any later unbind hit the guard above.
    this.target = null;
  }
}
