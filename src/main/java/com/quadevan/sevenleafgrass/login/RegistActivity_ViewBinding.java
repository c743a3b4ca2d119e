/*
 * Wires RegistActivity to its layout. The constructor stores the three inputs, the send-code
 * button and the login link in the target's fields, and gives three views debouncing listeners
 * that all forward to myClick. It keeps those three views so unbind can clear their listeners and
 * null every reference, and unbind may run only once.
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

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;

  /**
   * These fields hold the views that were given listeners, only so unbind can reach them again.
   */
  private View view2131558651;

  private View view2131558653;

  private View view2131558656;

  @UiThread
  public RegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.activity_regist_phone, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.activity_regist_ed_code, "field 'edCode'", EditText.class);
    // sendCode is both a bound field and a click source, so the view is fetched once, cast to
    // TextView, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.activity_regist_send_code, "field 'sendCode' and method 'myClick'");
    target.sendCode = Utils.castView(view, R.id.activity_regist_send_code, "field 'sendCode'", TextView.class);
    view2131558653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.edPsw = Utils.findRequiredViewAsType(source, R.id.activity_regist_set_psw, "field 'edPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_regist_to_login, "field 'tvLogin' and method 'myClick'");
    target.tvLogin = Utils.castView(view, R.id.activity_regist_to_login, "field 'tvLogin'", TextView.class);
    view2131558656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_regist_btn, "method 'myClick'");
    view2131558651 = view;
    // DebouncingOnClickListener drops clicks until its reset runs, so taps that arrive before then
    // on register reach myClick only once.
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
    // A second call throws, because the end of this method nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edPhone = null;
    target.edCode = null;
    target.sendCode = null;
    target.edPsw = null;
    target.tvLogin = null;

    // Removing the listeners drops the views' references to the activity.
    view2131558653.setOnClickListener(null);
    view2131558653 = null;
    view2131558656.setOnClickListener(null);
    view2131558656 = null;
    view2131558651.setOnClickListener(null);
    view2131558651 = null;

    this.target = null;
  }
}
