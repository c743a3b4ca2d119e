/*
 * Wires LoginActivity to its layout. The constructor finds the two inputs and the register link
 * and stores them in the target's fields, then attaches a debouncing click listener to four views,
 * each forwarding to myClick. The clickable views are also kept here so unbind can detach their
 * listeners and null every reference, and unbind may run only once.
 */
package com.quadevan.sevenleafgrass.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the views that were given listeners, only so unbind can reach them
   * again.
   */
  private View view2131558616;

  private View view2131558623;

  private View view2131558625;

  private View view2131558628;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, makes binding fail at once instead of leaving the
    // field null.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.activity_login_phone, "field 'edPhone'", EditText.class);
    target.edPsw = Utils.findRequiredViewAsType(source, R.id.activity_login_psw, "field 'edPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_login_to_regist, "field 'tvRegist' and method 'myClick'");
    target.tvRegist = Utils.castView(view, R.id.activity_login_to_regist, "field 'tvRegist'", TextView.class);
    view2131558628 = view;
    // DebouncingOnClickListener ignores clicks until its reset runs, so taps that arrive before
    // then reach myClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_back, "method 'myClick'");
    view2131558616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_forget, "method 'myClick'");
    view2131558623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_btn, "method 'myClick'");
    view2131558625 = view;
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
    // target is nulled at the end of this method, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edPhone = null;
    target.edPsw = null;
    target.tvRegist = null;

    // Clearing the listeners drops the views' references to the activity.
    view2131558628.setOnClickListener(null);
    view2131558628 = null;
    view2131558616.setOnClickListener(null);
    view2131558616 = null;
    view2131558623.setOnClickListener(null);
    view2131558623 = null;
    view2131558625.setOnClickListener(null);
    view2131558625 = null;

    this.target = null;
  }
}
