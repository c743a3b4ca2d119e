/*
 * Connects ForgetPswActivity to its layout with ButterKnife. The constructor looks up the three
 * input fields and two text views by ID and routes four clickable views to myClick, which must
 * branch on the view ID. unbind clears those activity fields, detaches the listeners and releases
 * the activity, and it throws if called a second time.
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

public class ForgetPswActivity_ViewBinding<T extends ForgetPswActivity> implements Unbinder {
  protected T target;

  /**
   * These keep the four clickable views so that unbind can remove their listeners after the
   * activity fields are cleared.
   */
  private View view2131755287;

  private View view2131755311;

  private View view2131755289;

  private View view2131755309;

  /**
   * Must run on the UI thread. A missing ID or a view of the wrong type throws an exception that
   * names the field or method.
   */
  @UiThread
  public ForgetPswActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.edPhone = Utils.findRequiredViewAsType(source, R.id.activity_regist_phone, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.activity_regist_ed_code, "field 'edCode'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.activity_regist_send_code, "field 'sendCode' and method 'myClick'");
    target.sendCode = Utils.castView(view, R.id.activity_regist_send_code, "field 'sendCode'", TextView.class);
    view2131755287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.edPsw = Utils.findRequiredViewAsType(source, R.id.activity_regist_set_psw, "field 'edPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_regist_to_login, "field 'tvLogin' and method 'myClick'");
    target.tvLogin = Utils.castView(view, R.id.activity_regist_to_login, "field 'tvLogin'", TextView.class);
    view2131755311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The submit and back views are bound only for clicks, so the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.activity_regist_btn, "method 'myClick'");
    view2131755289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_forget_back, "method 'myClick'");
    view2131755309 = view;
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
    // The null target marks bindings that were already released, so calling unbind again fails at
    // this point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edPhone = null;
    target.edCode = null;
    target.sendCode = null;
    target.edPsw = null;
    target.tvLogin = null;

    view2131755287.setOnClickListener(null);
    view2131755287 = null;
    view2131755311.setOnClickListener(null);
    view2131755311 = null;
    view2131755289.setOnClickListener(null);
    view2131755289 = null;
    view2131755309.setOnClickListener(null);
    view2131755309 = null;

    this.target = null;
  }
}
