/*
 * Connects ApplyTeacherFourActivity's fields and clicks to the inflated layout: views are found by
 * id in source, cast and assigned to target, and the two card images plus the back and submit
 * buttons get a DebouncingOnClickListener forwarding to target.myClick. The four clickable views
 * are kept in fields for unbind, which nulls the activity's view fields, detaches those listeners
 * and clears target; calling it again throws IllegalStateException.
 */
package com.quadevan.sevenleafgrass.teacher.activity.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

public class ApplyTeacherFourActivity_ViewBinding<T extends ApplyTeacherFourActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields keeps a clickable view only so unbind can detach its listener.
   */
  private View view2131755431;

  private View view2131755432;

  private View view2131755665;

  private View view2131755434;

  @UiThread
  public ApplyTeacherFourActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view is of another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
    // Each card image is both a field and a click target, so it is found once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_upload_left, "field 'iv_upload_left' and method 'myClick'");
    target.iv_upload_left = Utils.castView(view, R.id.iv_upload_left, "field 'iv_upload_left'", ImageView.class);
    view2131755431 = view;
    // The debouncing listener ignores a click that comes too soon after another, so a quick double
    // tap does not open PictureActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_right, "field 'iv_upload_right' and method 'myClick'");
    target.iv_upload_right = Utils.castView(view, R.id.iv_upload_right, "field 'iv_upload_right'", ImageView.class);
    view2131755432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // ctv_isagree is bound as a field only; its taps go through the ClickableSpan set in initData.
    target.ctv_isagree = Utils.findRequiredViewAsType(source, R.id.ctv_isagree, "field 'ctv_isagree'", CheckedTextView.class);
    // The back and submit buttons have no field; they are found only to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131755665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_four_setup, "method 'myClick'");
    view2131755434 = view;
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
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.iv_upload_left = null;
    target.iv_upload_right = null;
    target.ctv_isagree = null;

    // Removing the listeners stops the held views from calling into the activity.
    view2131755431.setOnClickListener(null);
    view2131755431 = null;
    view2131755432.setOnClickListener(null);
    view2131755432 = null;
    view2131755665.setOnClickListener(null);
    view2131755665 = null;
    view2131755434.setOnClickListener(null);
    view2131755434 = null;

    // Clearing target last makes any repeated unbind fail at the guard above.
    this.target = null;
  }
}
