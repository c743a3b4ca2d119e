/*
 * Connects GradeMemberChargeActivity's annotated view fields and its click handler to the inflated
 * layout, and later disconnects them. The constructor looks up each required view in source,
 * assigns it to the target and attaches debounced click listeners that call myClick. unbind must
 * be called only once; afterwards the fields are null and the listeners are removed.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

public class GradeMemberChargeActivity_ViewBinding<T extends GradeMemberChargeActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind, so a second unbind sees null and throws.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the listener from the back button; the next field does the
   * same for the pay button.
   */
  private View view2131755665;

  private View view2131755263;

  /**
   * findRequiredViewAsType fails with the quoted field name if an id is missing from source or has
   * the wrong view type.
   */
  @UiThread
  public GradeMemberChargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_member_charge_title, "field 'titleBar'", BaseTitleBar.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.activity_member_charge_headimg, "field 'headImg'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.activity_member_charge_nickname, "field 'tvNickName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.activity_member_charge_userphone, "field 'tvUserPhone'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.activity_member_charge_days, "field 'tvDays'", TextView.class);
    target.tvChargePrice = Utils.findRequiredViewAsType(source, R.id.activity_member_charge_price, "field 'tvChargePrice'", TextView.class);
    target.tvTotalDays = Utils.findRequiredViewAsType(source, R.id.activity_member_charge_total_days, "field 'tvTotalDays'", TextView.class);
    target.tvChargeTime = Utils.findRequiredViewAsType(source, R.id.activity_member_charge_time_length, "field 'tvChargeTime'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.activity_member_charge_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131755665 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after another, so a quick double
    // tap opens the pay dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_member_charge_confirmation_pay, "method 'myClick'");
    view2131755263 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.headImg = null;
    target.tvNickName = null;
    target.tvUserPhone = null;
    target.tvDays = null;
    target.tvChargePrice = null;
    target.tvTotalDays = null;
    target.tvChargeTime = null;
    target.tvTotalPrice = null;

    // Listeners are cleared before the references are dropped so the views stop holding the
    // activity through the anonymous listeners.
    view2131755665.setOnClickListener(null);
    view2131755665 = null;
    view2131755263.setOnClickListener(null);
    view2131755263 = null;

    this.target = null;
  }
}
