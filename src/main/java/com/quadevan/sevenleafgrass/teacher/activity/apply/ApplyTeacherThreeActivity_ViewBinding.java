/*
 * Wires an ApplyTeacherThreeActivity to its layout: the constructor looks up title, tv_input_score
 * and et_input_lable under source and stores them in the activity's fields. It also routes taps on
 * tv_input_score, btn_title_left and btn_three_setup to the activity's myClick. unbind reverses
 * all of this, so the constructor must run first and unbind at most once.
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

public class ApplyTeacherThreeActivity_ViewBinding<T extends ApplyTeacherThreeActivity> implements Unbinder {
  protected T target;

  private View view2131755430;

  private View view2131755665;

  private View view2131755438;

  @UiThread
  public ApplyTeacherThreeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
    // tv_input_score is both a bound field and a click source, so it is looked up once and then
    // cast, and the plain View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_input_score, "field 'tv_input_score' and method 'myClick'");
    target.tv_input_score = Utils.castView(view, R.id.tv_input_score, "field 'tv_input_score'", TextView.class);
    view2131755430 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches myClick once;
    // each listener captures target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.et_input_lable = Utils.findRequiredViewAsType(source, R.id.et_input_lable, "field 'et_input_lable'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131755665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_three_setup, "method 'myClick'");
    view2131755438 = view;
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
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tv_input_score = null;
    target.et_input_lable = null;

    // Detaching the listeners before dropping the views releases the anonymous listeners, which
    // hold target.
    view2131755430.setOnClickListener(null);
    view2131755430 = null;
    view2131755665.setOnClickListener(null);
    view2131755665 = null;
    view2131755438.setOnClickListener(null);
    view2131755438 = null;

    // Cleared last, because a null target is what later calls check.
    this.target = null;
  }
}
