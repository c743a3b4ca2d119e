/*
 * Binds ChangePassWordActivity's five view fields and sends clicks on the send-code text, the
 * title-bar back button and the confirm button to myClick. Each view is looked up by id in source
 * and cast to the field's type, and binding fails if one is missing. The three clickable views are
 * kept in fields because unbind has to remove their listeners before it nulls the activity's
 * fields and the target.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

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

public class ChangePassWordActivity_ViewBinding<T extends ChangePassWordActivity> implements Unbinder {
  protected T target;

  private View sendCodeView;

  private View titleLeftView;

  private View registBtnView;

  @UiThread
  public ChangePassWordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_change_psw_title, "field 'titleBar'", BaseTitleBar.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.activity_regist_phone, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.activity_regist_ed_code, "field 'edCode'", EditText.class);
    View view;
    // sendCode is both a field and a click target, so it is looked up once, cast for the field,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.activity_regist_send_code, "field 'sendCode' and method 'myClick'");
    target.sendCode = Utils.castView(view, R.id.activity_regist_send_code, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    // The view is passed on to myClick, which chooses its action by switching on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.edPsw = Utils.findRequiredViewAsType(source, R.id.activity_regist_set_psw, "field 'edPsw'", EditText.class);
    // btn_title_left has no field of its own in the activity; only its click is bound. It must
    // exist in the layout, or binding fails.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_regist_btn, "method 'myClick'");
    registBtnView = view;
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
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.edPhone = null;
    target.edCode = null;
    target.sendCode = null;
    target.edPsw = null;

    // Removing the listeners drops the anonymous listeners that hold the target, so the views no
    // longer reach the activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    registBtnView.setOnClickListener(null);
    registBtnView = null;

    this.target = null;
  }
}
